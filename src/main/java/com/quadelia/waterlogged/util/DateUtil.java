/*
 * Date and time helpers built on the ThreeTen backport, using the system default time zone for
 * local days and times. They map an instant to a weekday number, format reminder intervals and
 * times for display, test whether a date is today or yesterday, and compute day and week starts in
 * epoch milliseconds.
 */
package com.quadelia.waterlogged.util;

import android.content.Context;

import com.quadelia.waterlogged.R;
import com.squareup.phrase.Phrase;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;
import org.threeten.bp.temporal.ChronoUnit;

public class DateUtil {

    /**
     * Returns the ISO value for every day except Sunday, so Monday is 1 and Saturday is 6; a
     * Wednesday gives 3.
     */
    public static int dayOfWeek(long epochMills) {
        Instant i = Instant.ofEpochMilli(epochMills);
        LocalDateTime fixedDateTime = LocalDateTime.ofInstant(i, ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
        DayOfWeek dayOfWeek = DayOfWeek.from(fixedDateTime);
        //Java weeks start on monday
        //We want it so sunday is 0, saturday is 6
        if(dayOfWeek == DayOfWeek.SUNDAY) {
            return 0;
        }
        return dayOfWeek.getValue();
    }

    /**
     * interval is in minutes, and a non-null override replaces it. For example, 90 splits into 1
     * hour and 30 minutes and uses the combined string, and 60 gives only the hour string. 0 or a
     * negative value leaves both parts null, so null is returned.
     */
    public static CharSequence formatInterval(Integer intervalWeekdayOverride, int interval, Context context) {
        if (intervalWeekdayOverride != null) {
            interval = intervalWeekdayOverride;
        }
        int hour = interval / 60;
        CharSequence hourFormat = null;
        if (hour == 1) {
            hourFormat = Phrase.from(context, R.string.reminder_interval_hour).format();
        } else if (hour > 0) {
            hourFormat = Phrase.from(context, R.string.reminder_interval_hours).put("count", hour).format();
        }

        int minutes = interval % 60;
        CharSequence minutesFormat = null;
        if(minutes == 1) {
            minutesFormat = Phrase.from(context, R.string.reminder_interval_minute).format();
        } else if(minutes > 0) {
            minutesFormat = Phrase.from(context, R.string.reminder_interval_minutes).put("count", minutes).format();
        }

        CharSequence interval_string;
        if(hourFormat == null) {
            interval_string = minutesFormat;
        } else if(minutesFormat == null) {
            interval_string = hourFormat;
        } else {
            interval_string = Phrase.from(context, R.string.reminder_interval_hours_and_minutes)
                    .put("hours", hourFormat)
                    .put("minutes", minutesFormat)
                    .format();
        }

        return interval_string;
    }

    /**
     * The override is read as seconds since midnight, so 28800 gives 08:00. Values outside 0 to
     * 86399 make ofSecondOfDay throw.
     */
    public static String formatReminderTime(Integer startTimeWeekdayOverride, LocalTime startTime) {
        LocalTime fixedStartTime = startTimeWeekdayOverride == null ?
                startTime :
                LocalTime.ofSecondOfDay(startTimeWeekdayOverride);
        return fixedStartTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
    }

    public static String formatTimeString(long startTime) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault())
                .truncatedTo(ChronoUnit.MINUTES)
                .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
    }

    /**
     * Both sides are cut to midnight in their own zones and compared as instants. A date held in
     * another zone therefore matches only when its midnight falls at the same moment as local
     * midnight.
     */
    public static boolean isToday(ZonedDateTime date) {
        ZonedDateTime startOfToday = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
        ZonedDateTime zonedDate = date.truncatedTo(ChronoUnit.DAYS);
        return startOfToday.isEqual(zonedDate);
    }

    public static boolean isYesterday(ZonedDateTime date) {
        ZonedDateTime startOfYesterday = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS).minusDays(1);
        ZonedDateTime zonedDate = date.truncatedTo(ChronoUnit.DAYS);
        return startOfYesterday.isEqual(zonedDate);
    }

    /**
     * Instant truncation works on UTC days, so this returns the UTC midnight at or before the
     * instant, not local midnight.
     */
    public static long startOfDayMillis(Instant date) {
        return date.truncatedTo(ChronoUnit.DAYS).toEpochMilli();
    }

    /**
     * Midnight is taken in the date's own zone. The UTC conversion keeps the same instant, and
     * multiplying epoch seconds by 1000 gives milliseconds.
     */
    public static long startOfDayMillis(ZonedDateTime date) {
        ZonedDateTime d = date.truncatedTo(ChronoUnit.DAYS);
        return d.withZoneSameInstant(ZoneOffset.UTC).toEpochSecond() * 1000;
    }

    /**
     * Returns local midnight six days before today, so the span up to now covers seven calendar
     * days including today. On a Wednesday, it is the midnight that starts the previous Thursday.
     */
    public static long startOfWeek() {
        Instant i = Instant.now();
        LocalDateTime fixedDateTime = LocalDateTime.ofInstant(i, ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS);
        LocalDateTime truncatedDateTime = fixedDateTime.minus(6, ChronoUnit.DAYS);
        ZonedDateTime startZoned = truncatedDateTime.atZone(ZoneId.systemDefault());
        Instant startInstant = startZoned.toInstant();
        return startInstant.toEpochMilli();
    }

    /**
     * 24 times 60 times 60 times 1000. These fixed lengths ignore days shortened or lengthened by
     * daylight saving changes, and the week value, 604800000, still fits in an int.
     */
    public static final int MILLIS_PER_DAY = 86400000;
    public static final int MILLIS_PER_WEEK = MILLIS_PER_DAY * 7;
}
