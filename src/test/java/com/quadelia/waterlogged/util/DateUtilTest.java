/*
 * Checks DateUtil's day and week boundaries, its weekday numbering, its today and yesterday tests,
 * and its interval and reminder-time text. It runs under Robolectric so formatInterval can be
 * given an application Context.
 */
package com.quadelia.waterlogged.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    @Test
    public void dayStartsAreLocalMidnightForAZonedDateAndUtcMidnightForAnInstant() {
        // Before the spring daylight switch Los Angeles is at UTC-8, so midnight of March 5 there
        // is 08:00Z, and the 21:30 evening time stays on that day.
        ZonedDateTime evening = ZonedDateTime.of(2024, 3, 5, 21, 30, 0, 0, ZoneId.of("America/Los_Angeles"));
        assertEquals(Instant.parse("2024-03-05T08:00:00Z").toEpochMilli(), DateUtil.startOfDayMillis(evening));
        // An Instant has no zone, so its day start is taken in UTC: 05:30Z on March 6 goes back to
        // 00:00Z that day.
        assertEquals(Instant.parse("2024-03-06T00:00:00Z").toEpochMilli(),
                DateUtil.startOfDayMillis(Instant.parse("2024-03-06T05:30:00Z")));
    }

    @Test
    public void theWeekIsSevenLocalDaysEndingTodayAndSundayIsDayZero() {
        ZoneId zone = ZoneId.systemDefault();
        // The week is today plus the six days before it, counted from local midnight in the system
        // zone.
        assertEquals(LocalDate.now(zone).minusDays(6).atStartOfDay(zone).toInstant().toEpochMilli(), DateUtil.startOfWeek());
        // 2024-06-02 is a Sunday; starting at noon keeps each one-day step on the neighbouring
        // date even across an hour's daylight shift.
        long sunday = LocalDate.of(2024, 6, 2).atTime(12, 0).atZone(zone).toInstant().toEpochMilli();
        assertEquals(0, DateUtil.dayOfWeek(sunday));
        assertEquals(1, DateUtil.dayOfWeek(sunday + DateUtil.MILLIS_PER_DAY));
        assertEquals(6, DateUtil.dayOfWeek(sunday - DateUtil.MILLIS_PER_DAY));
    }

    @Test
    public void todayAndYesterdayFollowTheCalendarDay() {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
        assertTrue(DateUtil.isToday(now));
        assertFalse(DateUtil.isYesterday(now));
        assertTrue(DateUtil.isYesterday(now.minusDays(1)));
        assertFalse(DateUtil.isToday(now.minusDays(1)));
        assertFalse(DateUtil.isYesterday(now.minusDays(2)));
    }

    @Test
    public void intervalsAndReminderTimesAreWrittenOut() {
        assertEquals("1 hour 30 minutes", DateUtil.formatInterval(null, 90, RuntimeEnvironment.getApplication()).toString());
        assertEquals("2 hours", DateUtil.formatInterval(null, 120, RuntimeEnvironment.getApplication()).toString());
        // A non-null first argument wins over the 90: 1 gives "1 minute", and 0, below, gives
        // null.
        assertEquals("1 minute", DateUtil.formatInterval(1, 90, RuntimeEnvironment.getApplication()).toString());
        assertNull(DateUtil.formatInterval(0, 90, RuntimeEnvironment.getApplication()));
        // 30600 seconds is 8.5 hours, so 8:30 AM, while null falls back to the given 9:00; replace
        // turns the narrow no-break space that some formatters put before AM into a plain space.
        assertEquals("8:30 AM", DateUtil.formatReminderTime(30600, LocalTime.of(9, 0)).replace('\u202f', ' '));
        assertEquals("9:00 AM", DateUtil.formatReminderTime(null, LocalTime.of(9, 0)).replace('\u202f', ' '));
    }
}
