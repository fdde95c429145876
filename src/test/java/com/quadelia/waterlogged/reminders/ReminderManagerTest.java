/*
 * Robolectric tests of how ReminderManager.scheduleNextAlarm picks the next reminder alarm, plus
 * AlarmService, which Today starts, and AlarmReceiver, which posts the notification. Instead of
 * faking a clock, setLocalTime moves the default time zone so that now falls near a chosen local
 * time. The zone is saved before and restored after each test, so the shift never carries into
 * other tests. Reminders go in as rows through the content resolver, and scheduled() runs the
 * scheduler and reads the shadow AlarmManager's next alarm back as local time. By the assertions,
 * type 2 rings once a day at its start, type 3 steps by its interval inside a window, and type 1
 * spreads the drink goal over its window.
 */
package com.quadelia.waterlogged.reminders;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.activities.TodayActivity;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import java.util.TimeZone;
import java.util.UUID;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {
    private TimeZone mZone;

    @Before
    public void keepZone() {
        mZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    /** Moves the local time of day to about the given time by choosing the zone. */
    static void setLocalTime(int hour, int minute) {
        LocalTime utc = LocalDateTime.ofInstant(Instant.now(), ZoneOffset.UTC).toLocalTime();
        // Offset in minutes from UTC that makes local time read hour:minute, folded into
        // -720..719. Example: for 10:00 when UTC is 15:20, 600 - 920 + 720 = 400, floorMod 1440
        // gives 400, minus 720 gives -320, so the zone is GMT-05:20. Seconds are dropped, so the
        // result is only about the requested time.
        int offset = Math.floorMod(hour * 60 + minute - utc.toSecondOfDay() / 60 + 720, 1440) - 720;
        TimeZone.setDefault(TimeZone.getTimeZone(
                String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    static void insertReminder(int type, boolean enabled, LocalTime start, LocalTime finish, Integer interval, int sound) {
        Reminder.Adapter.Builder reminder = Reminder.Adapter.builder().id(UUID.randomUUID().toString()).type(type)
                .enabled(enabled).startTime(start.toSecondOfDay()).sound(sound);
        // Finish time and interval are optional columns, left unset when null, as the daily
        // reminders here pass neither.
        if (finish != null) {
            reminder.finishTime(finish.toSecondOfDay());
        }
        if (interval != null) {
            reminder.interval(interval);
        }
        // Times are stored as seconds of the day, so 10:30 is 37800.
        getContentResolver().insert(Reminder.CONTENT_URI, reminder.build().getContentValues());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The scheduled alarm's local time, or null when none is set. */
    static LocalDateTime scheduled() {
        // Runs the scheduler on each call, so every assertion sees the zone and rows as they are
        // at that moment.
        ReminderManager.scheduleNextAlarm();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        return alarm == null ? null
                : LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault()).withNano(0);
    }

    private static LocalDateTime today(int hour, int minute) {
        // LocalDate.now() uses the shifted default zone, so "today" is the local date and not the
        // UTC one.
        return LocalDate.now().atTime(hour, minute);
    }

    @Test
    public void dailyRingsAtItsTimeTodayOrElseTomorrow() {
        setLocalTime(10, 0);
        insertReminder(2, true, LocalTime.of(10, 30), null, null, 1);
        // At 10:00 the 10:30 start is still ahead; at 11:00 it has passed, so the alarm moves to
        // the next day.
        assertEquals(today(10, 30), scheduled());
        setLocalTime(11, 0);
        assertEquals(today(10, 30).plusDays(1), scheduled());
    }

    @Test
    public void intervalRingsAtTheNextStepOfItsWindowAndAfterItAtTomorrowsStart() {
        insertReminder(3, true, LocalTime.of(9, 0), LocalTime.of(17, 0), 60, 1);
        setLocalTime(10, 30);
        // Steps run 9:00, 10:00, 11:00 and so on; at 10:30 the next step is 11:00, and at 7:00,
        // before the window, it is the 9:00 start.
        assertEquals(today(11, 0), scheduled());
        setLocalTime(7, 0);
        assertEquals(today(9, 0), scheduled());
        // once today's window is over the reminder goes on tomorrow
        setLocalTime(18, 0);
        assertEquals(today(9, 0).plusDays(1), scheduled());
    }

    @Test
    public void anOvernightWindowRunsPastMidnight() {
        insertReminder(3, true, LocalTime.of(22, 0), LocalTime.of(6, 0), 90, 1);
        setLocalTime(23, 45);
        // 90-minute steps from 22:00 are 22:00, 23:30, 01:00, 02:30, 04:00, 05:30. At 23:45 the
        // next is 01:00 on the next date, at 02:00 it is 02:30 the same date, and at noon, outside
        // the window, it is tonight's 22:00.
        assertEquals(today(1, 0).plusDays(1), scheduled());
        setLocalTime(2, 0);
        assertEquals(today(2, 30), scheduled());
        setLocalTime(12, 0);
        assertEquals(today(22, 0), scheduled());
    }

    @Test
    public void anOvernightSmartWindowRunsPastMidnight() {
        // 64 oz is 8 glasses over 14:00-06:00, one every two hours
        insertReminder(1, true, LocalTime.of(14, 0), LocalTime.of(6, 0), null, 1);
        setLocalTime(15, 0);
        // The steps fall on 14:00, 16:00 and onward through 04:00, so 15:00 leads to 16:00 and
        // 3:00 leads to 4:00.
        assertEquals(today(16, 0), scheduled());
        setLocalTime(3, 0);
        assertEquals(today(4, 0), scheduled());
    }

    @Test
    public void smartSkipsOneStepPerGlassDrunkAndStopsAtTheGoal() {
        setLocalTime(10, 0);
        // 64 oz is 8 glasses over 9:00-17:00, one an hour; 16 oz drunk skips two
        insertReminder(1, true, LocalTime.of(9, 0), LocalTime.of(17, 0), null, 1);
        insertLog(16f, "oz", 1, System.currentTimeMillis());
        assertEquals(today(11, 0), scheduled());
        insertLog(48f, "oz", 1, System.currentTimeMillis());
        // 16 oz plus 48 oz makes the full 64 oz goal, so no alarm is left to schedule.
        assertNull(scheduled());
    }

    @Test
    public void smartCountsWhatWasDrunkSinceLocalMidnight() {
        setLocalTime(9, 30);
        insertReminder(1, true, LocalTime.of(9, 0), LocalTime.of(17, 0), null, 1);
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        insertLog(16f, "oz", 1, midnight + 60000);
        // Only the log one minute after local midnight counts; the one a minute before is
        // yesterday's. The result matches a single 16 oz drink, 11:00.
        insertLog(16f, "oz", 1, midnight - 60000);
        assertEquals(today(11, 0), scheduled());
    }

    @Test
    public void smartComparesTheGoalAndProgressInOneUnit() {
        setLocalTime(10, 0);
        // Writes the goal and unit straight into the "prefs" shared preferences that the scheduler
        // reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putFloat("goal", 2f).putString("unit", "L").commit();
        // 2 L is 67.6 oz, 9 glasses: 3200 s apart; 24 oz drunk skips three
        insertReminder(1, true, LocalTime.of(9, 0), LocalTime.of(17, 0), null, 1);
        insertLog(24f, "oz", 1, System.currentTimeMillis());
        // Three steps of 3200 s are 9600 s, or 2 h 40 min after 9:00, giving 11:40.
        assertEquals(today(11, 40), scheduled());
    }

    @Test
    public void theEarliestEnabledReminderWinsWithItsSound() {
        setLocalTime(10, 0);
        insertReminder(2, true, LocalTime.of(15, 0), null, null, 2);
        insertReminder(2, false, LocalTime.of(11, 0), null, null, 3);
        insertReminder(2, true, LocalTime.of(12, 0), null, null, 4);
        // The 11:00 reminder is disabled, so 12:00 beats 15:00, and the alarm's intent carries
        // that reminder's sound, 4.
        assertEquals(today(12, 0), scheduled());
        assertEquals(4, shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getIntExtra("sound", 0));
    }

    @Test
    public void noEnabledReminderLeavesNoAlarm() {
        insertReminder(2, false, LocalTime.of(11, 0), null, null, 1);
        // No time is set here, because with no enabled reminder the hour cannot matter.
        assertNull(scheduled());
    }

    @Test
    public void todayStartsTheServiceThatSchedulesTheNextAlarm() {
        setLocalTime(10, 0);
        insertReminder(2, true, LocalTime.of(12, 0), null, null, 1);
        // As a guest, Today opens without the welcome screen.
        PreferenceUtils.setGuest(true);
        start(TodayActivity.class);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the test creates the
        // service from the recorded intent and runs its start command.
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        assertEquals(today(12, 0), LocalDateTime.ofInstant(Instant.ofEpochMilli(alarms().peekNextScheduledAlarm().triggerAtTime),
                ZoneId.systemDefault()));
    }

    @Test
    public void theReceiverPostsTheNotificationWithItsSoundAndSchedulesTheNext() {
        setLocalTime(10, 0);
        insertReminder(2, true, LocalTime.of(12, 0), null, null, 3);
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A sound of 3 must post the reminder text with the app's drop sound and also schedule the
        // 12:00 alarm.
        new AlarmReceiver().onReceive(context, new Intent().putExtra("sound", 3));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.reminder_notification), shadowOf(notification).getContentText());
        assertEquals(Uri.parse("android.resource://com.quadelia.waterlogged/" + R.raw.drop), notification.sound);
        assertEquals(today(12, 0), LocalDateTime.ofInstant(Instant.ofEpochMilli(alarms().peekNextScheduledAlarm().triggerAtTime),
                ZoneId.systemDefault()));

        // Cleared so that get(0) below is the second notification; an extra of 7 leaves it with no
        // sound.
        notifications.cancelAll();
        new AlarmReceiver().onReceive(context, new Intent().putExtra("sound", 7));
        assertNull(shadowOf(notifications).getAllNotifications().get(0).sound);
    }
}
