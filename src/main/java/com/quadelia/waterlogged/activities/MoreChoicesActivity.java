/*
 * Lets the user log a drink either as a fraction of a saved bottle (container mode) or as a typed
 * volume in oz, mL or L, tagged with one of nine beverage types. Bottles are loaded through a
 * CursorLoader, and the first row is preselected. The inner adapters and view holders read and
 * write the activity's fields directly: selected bottle, fraction, beverage id, and the two mode
 * flags. Every change to that state ends in updateTotal, which refreshes the total label, the save
 * button and, in container mode, the bottle shades. saveClicked inserts a WaterLog row, passes it
 * to ExternalLoggingService and closes the screen.
 */
package com.quadelia.waterlogged.activities;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.percent.PercentFrameLayout;
import android.support.percent.PercentLayoutHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.adapters.CursorRecyclerViewAdapter;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.BottleRecord;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.services.ExternalLoggingService;
import com.quadelia.waterlogged.util.BeverageUtil;
import com.quadelia.waterlogged.util.BottleUtils;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.squareup.phrase.Phrase;

import java.util.UUID;

import org.threeten.bp.Instant;

/**
 * The activity is its own loader callback for the bottle list and its own seek bar listener.
 */
public class MoreChoicesActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, SeekBar.OnSeekBarChangeListener {

    /**
     * True means the bottle list is shown and a bottle fraction is logged. detailClicked switches
     * it.
     */
    private boolean mContainerMode = true;
    /**
     * This is the fraction of the selected bottle to log, where 1 means the whole bottle. The full
     * button adds 1 each time, so it can grow past 1, and reset sets it to 0.
     */
    private float mBottlePercentage = 1f;
    /**
     * This matches a Beverage id in BeverageAdapter. The starting value 1 is the first entry in
     * that list.
     */
    private int mSelectedBeverageId = 1;
    /**
     * The typed volume in volume mode. It is 0 when the field is empty or cannot be parsed.
     */
    private float mAmount;
    /**
     * Stays null until selectCurrentVolumeUnit first runs, which happens when the volume tab is
     * opened.
     */
    private String mCurrentUnit;
    /**
     * Stays null until the loader returns a row or the user taps a bottle.
     */
    private Bottle mSelectedBottle;
    /**
     * True shows the seek bar for a free percentage. False uses the fixed fraction buttons.
     */
    private boolean mPercentageMode = false;

    @Bind(R.id.add_details_bottle_list)
    RecyclerView mRecyclerView;

    @Bind(R.id.add_details_beverage_list)
    RecyclerView mBeverageRecyclerView;

    @Bind(R.id.add_detail_tab_container)
    TextView mAddDetailTab;

    @Bind(R.id.add_detail_tab_volume)
    TextView mAddVolumeTab;

    @Bind(R.id.log_total)
    TextView mLogTotal;

    @Bind(R.id.save)
    Button mSaveButton;

    @Bind(R.id.add_detail_volume)
    EditText mAddVolumeEditText;

    @Bind(R.id.volume_unit_container)
    ViewGroup mVolumeUnitContainer;

    @Bind(R.id.volume_unit_oz)
    TextView mVolumeOz;

    @Bind(R.id.volume_unit_ml)
    TextView mVolumeMl;

    @Bind(R.id.volume_unit_l)
    TextView mVolumeL;

    @Bind(R.id.use_percentage_toggle)
    TextView mPercentageToggle;

    @Bind(R.id.percentage_1_4)
    TextView mPercentage1_4;

    @Bind(R.id.percentage_1_2)
    TextView mPercentage1_2;

    @Bind(R.id.percentage_3_4)
    TextView mPercentage3_4;

    @Bind(R.id.percentage_1)
    TextView mPercentage1;

    @Bind(R.id.percentage_reset)
    TextView mPercentageReset;

    @Bind(R.id.seek_bar_percentage_label)
    TextView mSeekBarLabel;

    @Bind(R.id.seek_bar)
    SeekBar mSeekBar;

    @Bind(R.id.seek_bar_container)
    LinearLayout mSeekBarContainer;

    @Bind(R.id.container_percentage_container)
    ViewGroup mContainerPercentageContainer;

    @Bind(R.id.container_percent_frame_layout)
    ViewGroup mPercentFrameLayout;

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_detail);
        // Binding must come after setContentView so that the views it looks up exist.
        ButterKnife.bind(this);

        // The bottle list gets no adapter here. onLoadFinished creates one when the first cursor
        // arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(getSpaceDecoration());

        mBeverageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBeverageRecyclerView.addItemDecoration(getSpaceDecoration());
        // The beverage list uses fixed data, so its adapter can be set right away.
        mBeverageRecyclerView.setAdapter(new BeverageAdapter());

        // Loader id 3 is also checked in onCreateLoader and onLoadFinished. All three places must
        // agree.
        getLoaderManager().initLoader(3, null, this);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 3) {
            // A null projection returns every column. Rows are ordered by the sortOrder column,
            // ascending.
            return new CursorLoader(this, Bottle.CONTENT_URI, null, null, null, "sortOrder asc");
        }
        // Other ids get no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == 3) {
            // moveToFirst runs, and moves the cursor, before the selection check. A bottle is only
            // preselected when none is chosen yet, so reloads keep the user's pick.
            if (data != null && data.moveToFirst() && mSelectedBottle == null) {
                mSelectedBottle = BottleRecord.buildFromCursor(data);
                // This can run before the list has an adapter. updateCurrentBottleShade skips a
                // null adapter.
                updateTotal();
            }

            // The first load creates the adapter. Later loads swap the cursor into the existing
            // one.
            BottleAdapter adapter = (BottleAdapter) mRecyclerView.getAdapter();
            if (adapter != null) {
                adapter.swapCursor(data);
            } else {
                mRecyclerView.setAdapter(new BottleAdapter(data));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.close_icon_tab)
    public void closeClicked() {
        finish();
    }

    @OnClick({R.id.add_detail_tab_container, R.id.add_detail_tab_volume})
    public void detailClicked(View v) {
        // Both tabs come here. The clicked id decides which controls are shown.
        if (v.getId() == R.id.add_detail_tab_container) {
            mContainerMode = true;
            setSelectedTabColors(mAddDetailTab, mAddVolumeTab);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAddVolumeEditText.setVisibility(View.GONE);
            mVolumeUnitContainer.setVisibility(View.GONE);
            mPercentFrameLayout.setVisibility(View.VISIBLE);
            // Refreshes the total and save state for the bottle fraction, since the volume view
            // may have left the total label showing the typed amount.
            updateTotal();
        } else {
            mContainerMode = false;
            setSelectedTabColors(mAddVolumeTab, mAddDetailTab);
            mRecyclerView.setVisibility(View.GONE);
            mAddVolumeEditText.setVisibility(View.VISIBLE);
            mVolumeUnitContainer.setVisibility(View.VISIBLE);
            mPercentFrameLayout.setVisibility(View.GONE);

            // Restores the stored unit preference. selectCurrentVolumeUnit sets mCurrentUnit and
            // then calls updateTotal, so no separate call is needed here.
            selectCurrentVolumeUnit(PreferenceUtils.getVolumeUnit());
        }
    }

    @OnClick(R.id.use_percentage_toggle)
    public void percentageToggleClicked(View v) {
        // The label is chosen from the mode before the flag flips.
        if (!mPercentageMode) {
            mPercentageToggle.setText(R.string.use_x_y);
        } else {
            mPercentageToggle.setText(R.string.use_percentage);
        }

        mPercentageMode = !mPercentageMode;

        // When entering percentage mode, the slider is set to the current fraction. For example,
        // after tapping 3/4 the slider starts at 75.
        if (mPercentageMode) {
            setSeekBarPercentage();
        }

        // The slider animates in when entering percentage mode and reverses out when leaving it.
        final Animation animation = new AnimateInSlider(!mPercentageMode);
        animation.setDuration(300);

        mSeekBarContainer.startAnimation(animation);

        updateTotal();
    }

    @OnTextChanged(R.id.add_detail_volume)
    public void volumeAmountChanged(CharSequence text) {
        try {
            // "1.5" gives 1.5, an empty field gives 0, and text such as "." throws and also gives
            // 0. A negative value like "-2" parses, but updateTotal keeps save disabled.
            mAmount = TextUtils.isEmpty(text) ? 0f : Float.parseFloat(text.toString());
        } catch (NumberFormatException e) {
            mAmount = 0f;
        }
        updateTotal();
    }

    @OnClick({R.id.volume_unit_oz, R.id.volume_unit_ml, R.id.volume_unit_l})
    public void volumeUnitClicked(View v) {
        String unit;

        // The clicked id maps to "oz", "mL" or "L". Any other id falls through to "L".
        switch (v.getId()) {
            case R.id.volume_unit_oz:
                unit = "oz";
                break;
            case R.id.volume_unit_ml:
                unit = "mL";
                break;
            case R.id.volume_unit_l:
            default:
                unit = "L";
                break;
        }

        // The unit is stored as a preference first, so the next visit to the volume tab restores
        // it.
        PreferenceUtils.setVolumeUnit(unit);
        selectCurrentVolumeUnit(unit);
    }

    @OnClick({R.id.percentage_1, R.id.percentage_1_2, R.id.percentage_1_4, R.id.percentage_3_4, R.id.percentage_reset})
    public void percentageAmountClicked(View v) {
        // Fades the tapped button in from transparent as feedback.
        v.setAlpha(0f);
        v.animate().alpha(1f);

        switch (v.getId()) {
            case R.id.percentage_1:
                // Adds a whole bottle on top of the current fraction. For example, 0.5 becomes
                // 1.5, and 1.5 becomes 2.5.
                mBottlePercentage += 1f;
                break;
            case R.id.percentage_1_2:
                mBottlePercentage = .5f;
                break;
            case R.id.percentage_1_4:
                mBottlePercentage = .25f;
                break;
            case R.id.percentage_3_4:
                mBottlePercentage = .75f;
                break;
            case R.id.percentage_reset:
                // A fraction of 0 disables the save button in updateTotal.
                mBottlePercentage = 0f;
                break;
        }

        updateTotal();
    }

    @OnClick(R.id.save)
    public void saveClicked() {
        // Volume mode saves only a positive typed amount, in mCurrentUnit.
        if (!mContainerMode) {
            if (mAmount > 0) {
                // Each log gets a random UUID and the current time in epoch milliseconds.
                final WaterLog.Adapter waterLog = WaterLog.Adapter.builder()
                        .id(UUID.randomUUID().toString())
                        .location(getLastKnownLocation())
                        .amount(mAmount)
                        .unit(mCurrentUnit)
                        .time(Instant.now().toEpochMilli())
                        .liquid(mSelectedBeverageId)
                        .build();

                // The row is inserted through the content resolver before the same record is
                // handed to ExternalLoggingService.
                getContentResolver().insert(WaterLog.CONTENT_URI, waterLog.getContentValues());
                ExternalLoggingService.log(waterLog, this);
                setResult(Activity.RESULT_OK);
            }
        } else {
            if (mSelectedBottle != null && mBottlePercentage > 0) {
                // A null bottle amount counts as 0, the same as in updateTotal.
                final float amount = mSelectedBottle.amount() != null ? mSelectedBottle.amount() : 0f;
                final String unit = mSelectedBottle.unit();

                // The logged amount is the bottle amount times the fraction, in the bottle's unit,
                // and carries the bottle id. For example, a 500 mL bottle at 0.75 logs 375.
                final WaterLog.Adapter waterLog = WaterLog.Adapter.builder()
                        .id(UUID.randomUUID().toString())
                        .location(getLastKnownLocation())
                        .amount(amount * mBottlePercentage)
                        .unit(unit)
                        .bottleId(mSelectedBottle.id())
                        .time(Instant.now().toEpochMilli())
                        .liquid(mSelectedBeverageId)
                        .build();

                getContentResolver().insert(WaterLog.CONTENT_URI, waterLog.getContentValues());
                ExternalLoggingService.log(waterLog, this);
                setResult(Activity.RESULT_OK);
            }
        }

        // finish runs whether or not a row was inserted. setResult is only called after an insert.
        finish();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the fraction; setProgress calls from setSeekBarPercentage pass
        // fromUser as false and are ignored here.
        if (fromUser) {
            // Progress 40 becomes a fraction of 0.4.
            mBottlePercentage = progress / 100f;
            mSeekBarLabel.setText(
                    Phrase.from(getString(R.string.seek_bar_progress_label))
                            .put("percentage", String.valueOf(progress)).format());

            updateTotal();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Greys out every unit view and shrinks it to the small text size.
     */
    private void resetUnit(TextView... units) {
        for (int i = 0; i < units.length; i++) {
            units[i].setTextColor(getResources().getColor(R.color.text_normal_disabled));
            units[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        }
    }

    /**
     * First resets all three unit views, then enlarges and colours the one that matches the given
     * unit.
     */
    private void selectCurrentVolumeUnit(String unit) {
        resetUnit(mVolumeOz, mVolumeMl, mVolumeL);
        switch (unit) {
            case "oz":
                selectUnit(mVolumeOz);
                break;
            case "mL":
                selectUnit(mVolumeMl);
                break;
            case "L":
                selectUnit(mVolumeL);
                break;
        }

        // The unit string is stored even when it matches none of the three cases.
        mCurrentUnit = unit;
        updateTotal();
    }

    private void selectUnit(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.text_blue));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
    }

    private void setSeekBarPercentage() {
        // The fraction is truncated to a whole percent. For example, 0.75 gives 75, and 1.5 gives
        // 150 for the label.
        int percentage = (int) (mBottlePercentage * 100);
        // onProgressChanged ignores this call because fromUser is false there.
        mSeekBar.setProgress(percentage);
        mSeekBarLabel.setText(
                Phrase.from(getString(R.string.seek_bar_progress_label))
                        .put("percentage", String.valueOf(percentage)).format());
    }

    /**
     * One tab gets the selected background and white text, and the other gets the backgrounded
     * colours.
     */
    private void setSelectedTabColors(TextView selectedTab, TextView backgroundedTab) {
        selectedTab.setBackgroundColor(getResources().getColor(R.color.tab_selected));
        selectedTab.setTextColor(getResources().getColor(R.color.white));

        backgroundedTab.setBackgroundColor(getResources().getColor(R.color.tab_backgrounded));
        backgroundedTab.setTextColor(getResources().getColor(R.color.tab_text_backgrounded));
    }

    private void updateCurrentBottleShade() {
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            // Rebinding every row lets RegBottleViewHolder.bind move the shade and label for the
            // current selection.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes the save button state and the total label from the current mode's state.
     */
    private void updateTotal() {
        if (!mContainerMode) {
            // A negative or NaN amount fails this check and disables save.
            mSaveButton.setEnabled(mAmount > 0);
            mLogTotal.setText(
                    Phrase.from(getString(R.string.history_bottle_amount))
                            .put("amount", String.valueOf(mAmount))
                            .put("unit", mCurrentUnit)
                            .put("liquid", BeverageUtil.getLiquidName(mSelectedBeverageId))
                            .format().toString());
        } else {
            mSaveButton.setEnabled(mSelectedBottle != null && mBottlePercentage > 0);

            if (mSelectedBottle != null) {
                float amount = mSelectedBottle.amount() != null ? mSelectedBottle.amount() : 0f;

                // For example, a 500 mL bottle at 0.5 gives 250.0, shown with String.valueOf
                // formatting.
                float newAmount = amount * mBottlePercentage;

                final String unit = mSelectedBottle.unit();

                mLogTotal.setText(
                        Phrase.from(getString(R.string.history_bottle_amount))
                                .put("amount", String.valueOf(newAmount))
                                .put("unit", unit)
                                .put("liquid", BeverageUtil.getLiquidName(mSelectedBeverageId))
                                .format().toString());
            } else {
                // With no bottle selected, the total label is cleared.
                mLogTotal.setText(null);
            }

            // Bottle shades are refreshed only in container mode.
            updateCurrentBottleShade();
        }
    }

    @NonNull
    private RecyclerView.ItemDecoration getSpaceDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The dimension is read again for every item offset.
                int space = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);

                outRect.left = space;
                outRect.top = space;
                outRect.bottom = space;

                // Every item gets left, top and bottom spacing, and only the last item also gets
                // right spacing. This leaves one gap between items and at both ends.
                outRect.right = parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1 ?
                        space : 0;
            }
        };
    }

    /**
     * Shows a bottle row. For the selected bottle it moves a shade up by the chosen fraction and
     * shows that fraction.
     */
    class RegBottleViewHolder extends BottleViewHolder {

        @Bind(R.id.add_water_favorite_bottle_image)
        ImageView mImageView;

        @Bind(R.id.add_water_favorite_bottle_name)
        TextView mBottleName;

        @Bind(R.id.add_water_favorite_bottle_amount)
        TextView mBottleAmount;

        @Bind(R.id.disable_shade)
        View mDisableShade;

        @Bind(R.id.bottle_percentage)
        TextView mPercentage;

        private Bottle mBottle;

        private OnBottleSelectedListener mOnBottleSelectedListener;

        public RegBottleViewHolder(View itemView, OnBottleSelectedListener onBottleSelectedListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mOnBottleSelectedListener = onBottleSelectedListener;
        }

        @Override
        public void bind(Cursor cursor) {
            // Builds the bottle from the cursor's current row.
            mBottle = BottleRecord.buildFromCursor(cursor);

            mBottleName.setText(mBottle.name());
            mBottleAmount.setText(
                    Phrase.from(getString(R.string.bottle_amount))
                            .put("amount", String.valueOf(mBottle.amount()))
                            .put("unit", mBottle.unit())
                            .format());

            BottleUtils.setBottleImage(mImageView, mBottle.imageUrl());

            // This needs mSelectedBottle to be non-null. The first load that has rows sets it
            // before any row is bound.
            final boolean isSelected = TextUtils.equals(mBottle.id(), mSelectedBottle.id());

            // The shade is always shown. Its vertical offset encodes the fraction.
            mDisableShade.setVisibility(View.VISIBLE);

            if (isSelected) {
                // Move the shade up by the chosen share of the bottle, capped at a full bottle
                if (mPercentageMode && mContainerMode) {
                    // In percentage mode the shade jumps straight to its place, following slider
                    // drags. For example, a 200 px shade at 0.5 moves up 100 px.
                    int height = mDisableShade.getMeasuredHeight();
                    mDisableShade.setTranslationY(-(height * Math.min(mBottlePercentage, 1f)));
                } else if (mContainerMode) {
                    // In fixed-fraction mode, the measured height is read and the shade is
                    // animated only after a 75 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int height = mDisableShade.getMeasuredHeight();
                            mDisableShade
                                    .animate()
                                    .translationY(-(height * Math.min(mBottlePercentage, 1f)));
                        }
                    }, 75);
                }

                mPercentage.setVisibility(View.VISIBLE);

                // Percentage mode shows a whole percent through the seek bar label string.
                if (mPercentageMode) {
                    int percentage = (int) (mBottlePercentage * 100);
                    mPercentage.setText(Phrase.from(getString(R.string.seek_bar_progress_label))
                            .put("percentage", String.valueOf(percentage)).format());
                } else {
                    // Otherwise the raw fraction is shown, such as "0.75" or "1.5".
                    mPercentage.setText(String.valueOf(mBottlePercentage));
                }
            } else {
                // Unselected rows reset the shade and hide the label, because recycled holders may
                // still carry a previous selection's state.
                mDisableShade.setTranslationY(0);
                mPercentage.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.favorite_bottle_container)
        public void favoriteBottleClicked() {
            // Passes this row's bottle to the adapter's selected callback.
            mOnBottleSelectedListener.selected(mBottle);
        }
    }


    /**
     * Shows the loader's bottle cursor and stores the user's choice back into the activity.
     */
    class BottleAdapter extends CursorRecyclerViewAdapter<BottleViewHolder> implements OnBottleSelectedListener {

        public BottleAdapter(Cursor cursor) {
            super(cursor);
            // Stable ids rely on getItemId from CursorRecyclerViewAdapter.
            setHasStableIds(true);
        }

        @Override
        public void onBindViewHolder(BottleViewHolder holder, Cursor cursor) {
            holder.bind(cursor);
        }

        @Override
        public BottleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // There is one view type, so every row is a RegBottleViewHolder.
            return new RegBottleViewHolder(inflater.inflate(R.layout.activity_add_water_favorite_bottle_row, parent, false), this);
        }

        @Override
        public void selected(Bottle bottle) {
            // updateTotal already rebinds rows in container mode. notifyDataSetChanged below
            // rebinds them as well.
            mSelectedBottle = bottle;
            updateTotal();
            notifyDataSetChanged();
        }
    }

    /**
     * Lets the bottle adapter bind any row from a cursor without knowing its concrete holder type.
     */
    abstract class BottleViewHolder extends RecyclerView.ViewHolder {

        public BottleViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(Cursor cursor);
    }

    class BeverageAdapter extends RecyclerView.Adapter<BeverageViewHolder> implements OnBeverageSelectedListener {

        /**
         * Nine fixed entries with ids 1 to 9. Each has a name string and a deselected and a
         * selected icon.
         */
        private Beverage[] mBeverageList = {
                new Beverage(1, R.string.beverage_water, R.drawable.detailed_log_water_deselected, R.drawable.detailed_log_water_selected),
                new Beverage(2, R.string.beverage_soda, R.drawable.detailed_log_soda_deselected, R.drawable.detailed_log_soda_selected),
                new Beverage(3, R.string.beverage_energy, R.drawable.detailed_log_energy_deselected, R.drawable.detailed_log_energy_selected),
                new Beverage(4, R.string.beverage_coffee, R.drawable.detailed_log_coffee_deselected, R.drawable.detailed_log_coffee_selected),
                new Beverage(5, R.string.beverage_tea, R.drawable.detailed_log_tea_deselected, R.drawable.detailed_log_tea_selected),
                new Beverage(6, R.string.beverage_milk, R.drawable.detailed_log_milk_deselected, R.drawable.detailed_log_milk_selected),
                new Beverage(7, R.string.beverage_juice, R.drawable.detailed_log_juice_deselected, R.drawable.detailed_log_juice_selected),
                new Beverage(8, R.string.beverage_alcohol, R.drawable.detailed_log_alcohol_deselected, R.drawable.detailed_log_alcohol_selected),
                new Beverage(9, R.string.beverage_other, R.drawable.detailed_log_other_deselected, R.drawable.detailed_log_other_selected)};

        @Override
        public int getItemCount() {
            return mBeverageList.length;
        }

        @Override
        public void onBindViewHolder(BeverageViewHolder holder, int position) {
            Beverage beverage = mBeverageList[position];
            // A row is selected when its id equals mSelectedBeverageId.
            holder.bind(beverage, beverage.mId == mSelectedBeverageId);
        }

        @Override
        public BeverageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new BeverageViewHolder(inflater.inflate(R.layout.more_choices_beverage_row, parent, false), this);
        }

        @Override
        public void selected(int beverageId) {
            // updateTotal refreshes the liquid name in the total, and the rebind swaps the icons.
            mSelectedBeverageId = beverageId;
            updateTotal();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds resource ids only. The outer class reads the private fields directly.
     */
    static class Beverage {
        private final int mId;
        private final int mName;
        private final int mIcon;
        private final int mSelectedIcon;

        public Beverage(int id, int name, int icon, int selectedIcon) {
            mId = id;
            mName = name;
            mIcon = icon;
            mSelectedIcon = selectedIcon;
        }

        public int getIcon() {
            return mIcon;
        }

        public int getId() {
            return mId;
        }

        public int getName() {
            return mName;
        }

        public int getSelectedIcon() {
            return mSelectedIcon;
        }
    }

    /**
     * Beverage row holder. Taps report the bound beverage's id to the adapter.
     */
    class BeverageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.beverage_text)
        TextView mBeverageName;

        private OnBeverageSelectedListener mOnBeverageSelectedListener;

        private Beverage mBeverage;

        public BeverageViewHolder(View itemView, OnBeverageSelectedListener onBeverageSelectedListener) {
            super(itemView);

            mOnBeverageSelectedListener = onBeverageSelectedListener;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The bound beverage must be set before select or unselect, since both read its icons.
         */
        public void bind(Beverage beverage, boolean isSelected) {
            mBeverage = beverage;

            mBeverageName.setText(mBeverage.mName);

            if (isSelected) {
                select();
            } else {
                unselect();
            }
        }

        /**
         * Shows the selected icon above the name with normal text colour.
         */
        public void select() {
            mBeverageName.setCompoundDrawablesWithIntrinsicBounds(0, mBeverage.mSelectedIcon, 0, 0);
            mBeverageName.setTextColor(getResources().getColor(R.color.text_normal));
        }

        /**
         * Shows the plain icon above the name with disabled text colour.
         */
        public void unselect() {
            mBeverageName.setCompoundDrawablesWithIntrinsicBounds(0, mBeverage.mIcon, 0, 0);
            mBeverageName.setTextColor(getResources().getColor(R.color.text_normal_disabled));
        }

        public Beverage getBeverage() {
            return mBeverage;
        }

        @OnClick(R.id.beverage_text)
        public void beverageSelected() {
            mOnBeverageSelectedListener.selected(mBeverage.mId);
        }
    }

    /**
     * Callback from a bottle row to its adapter.
     */
    interface OnBottleSelectedListener {
        void selected(Bottle bottle);
    }

    /**
     * Callback from a beverage row to its adapter.
     */
    interface OnBeverageSelectedListener {
        void selected(int beverageId);
    }


    /**
     * Each frame widens the seek bar container and pushes the fraction buttons right by percent
     * layout values, or shrinks them back when reversed.
     */
    public class AnimateInSlider extends Animation {

        private final boolean mReverse;

        /**
         * The seek bar's full width is 80% of its parent. The button margin's final value is 83%.
         */
        final float mTargetSeekBarPercentage = .80f;
        final float mTargetButtonPercentage = .83f;

        public AnimateInSlider(boolean reverse) {
            mReverse = reverse;
        }

        @Override
        protected void applyTransformation(float interpolatedValue, Transformation t) {
            // Both containers' layout params are cast to PercentFrameLayout.LayoutParams, so both
            // must sit inside a PercentFrameLayout.
            PercentLayoutHelper.PercentLayoutInfo seekBarLayoutInfo =
                    ((PercentFrameLayout.LayoutParams) mSeekBarContainer.getLayoutParams()).getPercentLayoutInfo();

            float percentage = interpolatedValue * mTargetSeekBarPercentage;
            // At an interpolated value of 0.5, the width is 0.40 whether moving forward or in
            // reverse. At 1.0 it is 0.80 forward and 0 in reverse.
            seekBarLayoutInfo.widthPercent = mReverse ? mTargetSeekBarPercentage - percentage : percentage;


            PercentLayoutHelper.PercentLayoutInfo buttonLayoutInfo =
                    ((PercentFrameLayout.LayoutParams) mContainerPercentageContainer.getLayoutParams()).getPercentLayoutInfo();

            percentage = interpolatedValue * mTargetButtonPercentage;
            buttonLayoutInfo.leftMarginPercent = mReverse ? mTargetButtonPercentage - percentage : percentage;

            // The percent info is changed in place, so a layout pass must be requested for it to
            // take effect.
            mContainerPercentageContainer.requestLayout();
            mSeekBarContainer.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // The animation changes layout sizes, so it reports that it changes bounds.
            return true;
        }
    }


}
