/*
 * Shows every stored reminder in a swipeable list and lets the user add, open or delete them.
 * onCreate binds the views and starts a CursorLoader over the reminder content URI. Each finished
 * load either creates the ReminderAdapter or swaps the new cursor into it, and the adapter binds
 * each row by turning its cursor row into a Reminder. Swiping a row open closes the other rows and
 * blocks taps until it closes. Tapping an idle row opens the details screen, and the delete
 * control removes the reminder and reschedules the next alarm.
 */
package com.quadelia.waterlogged.activities;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.adapters.CursorRecyclerViewAdapter;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.models.contracts.ReminderRecord;
import com.quadelia.waterlogged.reminders.ReminderManager;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.squareup.phrase.Phrase;

import org.threeten.bp.LocalTime;

import se.emilsjolander.intentbuilder.IntentBuilder;

@IntentBuilder
public class RemindersActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.reminder_list) RecyclerView mReminderList;

  /**
   * Starts AddReminderActivity with no extras and waits for no result.
   */
  @OnClick(R.id.reminder_add)
  public void addReminder() {
    Intent intent = new Intent(this, AddReminderActivity.class);
    startActivity(intent);
  }

  /**
   * Only attached children are visited, so holders outside the visible list get their swipe reset
   * in bind instead.
   */
  private void closeAllRows() {
    int childCount = mReminderList.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View row = mReminderList.getChildAt(i);
      ReminderViewHolder viewHolder = (ReminderViewHolder) mReminderList.getChildViewHolder(row);
      if (viewHolder != null) {
        viewHolder.closeSwipe();
      }
    }
  }

  /**
   * Runs when a row starts opening and closes every attached row except the given one, compared by
   * identity, so only one row is left open.
   */
  private void closeOthers(ReminderViewHolder openViewHolder) {
    int childCount = mReminderList.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View row = mReminderList.getChildAt(i);
      ReminderViewHolder viewHolder = (ReminderViewHolder) mReminderList.getChildViewHolder(row);
      if (viewHolder != openViewHolder) {
        viewHolder.closeSwipe();
      }
    }
  }

  /**
   * Always answers false to the BaseActivity hook.
   */
  @Override
  protected boolean checkIfUserIsLoggedIn() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, because binding looks the views up in it and
    // fails on a missing id.
    setContentView(R.layout.activity_reminders);
    ButterKnife.bind(this);

    mToolbar.setTitle(R.string.reminders);
    setSupportActionBar(mToolbar);
    showBackButtonOnToolbar(mToolbar);

    // The layout manager is set here because the adapter only arrives with the first finished
    // load.
    mReminderList.setLayoutManager(new LinearLayoutManager(this));

    // 8 is this screen's loader id. onCreateLoader and onLoadFinished both check for it, so any
    // other id gets no loader and its results are ignored.
    getLoaderManager().initLoader(8, null, this);
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    if (id == 8) {
      // Null projection, selection, arguments and sort order query all columns of every reminder,
      // in the provider's default order.
      return new CursorLoader(
          this,
          Reminder.CONTENT_URI,
          null,
          null,
          null,
          null);
    }
    return null;
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    if (loader.getId() == 8) {
      // An empty result is swapped in too, so deleting the last reminder empties the list.
      if (data != null) {
        // The adapter is created on the first load and reused afterwards; swapping keeps
        // the stable ids and open swipe state consistent.
        CursorRecyclerViewAdapter adapter = (CursorRecyclerViewAdapter) mReminderList.getAdapter();
        if (adapter != null) {
          adapter.swapCursor(data);
        } else {
          mReminderList.setAdapter(new ReminderAdapter(data));
        }
      }
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    // no-op
  }

  /**
   * The class is not static, so its callbacks can reach closeOthers, closeAllRows and
   * startActivity on the enclosing activity.
   */
  public class ReminderViewHolder extends RecyclerView.ViewHolder {

    @BindColor(R.color.green) int mGreen;
    @BindColor(R.color.red) int mRed;

    @Bind(R.id.reminder_row) SwipeLayout mSwipeLayout;
    @Bind(R.id.reminder_icon) ImageView mIcon;
    @Bind(R.id.reminder_title) TextView mTitle;
    @Bind(R.id.reminder_summary) TextView mSummary;
    @Bind(R.id.reminder_enabled) TextView mEnabled;

    /**
     * Holds the reminder last read from the cursor. Click handlers read its id, so it is null
     * until bind has run.
     */
    private Reminder mReminder;
    /**
     * Set to true from the moment a swipe starts opening until the row reports closed; while it is
     * true, a tap on the row does nothing.
     */
    private boolean mDisableTap;

    ReminderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      // A tap on an open row closes it, and the row's click handler keeps ignoring taps until
      // onClose clears mDisableTap.
      mSwipeLayout.setClickToClose(true);
      mSwipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(final SwipeLayout layout) {
          mDisableTap = true;
          closeOthers(ReminderViewHolder.this);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
          // no-op
        }

        @Override
        public void onOpen(SwipeLayout layout) {
          // no-op
        }

        @Override
        public void onClose(SwipeLayout layout) {
          mDisableTap = false;
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
          // no-op
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
          // no-op
        }
      });
    }

    public void bind(Cursor cursor) {
      mReminder = ReminderRecord.buildFromCursor(cursor);

      // 1 = smart, 3 = interval, anything else (including missing) = daily
      int reminderType = mReminder.type() == null ? 2 : mReminder.type();
      // A null type becomes 2, so such a row shows the bell icon and the daily title, the same as
      // type 2 or an unrecognised value such as 5.
      switch (reminderType) {
        case 1:
          mIcon.setImageResource(R.drawable.circled_flag);
          mTitle.setText(R.string.reminder_smart);
          break;

        case 3:
          mIcon.setImageResource(R.drawable.circled_clock);
          mTitle.setText(R.string.reminder_interval);
          break;

        case 2:
        default:
          mIcon.setImageResource(R.drawable.circled_bell_solid);
          mTitle.setText(R.string.reminder_daily);
          break;
      }

      mSummary.setText(buildReminderString());

      // enabled is a nullable Boolean; null counts as disabled and is shown in red, just like
      // false.
      if (mReminder.enabled() != null && mReminder.enabled()) {
        mEnabled.setTextColor(mGreen);
        mEnabled.setText(R.string.reminder_enabled);
      } else {
        mEnabled.setTextColor(mRed);
        mEnabled.setText(R.string.reminder_disabled);
      }

      // Holders are reused for other reminders, so the swipe state and tap flag left by the
      // previous reminder are reset here, closing the row without animation.
      mSwipeLayout.close(false);
      mDisableTap = false;
    }

    /**
     * Uses the same type mapping as bind and fills the matching string resource through Phrase,
     * which rejects keys that don't match that resource's placeholders.
     */
    private CharSequence buildReminderString() {
      CharSequence summaryString;

      int reminderType = mReminder.type() == null ? 2 : mReminder.type();
      switch (reminderType) {
        case 1:
          Context context = itemView.getContext();
          String goal;
          // The goal text is fixed per unit rather than read from a stored goal. "mL" gives "250 "
          // plus unit_ml, "L" gives "0.3 " plus unit_l, and "oz" or any other value gives "8 "
          // plus unit_oz.
          switch (PreferenceUtils.getGoalUnit()) {
            case "L":
              goal = "0.3 " + context.getString(R.string.unit_l);
              break;
            case "mL":
              goal = "250 " + context.getString(R.string.unit_ml);
              break;
            case "oz":
            default:
              goal = "8 " + context.getString(R.string.unit_oz);
              break;
          }
          // Each stored time is formatted with a second LocalTime that differs by type: 9:00 and
          // 17:00 here, 8:15 and 20:15 for interval, and 10:30 for daily.
          summaryString = Phrase.from(itemView.getContext(), R.string.reminder_summary_smart)
              .put("goal", goal)
              .put("start_time", DateUtil.formatReminderTime(mReminder.startTime(), LocalTime.of(9, 0)))
              .put("end_time", DateUtil.formatReminderTime(mReminder.finishTime(), LocalTime.of(17, 0)))
              .format();
          break;

        case 3:
          // The stored interval is formatted together with 90 and the item's context.
          summaryString = Phrase.from(itemView.getContext(), R.string.reminder_summary_interval)
              .put("interval", DateUtil.formatInterval(mReminder.interval(), 90, itemView.getContext()))
              .put("start_time", DateUtil.formatReminderTime(mReminder.startTime(), LocalTime.of(8, 15)))
              .put("end_time", DateUtil.formatReminderTime(mReminder.finishTime(), LocalTime.of(20, 15)))
              .format();
          break;

        case 2:
        default:
          // Daily rows show only the start time; the finish time and interval are not used.
          summaryString = Phrase.from(itemView.getContext(), R.string.reminder_summary_daily)
              .put("time", DateUtil.formatReminderTime(mReminder.startTime(), LocalTime.of(10, 30)))
              .format();
          break;
      }

      return summaryString;
    }

    /**
     * Does nothing while a swipe is open or opening. Otherwise it closes every attached row, then
     * starts ReminderDetailsActivity with the reminder's id under the extra "reminderId".
     */
    @OnClick(R.id.reminder_row)
    public void openReminderDetails() {
      if (mDisableTap) {
        return;
      }
      closeAllRows();
      Intent intent = new Intent(RemindersActivity.this, ReminderDetailsActivity.class);
      intent.putExtra("reminderId", mReminder.id());
      startActivity(intent);
    }

    @OnClick(R.id.reminder_delete)
    public void deleteReminder() {
      // Deletes the row whose id matches through the application's content resolver, then asks
      // ReminderManager to schedule the next alarm once the row is gone.
      WaterloggedApplication.get().getContentResolver().delete(
          Reminder.CONTENT_URI,
          "id=?",
          new String[] { mReminder.id() });
      ReminderManager.scheduleNextAlarm();
    }

    /**
     * Clears the tap flag directly, so the row accepts taps again without waiting for onClose.
     */
    public void closeSwipe() {
      mSwipeLayout.close();
      mDisableTap = false;
    }
  }

  private class ReminderAdapter extends CursorRecyclerViewAdapter<ReminderViewHolder> {

    ReminderAdapter(Cursor cursor) {
      super(cursor);
      // Stable ids, supplied by getItemId, let RecyclerView match rows to reminders across
      // swapCursor.
      setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
      Cursor cursor = getCursor();
      cursor.moveToPosition(position);
      // Moves the shared cursor to the position and uses the hash of the reminder's string id,
      // widened to long, so a reminder keeps the same item id after a new cursor is swapped in.
      return ReminderRecord.wrapCursor(cursor).id().hashCode();
    }

    @Override
    public ReminderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself, while passing the
      // parent still gives the row its layout params.
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reminder_row, parent, false);
      return new ReminderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ReminderViewHolder holder, Cursor cursor) {
      holder.bind(cursor);
    }
  }
}
