/*
 * Shows every water log entry, newest first, in a list grouped under sticky day headers, and lets
 * the user delete entries. A CursorLoader with id 1 queries WaterLog.CONTENT_URI ordered by time
 * descending. onLoadFinished hands the cursor to HistoryAdapter, which builds one
 * HistoryViewHolder per row view and one header per calendar day. The menu toggles mEditMode,
 * which every row binding reads to show or hide its delete control. A confirmed delete collapses
 * the row and then removes the record through the content resolver. The list changes only when the
 * loader delivers a new cursor, which the adapter swaps in.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.Bottle;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.models.contracts.WaterLogRecord;
import com.quadelia.waterlogged.util.BeverageUtil;
import com.quadelia.waterlogged.util.BottleUtils;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.quadelia.waterlogged.util.UnitUtils;
import com.squareup.phrase.Phrase;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    @Bind(R.id.history_list)
    StickyListHeadersListView mHistoryList;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    private HistoryAdapter mAdapter;
    /**
     * Shared by all rows: HistoryViewHolder.bind reads it, so after toggling it the adapter must
     * rebind rows for the change to show.
     */
    private boolean mEditMode;

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        mToolbar.setTitle(R.string.history);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);

        // The id 1 must match the checks in onCreateLoader and onLoadFinished, or no loader is
        // created and no result is used.
        getLoaderManager().initLoader(1, null, this);
    }

    /**
     * Holds the views of one history row and the WaterLog it was last bound to. It is stored in
     * the row view's tag and reused whenever the list recycles that view.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.history_bottle_icon)
        ImageView mImageView;
        @Bind(R.id.history_water_amount)
        TextView mAmount;
        @Bind(R.id.history_bottle_name)
        TextView mBottleName;
        @Bind(R.id.history_time)
        TextView mTimeAndLocation;
        @Bind(R.id.history_row_delete)
        View mDelete;

        /**
         * Set by bind and read by the other methods, so bind must have run before a delete can be
         * requested.
         */
        private WaterLog mWaterLog;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Shrinks the row's height linearly from its measured height to zero over 200 ms and hides
         * it. Only when the animation ends does it delete the record whose id was in mWaterLog when
         * the delete was confirmed, even if the row has been bound to another entry since. For
         * example, a 120 px row is 120 - (int)(120 * 0.25) = 90 px high a quarter of the way
         * through.
         */
        private void deleteRow() {
            final int initialHeight = itemView.getMeasuredHeight();
            final String id = mWaterLog.id();
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // At the final frame the view is hidden instead of being set to height 0.
                    if (interpolatedTime == 1) {
                        itemView.setVisibility(View.GONE);
                    }
                    else {
                        itemView.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                        itemView.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removes the record matching this row's id. The list itself is not edited
                    // here, so it changes only when the loader delivers a new cursor.
                    WaterloggedApplication.get().getContentResolver().delete(WaterLog.CONTENT_URI, "id=?",
                            new String[] { id });
                    // Restores the full height so the view, when reused for another row, is not
                    // left at the collapsed height.
                    itemView.getLayoutParams().height = initialHeight;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            a.setDuration(200);
            itemView.startAnimation(a);
        }

        /**
         * Chooses one of three captions. If the bottle has a name and an amount, and the log has
         * an amount in the same unit that rounds to the same whole number (499.6 and 500 both give
         * 500), the row is labelled a full container. Otherwise, when both amounts and both units
         * are known, it shows the percentage of the bottle. If not, it clears the caption.
         */
        private void setBottleInfo(Bottle bottle) {
            if (bottle.name() != null &&
                bottle.amount() != null &&
                mWaterLog.amount() != null &&
                TextUtils.equals(bottle.unit(), mWaterLog.unit()) &&
                Math.round(bottle.amount()) == Math.round(mWaterLog.amount())) {
                mBottleName.setText(getString(R.string.history_full_container) + " — " + bottle.name());
            }
            else if (bottle.name() != null &&
                    mWaterLog.amount() != null &&
                    mWaterLog.unit() != null &&
                    bottle.amount() != null &&
                    bottle.unit() != null) {
                // The log amount is first converted into the bottle's unit, so the percentage
                // compares like with like. For example, 250 against a 500 bottle gives round(250 /
                // 500 * 100) = 50, shown as "50% of ...".
                int filledPercentage;

                // convert volume to bottle units.
                filledPercentage = Math.round(UnitUtils.convertVolume(
                    mWaterLog.amount(),
                    mWaterLog.unit(),
                    bottle.unit()
                ) / bottle.amount() * 100);

                // The bottle amount is formatted with a flag that is true only for litre bottles,
                // the same way bind formats the log amount.
                CharSequence bottleText = Phrase.from("{percent}% of {bottle_amount} {bottle_unit} - {bottle_name}")
                        .put("percent", filledPercentage)
                        .put("bottle_amount", PreferenceUtils.formatFloat(bottle.amount(), "L".equals(bottle.unit())))
                        .put("bottle_unit", bottle.unit())
                        .put("bottle_name", bottle.name())
                        .format();

                mBottleName.setText(bottleText);
            }
            else {
                mBottleName.setText("");
            }
        }

        /**
         * Maps liquid codes 1 to 8 onto their small icons and any other value onto the generic
         * icon, drawn at the left of the bottle caption.
         */
        private void setLiquidImage() {
            int resId;
            switch(mWaterLog.liquid()) {
                case 1:
                    resId = R.drawable.liquid_water_small;
                    break;

                case 2:
                    resId = R.drawable.liquid_soda_small;
                    break;

                case 3:
                    resId = R.drawable.liquid_energy_small;
                    break;

                case 4:
                    resId = R.drawable.liquid_coffee_small;
                    break;

                case 5:
                    resId = R.drawable.liquid_tea_small;
                    break;

                case 6:
                    resId = R.drawable.liquid_milk_small;
                    break;

                case 7:
                    resId = R.drawable.liquid_juice_small;
                    break;

                case 8:
                    resId = R.drawable.liquid_alcohol_small;
                    break;

                default:
                    resId = R.drawable.liquid_other_small;
            }

            mBottleName.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }

        /**
         * Fills every view of the row from the cursor's current row. mWaterLog is built first
         * because the bottle caption, the liquid icon and any later deletion all read it.
         */
        public void bind(Cursor cursor) {
            final WaterloggedApplication app = WaterloggedApplication.get();

            mWaterLog = WaterLogRecord.buildFromCursor(cursor);

            CharSequence amountText = Phrase.from(app.getString(R.string.history_bottle_amount))
                    .put("amount", PreferenceUtils.formatFloat(mWaterLog.amount(), "L".equals(mWaterLog.unit())))
                    .put("unit", mWaterLog.unit())
                    .put("liquid", BeverageUtil.getLiquidName(mWaterLog.liquid()).toLowerCase())
                    .format();

            mAmount.setText(amountText);

            // A row whose bottle id resolves to no bottle is shown as a manual entry, and a null
            // image URL is passed on.
            Bottle bottle = BottleUtils.getBottle(mWaterLog.bottleId());
            if (bottle != null) {
                setBottleInfo(bottle);
                BottleUtils.setBottleImage(mImageView, bottle.imageUrl());
            } else {
                mBottleName.setText(R.string.history_manual_entry);
                BottleUtils.setBottleImage(mImageView, null);
            }

            setLiquidImage();

            String timeAndLocation = DateUtil.formatTimeString(mWaterLog.time());
            // The location is appended only when it is non-empty, so rows without one show just
            // the time.
            if (!TextUtils.isEmpty(mWaterLog.location())) {
                timeAndLocation += " — " + mWaterLog.location();
            }

            mTimeAndLocation.setText(timeAndLocation);

            // INVISIBLE rather than GONE keeps the row layout the same size whether or not edit
            // mode is on.
            mDelete.setVisibility(mEditMode ? View.VISIBLE : View.INVISIBLE);
            // A row view hidden by a delete may be reused for another entry.
            itemView.setVisibility(View.VISIBLE);
        }

        /**
         * Asks for confirmation first. Only OK starts the collapse and delete, and Cancel, having
         * a null listener, just dismisses the dialog.
         */
        @OnClick(R.id.history_row_delete)
        public void delete() {
            new AlertDialog.Builder(HistoryActivity.this)
                    .setMessage(R.string.history_confirm_delete)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteRow();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only loader id 1 is known; any other id gets null.
        if (id == 1) {
            // Newest first. This order also keeps all entries of one day next to each other, which
            // the sticky headers rely on.
            return new CursorLoader(this,
                    WaterLog.CONTENT_URI,
                    null,
                    null,
                    null,
                    "time DESC");
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loader.getId() == 1) {
            // The first result creates the adapter and attaches it to the list. Later results,
            // such as after a delete, replace its cursor in place.
            if (mAdapter != null) {
                mAdapter.swapCursor(data);
            }
            else {
                mAdapter = new HistoryAdapter(this, data, 0);
                mHistoryList.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;

        // Toggling edit mode rebinds the visible rows so their delete controls appear or
        // disappear, and the item is consumed. Every other item goes to the superclass.
        if (item.getItemId() == R.id.menu_edit) {
            mEditMode = !mEditMode;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        else {
            retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /**
     * Feeds the loader's cursor into the sticky list. CursorAdapter positions the cursor and calls
     * newView and bindView for rows, while the header methods move the same cursor themselves by
     * position.
     */
    class HistoryAdapter extends CursorAdapter implements StickyListHeadersAdapter {

        public HistoryAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // The holder is created once per inflated view and kept in its tag, so bindView does
            // not search for child views again.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_history_row, parent, false);
            v.setTag(new HistoryViewHolder(v));

            return v;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            HistoryViewHolder vh = (HistoryViewHolder)view.getTag();
            if (vh != null) {
                vh.bind(cursor);
            }
        }

        /**
         * Rows share a header when their ids match. The id is the start of the entry's day in the
         * device's default time zone, the day that getHeaderView shows; in UTC, for example,
         * 90,000,000 ms becomes 86,400,000.
         */
        @Override
        public long getHeaderId(int position) {
            Cursor c = getCursor();
            // Moves the adapter's shared cursor to the requested row before the record is read.
            c.moveToPosition(position);

            WaterLog logRecord = WaterLogRecord.wrapCursor(c);

            return DateUtil.startOfDayMillis(Instant.ofEpochMilli(logRecord.time()).atZone(ZoneId.systemDefault()));
        }

        /**
         * Reuses convertView and its tagged holder when one is given, and otherwise inflates a
         * header and tags it. The text is the entry's date in the device's default time zone, in
         * the locale's medium date style.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            HistoryHeaderViewHolder vh;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_header, parent, false);
                vh = new HistoryHeaderViewHolder();
                vh.headerText = (TextView)convertView.findViewById(R.id.history_header_text);
                convertView.setTag(vh);
            }
            else {
                vh = (HistoryHeaderViewHolder)convertView.getTag();
            }

            Cursor c = getCursor();
            c.moveToPosition(position);

            WaterLog logRecord = WaterLogRecord.wrapCursor(c);
            LocalDate date = LocalDateTime.ofInstant(Instant.ofEpochMilli(logRecord.time()), ZoneId.systemDefault()).toLocalDate();

            vh.headerText.setText(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)));

            return convertView;
        }
    }

    /**
     * Caches the header's text view in the header view's tag.
     */
    static class HistoryHeaderViewHolder {
        TextView headerText;
    }
}
