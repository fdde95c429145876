/*
 * Displays one reminder and lets the user edit whether it is enabled, its start and end times, its
 * interval and its sound. onCreate reads the "reminderId" extra, loads the reminder through
 * ReminderService and closes itself if none is found; otherwise it binds the views and renders
 * through bindView. Every edit handler follows one pattern: pass mReminder and the new value to a
 * ReminderService setter, keep the reminder it returns, then rerun bindView. Times are handled as
 * seconds of the day and intervals as minutes.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.services.ReminderService;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.views.WheelView;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.threeten.bp.LocalTime;

public class ReminderDetailsActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.reminder_icon)
    ImageView mIcon;

    @Bind(R.id.reminder_title)
    TextView mTitle;

    @Bind(R.id.reminder_description)
    TextView mDescription;

    @Bind(R.id.reminder_enabled_container)
    View mEnabledContainer;

    @Bind(R.id.reminder_start_time_container)
    View mStartTimeContainer;

    @Bind(R.id.reminder_end_time_container)
    View mEndTimeContainer;

    @Bind(R.id.reminder_interval_container)
    View mIntervalContainer;

    @Bind(R.id.reminder_sound_container)
    View mSoundContainer;

    @Bind(R.id.reminder_start_time_label)
    TextView mStartTimeLabel;

    @Bind(R.id.reminder_enabled)
    Switch mEnabled;

    @Bind(R.id.reminder_start_time)
    TextView mStartTime;

    @Bind(R.id.reminder_end_time)
    TextView mEndTime;

    @Bind(R.id.reminder_interval)
    TextView mInterval;

    @Bind(R.id.reminder_sound)
    TextView mSound;

    /**
     * Replaced by whatever each ReminderService setter returns; every handler reads it, so it must
     * be loaded before any view is bound.
     */
    private Reminder mReminder;

    /**
     * Rerun after every edit. Rows hidden for one type are never made visible again here, and
     * nothing on this screen changes the type.
     */
    private void bindView() {
        // Reminder type: 1 = smart, 3 = interval, anything else (missing type counts as 2) = daily
        switch (mReminder.type() == null ? 2 : mReminder.type()) {
            // Interval reminders keep every row, including end time and interval.
            case 3:
                mIcon.setImageResource(R.drawable.circled_clock);
                mTitle.setText(R.string.reminder_interval);
                mDescription.setText(R.string.reminder_description_interval);
                break;
            // Smart reminders keep the start and end rows but hide the interval row.
            case 1:
                mIcon.setImageResource(R.drawable.circled_flag);
                mTitle.setText(R.string.reminder_smart);
                mDescription.setText(R.string.reminder_description_smart);
                mIntervalContainer.setVisibility(View.GONE);
                break;
            // Daily reminders have a single time, so the end and interval rows are hidden and the
            // start row is relabelled as a plain time.
            default:
                mIcon.setImageResource(R.drawable.circled_bell_solid);
                mTitle.setText(R.string.reminder_daily);
                mDescription.setText(R.string.reminder_description_daily);
                mEndTimeContainer.setVisibility(View.GONE);
                mIntervalContainer.setVisibility(View.GONE);
                mStartTimeLabel.setText(getString(R.string.time));
        }

        // A null enabled flag shows as off. setChecked fires the checked-change listener when the
        // state changes, so rendering an enabled reminder into an unchecked switch also calls
        // toggleEnabled with the same value.
        mEnabled.setChecked(mReminder.enabled() != null && mReminder.enabled());
        mStartTime.setText(DateUtil.formatReminderTime(mReminder.startTime(), LocalTime.of(10, 30)));
        mEndTime.setText(DateUtil.formatReminderTime(mReminder.finishTime(), LocalTime.of(0, 0)));
        // With no interval stored, the row keeps whatever text it already shows.
        if (mReminder.interval() != null) {
            mInterval.setText(DateUtil.formatInterval(mReminder.interval(), 90, this));
        }

        // Sound ids are 1-based, in the same order as the list in selectSound()
        switch (mReminder.sound()) {
            case 1:
                mSound.setText(R.string.reminder_sound_water);
                break;
            case 2:
                mSound.setText(R.string.reminder_sound_bubbles);
                break;
            case 3:
                mSound.setText(R.string.reminder_sound_drop);
                break;
            case 4:
                mSound.setText(R.string.reminder_sound_rain);
                break;
            case 5:
                mSound.setText(R.string.reminder_sound_water_short);
                break;
            case 6:
                mSound.setText(R.string.reminder_sound_default);
                break;
            case 7:
                mSound.setText(R.string.reminder_sound_none);
                break;
        }
    }

    @OnCheckedChanged(R.id.reminder_enabled)
    public void toggleEnabled(boolean enabled) {
        // The switch already shows the new state, so the returned reminder is stored without
        // re-rendering.
        mReminder = ReminderService.setEnabled(mReminder, enabled);
    }

    @OnClick(R.id.reminder_start_time_container)
    public void selectStartTime() {
        // The picker opens at the stored start time. The chosen hour and minute become seconds of
        // the day, so 7:45 is stored as 27900, and the picker's seconds are dropped.
        selectTime(mReminder.startTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                mReminder = ReminderService.setStartTime(mReminder, LocalTime.of(hourOfDay, minute).toSecondOfDay());
                bindView();
            }
        });
    }

    @OnClick(R.id.reminder_end_time_container)
    public void selectEndTime() {
        // Mirrors selectStartTime for the finish time, writing through setEndTime.
        selectTime(mReminder.finishTime(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                mReminder = ReminderService.setEndTime(mReminder, LocalTime.of(hourOfDay, minute).toSecondOfDay());
                bindView();
            }
        });
    }

    /**
     * time is seconds of the day, so 37800 opens the picker at 10:30; LocalTime.ofSecondOfDay
     * throws for values outside 0 to 86399. The false argument opens the picker in 12-hour mode.
     */
    private void selectTime(int time, TimePickerDialog.OnTimeSetListener listener) {
        LocalTime localTime = LocalTime.ofSecondOfDay(time);
        TimePickerDialog.newInstance(listener, localTime.getHour(), localTime.getMinute(), false)
                .show(getFragmentManager(), "time");
    }

    @OnClick(R.id.reminder_interval_container)
    public void selectInterval() {
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_interval, null);

        final WheelView hoursWheel = (WheelView) content.findViewById(R.id.interval_hours);
        final WheelView minutesWheel = (WheelView) content.findViewById(R.id.interval_minutes);

        // Hours 0 to 23 and minutes 0 to 59 make each wheel index equal its value, so the combined
        // interval ranges from 0 to 1439 minutes.
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        hoursWheel.setItems(hours);
        hoursWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Both wheels are read rather than only the one that moved, so a change on either
                // keeps the other's current value; 1 hour and 30 minutes store 90.
                int hours = hoursWheel.getSelectedIndex();
                int minutes = minutesWheel.getSelectedIndex();

                mReminder = ReminderService.setInterval(mReminder, hours * 60 + minutes);
                bindView();
            }
        });

        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        minutesWheel.setItems(minutes);
        minutesWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                int hours = hoursWheel.getSelectedIndex();
                int minutes = minutesWheel.getSelectedIndex();

                mReminder = ReminderService.setInterval(mReminder, hours * 60 + minutes);
                bindView();
            }
        });

        // Splits the stored minutes back into wheel positions, so 90 gives hour 1 and minute 30;
        // with none stored, 90 is selected, the default that the reminders list shows.
        int interval = mReminder.interval() != null ? mReminder.interval() : 90;
        hoursWheel.setSelection(interval / 60);
        minutesWheel.setSelection(interval % 60);

        // The OK button has no listener and only dismisses the dialog; each wheel move has already
        // been applied through ReminderService, so there is no cancel path.
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_interval)
                .setView(content)
                .setPositiveButton("OK", null)
                .show();
    }

    @OnClick(R.id.reminder_sound_container)
    public void selectSound() {
        final String[] sounds = {
                getString(R.string.reminder_sound_water),
                getString(R.string.reminder_sound_bubbles),
                getString(R.string.reminder_sound_drop),
                getString(R.string.reminder_sound_rain),
                getString(R.string.reminder_sound_water_short),
                getString(R.string.reminder_sound_default),
                getString(R.string.reminder_sound_none)
        };

        View content = LayoutInflater.from(this).inflate(R.layout.dialog_sounds, null);

        final WheelView soundsList = (WheelView) content.findViewById(R.id.sounds_list);
        soundsList.setItems(Arrays.asList(sounds));
        // The stored 1-based id is shifted to a 0-based wheel position, so sound 3 (drop) opens at
        // index 2.
        soundsList.setSelection(mReminder.sound() - 1);
        // As with the interval, every wheel move applies immediately and OK only closes the
        // dialog.
        soundsList.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mReminder = ReminderService.setSound(mReminder, selectedIndex + 1);
                bindView();
            }
        });

        new AlertDialog.Builder(this)
                .setTitle(R.string.select_sound)
                .setView(content)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Returns false, unlike ProfileActivity; this screen gets its data only from the reminder id.
     */
    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_details);

        // A missing or empty id, or one ReminderService cannot find, closes the screen before any
        // view is bound, so nothing here touches unbound fields.
        String reminderId = getIntent().getStringExtra("reminderId");
        if (TextUtils.isEmpty(reminderId)) {
            finish();
        } else {
            mReminder = ReminderService.getReminder(reminderId);
            if (mReminder == null) {
                finish();
            } else {
                // Views must be bound before bindView, which writes to each of them.
                ButterKnife.bind(this);
                mToolbar.setTitle(R.string.reminder_details);
                setSupportActionBar(mToolbar);
                showBackButtonOnToolbar(mToolbar);

                bindView();
            }
        }
    }
}
