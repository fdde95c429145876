/*
 * Edits one bottle. onCreate loads the bottle named by the intent extra, if any, and fills the
 * name, amount and unit fields; a new bottle starts with the user's volume unit. save checks the
 * fields, then either updates the existing row by id or inserts a new row with a fresh UUID, not a
 * favourite and a sort order one past the highest, and finishes the activity.
 */
package com.quadelia.waterlogged.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;
import com.quadelia.waterlogged.util.BottleUtils;
import com.quadelia.waterlogged.util.PreferenceUtils;

import java.util.UUID;

/**
 * Edits the bottle whose id comes in the "bBottleId" extra, or adds a new one without it. Save
 * writes the name, amount and unit through the content resolver and closes the screen.
 */
public class EditContainerActivity extends BaseActivity {
    private EditText mName;
    private EditText mAmount;
    private RadioGroup mUnit;
    /**
     * Null while adding a new bottle.
     */
    private Bottle mBottle;

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        // With false here BaseActivity never registers its account listener on this screen.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_container);
        mName = (EditText) findViewById(R.id.edit_container_name);
        mAmount = (EditText) findViewById(R.id.edit_container_amount);
        mUnit = (RadioGroup) findViewById(R.id.edit_container_unit);
        findViewById(R.id.edit_container_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        mBottle = BottleUtils.getBottle(getIntent().getStringExtra("bBottleId"));
        String unit = PreferenceUtils.getVolumeUnit();
        if (mBottle != null) {
            mName.setText(mBottle.name());
            mAmount.setText(PreferenceUtils.formatFloat(mBottle.amount()));
            unit = mBottle.unit();
        }
        // "L" and "mL" have their own buttons; any other unit string, null included, checks
        // ounces.
        mUnit.check("L".equals(unit) ? R.id.edit_container_l
                : "mL".equals(unit) ? R.id.edit_container_ml : R.id.edit_container_oz);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mBottle != null ? R.string.edit_container : R.string.add_container);
        setSupportActionBar(toolbar);
        showBackButtonOnToolbar(toolbar);
    }

    private void save() {
        String name = mName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            mName.setError(getString(R.string.container_name_required));
            return;
        }
        float amount;
        try {
            // parseFloat throws NumberFormatException on empty or non-numeric text such as "" or
            // "abc", which keeps the screen open with an error; "12.5" is stored as 12.5.
            amount = Float.parseFloat(mAmount.getText().toString());
        } catch (NumberFormatException e) {
            mAmount.setError(getString(R.string.container_amount_invalid));
            return;
        }
        // Mirror of the mapping in onCreate: oz is saved whenever neither L nor mL is checked.
        String unit = mUnit.getCheckedRadioButtonId() == R.id.edit_container_l ? "L"
                : mUnit.getCheckedRadioButtonId() == R.id.edit_container_ml ? "mL" : "oz";

        Bottle.Adapter.Builder builder = Bottle.Adapter.builder().name(name).amount(amount).unit(unit);
        if (mBottle != null) {
            // Only name, amount and unit are set on this builder, and the row is matched by the
            // loaded bottle's id.
            getContentResolver().update(Bottle.CONTENT_URI, builder.build().getContentValues(), "id=?",
                    new String[]{mBottle.id()});
        } else {
            // New bottles go after the rest: with a highest sortOrder of 3 the new one gets 4, and
            // with no bottles it gets 1.
            builder.id(UUID.randomUUID().toString()).isFavorite(false).sortOrder(lastSortOrder() + 1);
            getContentResolver().insert(Bottle.CONTENT_URI, builder.build().getContentValues());
        }
        finish();
    }

    private int lastSortOrder() {
        int last = 0;
        // Sorted descending, so the first row holds the highest sortOrder; a null there, an empty
        // table or a null cursor all leave 0.
        Cursor cursor = getContentResolver().query(Bottle.CONTENT_URI, null, null, null, "sortOrder desc");
        if (cursor != null) {
            if (cursor.moveToFirst() && BottleRecord.wrapCursor(cursor).sortOrder() != null) {
                last = BottleRecord.wrapCursor(cursor).sortOrder();
            }
            cursor.close();
        }
        return last;
    }
}
