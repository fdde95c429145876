/*
 * Finds the earliest upcoming time among enabled reminders and sets a single wake-up alarm for
 * AlarmReceiver, replacing any earlier one. Daily reminders fire at their start time. Interval
 * reminders step through a start-to-finish window every interval minutes. Smart reminders spread
 * 8-ounce glasses of the daily goal over that window and skip the glasses already logged.
 * AlarmReceiver and AlarmService both call scheduleNextAlarm, which keeps the chain going.
 */
package com.quadelia.waterlogged.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.models.contracts.ReminderRecord;
import com.quadelia.waterlogged.models.contracts.WaterLog;
import com.quadelia.waterlogged.models.contracts.WaterLogRecord;
import com.quadelia.waterlogged.util.DateUtil;
import com.quadelia.waterlogged.util.PreferenceUtils;
import com.quadelia.waterlogged.util.UnitUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/** Static methods that help with managing reminders. */
public class ReminderManager {

    /**
     * The PendingIntent matches the one scheduleNextAlarm sets, because it uses the same receiver
     * and request code 1; extras such as sound are ignored when matching.
     */
    public static void cancelAlarm() {
        Context context = WaterloggedApplication.get();

        Intent intent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent.cancel();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Returns the first time after now on the grid candidate + k*intervalInSeconds that falls
     * inside today's window (finish included), else inside tomorrow's, else null. The loops
     * advance only when intervalInSeconds is positive. Example: a 08:00–20:00 window with a
     * 90-minute interval at 20:30 steps to 21:30, which is past the finish, so the result is
     * tomorrow's 08:00.
     */
    @Nullable
    private static LocalDateTime getNextIntervalTimeCommon(int intervalInSeconds, LocalDateTime now,
            LocalDate today, LocalTime startTime, LocalTime finishTime, LocalDateTime candidate) {
        LocalDateTime todayStart = LocalDateTime.of(today, startTime);
        LocalDateTime todayFinish = LocalDateTime.of(today, finishTime);
        // For an overnight window such as 22:00–06:00, a time after 06:00 means the window runs
        // from today's start into tomorrow. At or before 06:00 it is the window begun yesterday,
        // so at 02:00 with 60-minute steps the search runs from yesterday's 22:00 to 03:00.
        if (finishTime.isBefore(startTime)) {
            LocalTime nowTime = now.toLocalTime();
            // finish time is on the next day
            if (nowTime.isAfter(startTime) || nowTime.isAfter(finishTime)) {
                todayFinish = todayFinish.plusDays(1);
            } else {
                todayStart = todayStart.minusDays(1);
                candidate = candidate.minusDays(1);
            }
        }
        while (!candidate.isAfter(now) && !candidate.isAfter(todayFinish)) {
            candidate = candidate.plusSeconds(intervalInSeconds);
        }
        if (candidate.isBefore(todayStart) || candidate.isAfter(todayFinish)) {
            // use the next day instead
            LocalDate tomorrow = today.plusDays(1);
            candidate = LocalDateTime.of(tomorrow, startTime);
            todayStart = todayStart.plusDays(1);
            todayFinish = todayFinish.plusDays(1);
            // Steps as above, to the first time after now; tomorrow's start already is, unless the
            // window is left before it.
            while (!candidate.isAfter(now) && !candidate.isAfter(todayFinish)) {
                candidate = candidate.plusSeconds(intervalInSeconds);
            }
            if (candidate.isBefore(todayStart) || candidate.isAfter(todayFinish)) {
                return null;
            }
        }
        return candidate;
    }

    /**
     * Sums today's logged amounts in ounces over a 24-hour span from the start of the local day.
     */
    private static float getProgress() {
        // Gives the start of today in the system zone, in epoch milliseconds, which is what the
        // time column is compared against.
        long startOfDay = DateUtil.startOfDayMillis(ZonedDateTime.now(ZoneId.systemDefault()));
        String selection = "time>=? AND time<?";
        // The upper bound is exclusive, so an entry at exactly startOfDay + MILLIS_PER_DAY is not
        // counted.
        String[] args = new String[] { String.valueOf(startOfDay), String.valueOf(startOfDay + DateUtil.MILLIS_PER_DAY) };
        Cursor query = WaterloggedApplication.get().getContentResolver().query(WaterLog.CONTENT_URI, null, selection, args, null);
        float progress = 0;
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    WaterLog wl = WaterLogRecord.wrapCursor(query);
                    // Converting every entry to ounces lets amounts logged in different units be
                    // added together.
                    progress += UnitUtils.convertVolume(wl.amount(), wl.unit(), "oz");
                }
            } finally {
                query.close();
            }
        }
        return progress;
    }

    /**
     * Returns today at the stored start second, or tomorrow if that moment is not strictly after
     * now; for example, a 07:30 start at 08:00 gives tomorrow at 07:30. A missing start time gives
     * null, which scheduleNextAlarm skips.
     */
    @Nullable
    private static LocalDateTime nextTimeForDailyReminder(Reminder reminder) {
        if (reminder.startTime() == null) {
            return null;
        }
        LocalDate today = LocalDate.now();
        LocalDateTime startTime = LocalDateTime.of(today, LocalTime.ofSecondOfDay(reminder.startTime()));
        if (!startTime.isAfter(LocalDateTime.now())) {
            startTime = startTime.plusDays(1);
        }
        return startTime;
    }

    /**
     * The interval is stored in minutes, so 45 becomes 2700 seconds. Times are stored as seconds
     * of the day, which LocalTime.ofSecondOfDay accepts only from 0 to 86399.
     */
    @Nullable
    private static LocalDateTime nextTimeForIntervalReminder(Reminder reminder) {
        if (reminder.startTime() == null || reminder.finishTime() == null || reminder.interval() == null) {
            return null;
        }
        int intervalInSeconds = reminder.interval() * 60;
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = LocalDate.now();
        LocalTime startTime = LocalTime.ofSecondOfDay(reminder.startTime());
        LocalTime finishTime = LocalTime.ofSecondOfDay(reminder.finishTime());
        LocalDateTime candidate = LocalDateTime.of(today, startTime);
        return getNextIntervalTimeCommon(intervalInSeconds, now, today, startTime, finishTime, candidate);
    }

    /** Calculate next time for a reminder taking into account its type.
     * @param reminder reminder object
     * @return time of next reminder event or null if it's unknown
     */
    @Nullable
    private static LocalDateTime nextTimeForReminder(Reminder reminder) {
        // Type 1 is smart and 3 is interval; every other value, including 2, is treated as daily.
        switch (reminder.type()) {
            case 1: // smart
                return nextTimeForSmartReminder(reminder);
            case 3: // interval
                return nextTimeForIntervalReminder(reminder);
            default:
                return nextTimeForDailyReminder(reminder);
        }
    }

    /**
     * Gives each 8-ounce glass of the goal one slot in the window and starts after the slots for
     * glasses already drunk. For example, a 64 oz goal over 08:00–20:00 gives 8 slots 5400 s
     * apart, and 20 oz logged skips 2 of them, so the search starts at 11:00.
     */
    @Nullable
    private static LocalDateTime nextTimeForSmartReminder(Reminder reminder) {
        if (reminder.startTime() == null || reminder.finishTime() == null) {
            return null;
        }

        float goal = PreferenceUtils.getGoal();
        float goalConverted = UnitUtils.convertVolume(goal, PreferenceUtils.getGoalUnit(), "oz");
        // Rounding up gives a partial glass its own slot, so 70 oz makes 9 glasses.
        float glasses = (float) Math.ceil(goalConverted / 8);
        // An overnight window, for example 22:00 to 06:00, ends on the next day.
        float interval = reminder.finishTime() - reminder.startTime();
        if (interval < 0) {
            interval += 24 * 60 * 60;
        }
        int intervalInSeconds = (int) (interval / glasses);

        LocalDateTime now = LocalDateTime.now();
        LocalDate today = LocalDate.now();
        LocalTime startTime = LocalTime.ofSecondOfDay(reminder.startTime());
        LocalTime finishTime = LocalTime.ofSecondOfDay(reminder.finishTime());
        LocalDateTime candidate = LocalDateTime.of(today, startTime);

        float progress = getProgress();
        // Counts whole glasses only, so 20 oz truncates to 2.
        int logged = (int) (progress / 8);

        candidate = candidate.plusSeconds(logged * intervalInSeconds);

        // Both are in ounces; once the goal is reached, no reminder is scheduled.
        float left = goalConverted - progress;
        if (left <= 0) {
            return null;
        }

        return getNextIntervalTimeCommon(intervalInSeconds, now, today, startTime, finishTime, candidate);
    }

    /**
     * Keeps the enabled reminder with the earliest next time, along with its sound, and sets a
     * single alarm for it; if no reminder qualifies, the cancelled alarm is not replaced.
     */
    public static void scheduleNextAlarm() {
        // Cancelling first means a reminder that was disabled or deleted leaves no stale alarm.
        cancelAlarm();

        ContentResolver resolver = WaterloggedApplication.get().getContentResolver();
        Cursor query = null;
        LocalDateTime toScheduleLdt = null;
        Integer scheduledSound = null;
        try {
            // Find which reminder should ring next.
            query = resolver.query(Reminder.CONTENT_URI, null, null, null, null);

            if (query != null) {
                if (query.moveToNext()) {
                    do {
                        Reminder reminder = ReminderRecord.wrapCursor(query);
                        // A null enabled flag is treated as disabled.
                        if (reminder.enabled() != null && reminder.enabled()) {
                            LocalDateTime ldt = nextTimeForReminder(reminder);
                            // The strict isBefore keeps the earlier row when two reminders share a
                            // time.
                            if (ldt != null && (toScheduleLdt == null || ldt.isBefore(toScheduleLdt))) {
                                toScheduleLdt = ldt;
                                scheduledSound = reminder.sound();
                            }
                        }
                    } while (query.moveToNext());
                }
            }

            if (toScheduleLdt != null && toScheduleLdt.isAfter(LocalDateTime.now())) {
                Context context = WaterloggedApplication.get();

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                Intent intent = new Intent(context, AlarmReceiver.class);
                // When the sound is null the extra is left out, and AlarmReceiver falls back to
                // the water sound.
                if (scheduledSound != null) {
                    intent.putExtra("sound", (int) scheduledSound);
                }

                // Request code 1 and the same receiver make this the PendingIntent that
                // cancelAlarm targets; FLAG_UPDATE_CURRENT writes the new sound extra into it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP wakes the device at this wall-clock instant, converted from local
                // time using the system default zone.
                alarmManager.set(AlarmManager.RTC_WAKEUP, toScheduleLdt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), pendingIntent);
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }
}
