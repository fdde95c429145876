/*
 * Shows a quick-add screen with a floating action menu opened at start and a horizontal list of
 * favorite bottles fed by a CursorLoader with id 2. Tapping a bottle inserts a water log, passes
 * it to ExternalLoggingService and returns it to the caller with RESULT_OK, while tapping the
 * backdrop cancels after a short delay. When the favorites query first comes back empty, three
 * default bottles are inserted once, guarded by a flag in the "prefs" shared preferences. The
 * more-choices screen is started with request code 3, and an OK result from it also closes this
 * screen.
 */
package com.quadelia.waterlogged.activities;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.adapters.CursorRecyclerViewAdapter;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.services.ExternalLoggingService;
import com.quadelia.waterlogged.util.BottleUtils;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.squareup.phrase.Phrase;

import java.util.UUID;

import org.threeten.bp.Instant;

import se.emilsjolander.intentbuilder.IntentBuilder;

@IntentBuilder
public class AddWaterActivity extends BaseActivity implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.add_water_fab)
    FloatingActionsMenu mFab;

    @Bind(R.id.favorite_bottles_recycle_view)
    RecyclerView mRecyclerView;


    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @OnClick(R.id.main_container)
    public void containerClicked() {
        // A tap outside the dialog is handled the same as collapsing the menu, which ends the
        // screen with RESULT_CANCELED.
        onMenuCollapsed();
    }


    // So clicks don't propagate up to the container
    @OnClick(R.id.add_water_dialog)
    public void dialogBodyClicked() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_water);
        ButterKnife.bind(this);
        mFab.setOnFloatingActionsMenuUpdateListener(this);
        mFab.expand();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                // Every item gets the same left and top margin; with three favorites, only
                // position 2 equals itemCount - 1 and also gets the right margin, so the row ends
                // with spacing.
                int margin = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
                outRect.left = margin;
                outRect.top = margin;
                // Only the last item gets a right margin
                outRect.right = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) ? margin : 0;
            }
        });

        // Loader id 2 must match the checks in onCreateLoader and onLoadFinished, because the
        // results arrive through those callbacks.
        getLoaderManager().initLoader(2, null, this);
    }

    @Override
    public void onMenuExpanded() {

    }

    @Override
    public void onMenuCollapsed() {
        // The 200 ms delay lets the collapse show before finish, and then the window fades out
        // with no enter animation for the screen beneath.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        }, 200);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 2) {
            // Selects all columns of rows whose isFavorite equals "1", ordered by sortOrder
            // ascending.
            return new CursorLoader(this, Bottle.CONTENT_URI,
                    null, "isFavorite=?", new String[]{"1"}, "sortOrder asc");
        }
        return null;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 2) {
            // The first result creates the adapter, and later results swap their cursor into it,
            // so the list updates without a new adapter.
            FavoriteBottleAdapter bottleAdapter = (FavoriteBottleAdapter) mRecyclerView.getAdapter();
            if (bottleAdapter != null) {
                bottleAdapter.swapCursor(cursor);
            } else {
                mRecyclerView.setAdapter(new FavoriteBottleAdapter(cursor));
            }
            // && binds tighter than ||, so shouldBootstrap, which sets its flag as a side effect,
            // is only called when the cursor exists and is empty; a null cursor goes straight to
            // seeding.
            if (cursor == null || cursor.getCount() == 0 && shouldBootstrap()) {
                addBootstrapFavorites();
            }
        }
    }

    private boolean shouldBootstrap() {
        boolean shouldBootstrap = false;
        SharedPreferences prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String bootStrapKey = "bootstrap_favorites";
        // A missing flag reads as false, so the first call stores true and answers true and every
        // later call answers false, which seeds at most once while the preferences remain.
        if (!prefs.getBoolean(bootStrapKey, false)) {
            // commit writes synchronously, so the flag is saved before the bottles are inserted.
            prefs.edit().putBoolean(bootStrapKey, true).commit();
            shouldBootstrap = true;
        }
        return shouldBootstrap;
    }


    private void addBootstrapFavorites() {
        // Builds three defaults, 24 oz, 500 mL and 8 oz, each with a new UUID and with sortOrder 1
        // to 3, so they appear in that order under the loader's sortOrder asc.
        Bottle.Adapter b1 = Bottle.Adapter.builder()
                .name(getString(R.string.default_bottle_sports))
                .amount(24f)
                .id(UUID.randomUUID().toString())
                .isFavorite(true)
                .imageUrl("R.drawable.sports_bottle")
                .unit("oz")
                .sortOrder(1)
                .build();

        Bottle.Adapter b2 = Bottle.Adapter.builder()
                .name(getString(R.string.default_bottle_water))
                .amount(500f)
                .id(UUID.randomUUID().toString())
                .isFavorite(true)
                .imageUrl("R.drawable.water_bottle")
                .unit("mL")
                .sortOrder(2)
                .build();

        Bottle.Adapter b3 = Bottle.Adapter.builder()
                .name(getString(R.string.default_bottle_cup))
                .amount(8f)
                .id(UUID.randomUUID().toString())
                .isFavorite(true)
                .imageUrl("R.drawable.cup")
                .unit("oz")
                .sortOrder(3)
                .build();

        ContentValues[] values = new ContentValues[]{b1.getContentValues(), b2.getContentValues(), b3.getContentValues()};
        getContentResolver().bulkInsert(Bottle.CONTENT_URI, values);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


    @OnClick(R.id.edit_favorites)
    public void editFavorites() {
        startActivity(new Intent(AddWaterActivity.this, ContainersActivity.class));
    }

    @OnClick(R.id.more_choices)
    public void moreChoices() {
        startActivityForResult(new Intent(AddWaterActivity.this, MoreChoicesActivity.class),
                3);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // The result is passed on, so this activity's own caller receives it too.
            setResult(resultCode, data);
            finish();
        }
    }


    /**
     * Holds one row's views and the Bottle last bound to it, and the click handler reads mBottle,
     * so it always acts on the latest bind.
     */
    class FavoriteBottleViewHolder extends RecyclerView.ViewHolder {

        private Bottle mBottle;

        @Bind(R.id.add_water_favorite_bottle_image)
        ImageView mImageView;

        @Bind(R.id.add_water_favorite_bottle_name)
        TextView mBottleName;

        @Bind(R.id.add_water_favorite_bottle_amount)
        TextView mBottleAmount;

        public FavoriteBottleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.favorite_bottle_container)
        public void favoriteBottleClicked() {
            // Use the time passed in the intent, or now if none was given
            long time = getIntent().getLongExtra("time", Instant.now().toEpochMilli());
            // Amount, unit and bottle id are copied from the tapped bottle, with location taken
            // from getLastKnownLocation and liquid set to 1.
            WaterLog.Adapter adapter = WaterLog.Adapter.builder()
                    .id(UUID.randomUUID().toString())
                    .location(getLastKnownLocation())
                    .amount(mBottle.amount())
                    .unit(mBottle.unit())
                    .time(time)
                    .bottleId(mBottle.id())
                    .liquid(1)
                    .build();
            // The row is inserted before ExternalLoggingService.log runs and before the result is
            // set.
            getContentResolver().insert(WaterLog.CONTENT_URI, adapter.getContentValues());
            ExternalLoggingService.log(adapter, AddWaterActivity.this);
            Intent data = new Intent();
            data.putExtra("bLogResult", adapter);
            // totalWater is passed back unchanged from the starting intent, or 0 if it is absent,
            // alongside the new log under bLogResult.
            data.putExtra("totalWater", getIntent().getFloatExtra("totalWater", 0f));
            setResult(RESULT_OK, data);
            finish();
        }

        public void bind(Cursor cursor) {
            mBottle = BottleRecord.buildFromCursor(cursor);
            mBottleName.setText(mBottle.name());
            // Fills the amount and unit keys of the bottle_amount template, and formatFloat gets
            // true only when the unit is exactly "L".
            mBottleAmount.setText(Phrase.from(getString(R.string.bottle_amount))
                    .put("amount", PreferenceUtils.formatFloat(mBottle.amount(), "L".equals(mBottle.unit())))
                    .put("unit", mBottle.unit()).format());
            BottleUtils.setBottleImage(mImageView, mBottle.imageUrl());
        }
    }


    class FavoriteBottleAdapter extends CursorRecyclerViewAdapter<FavoriteBottleViewHolder> {

        public FavoriteBottleAdapter(Cursor cursor) {
            super(cursor);
            // Declares ids stable, so RecyclerView can match rows by item id across cursor swaps.
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(FavoriteBottleViewHolder viewHolder, Cursor cursor) {
            viewHolder.bind(cursor);
        }

        @Override
        public FavoriteBottleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the row itself, while the parent is
            // still passed so that layout params come from it.
            View rowView = inflater.inflate(R.layout.activity_add_water_favorite_bottle_row, parent, false);
            return new FavoriteBottleViewHolder(rowView);
        }
    }
}
