/*
 * Offers three buttons, and each one inserts one reminder row through the app's ContentResolver
 * and then closes the screen. Every row gets a new random UUID, enabled set to false, sound 1 and
 * a start time stored as seconds of the day. The buttons differ in type code, in the times used
 * and in whether a finish time and an interval are set.
 */
package com.quadelia.waterlogged.activities;

import android.content.ContentResolver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.Reminder;

import java.util.UUID;

import org.threeten.bp.LocalTime;

public class AddReminderActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @OnClick(R.id.reminder_add_smart)
    public void addSmartReminder() {
        // Add a smart reminder from 9am to 5pm
        ContentResolver resolver = WaterloggedApplication.get().getContentResolver();
        // 9:00 becomes 32400 and 17:00 becomes 61200 seconds of the day, and the row is created
        // disabled.
        Reminder.Adapter adapter = Reminder.Adapter.builder()
                .id (UUID.randomUUID().toString())
                .type(1)
                .enabled(false)
                .startTime(LocalTime.of(9,0).toSecondOfDay())
                .finishTime(LocalTime.of(17, 0).toSecondOfDay())
                .sound(1)
                .build();
        // insert runs synchronously on the calling thread, so the row exists before onBackPressed
        // leaves the screen.
        resolver.insert(Reminder.CONTENT_URI, adapter.getContentValues());
        onBackPressed();
    }

    @OnClick(R.id.reminder_add_daily)
    public void addDailyReminder() {
        ContentResolver resolver = WaterloggedApplication.get().getContentResolver();
        // Only a start time is set here, 10:30 becoming 37800 seconds, with no finish time unlike
        // the other two buttons.
        Reminder.Adapter adapter = Reminder.Adapter.builder()
                .id (UUID.randomUUID().toString())
                .type(2)
                .enabled(false)
                .startTime(LocalTime.of(10,30).toSecondOfDay())
                .sound(1)
                .build();
        resolver.insert(Reminder.CONTENT_URI, adapter.getContentValues());
        onBackPressed();
    }

    @OnClick(R.id.reminder_add_interval)
    public void addIntervalReminder() {
        ContentResolver resolver = WaterloggedApplication.get().getContentResolver();
        // The window 8:15 to 20:15 is stored as 29700 to 72900 seconds, a 12-hour span, with
        // interval 90 stored as given.
        Reminder.Adapter adapter = Reminder.Adapter.builder()
                .id (UUID.randomUUID().toString())
                .type(3)
                .enabled(false)
                .startTime(LocalTime.of(8,15).toSecondOfDay())
                .finishTime(LocalTime.of(20, 15).toSecondOfDay())
                .interval(90)
                .sound(1)
                .build();
        resolver.insert(Reminder.CONTENT_URI, adapter.getContentValues());
        onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_reminder);
        // Binding needs the layout that setContentView inflated, and mToolbar is null until this
        // line runs.
        ButterKnife.bind(this);
        mToolbar.setTitle(R.string.reminder_type);
        setSupportActionBar(mToolbar);
        showBackButtonOnToolbar(mToolbar);
    }

    @Override
    protected boolean checkIfUserIsLoggedIn() {
        return false;
    }
}
