/*
 * Tests the reminder list screen. The add screen is used to create each kind of reminder, and the
 * tests check their stored defaults and summaries, delete one with a left swipe, and open details
 * by tapping a row. The reminders helper reads every row from the content provider ordered by
 * type. The open helper starts the list and waits for the adapter to reach the expected row count,
 * because rows may not be there right after start. The details test also uses the reminders helper
 * to find its reminder id.
 */
package com.quadelia.waterlogged.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.models.contracts.ReminderRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersActivityTest {
    static List<Reminder> reminders() {
        List<Reminder> reminders = new ArrayList<>();
        // Sorting by type gives the smart, daily, interval order that the index-based assertions
        // below expect. Try-with-resources closes the cursor even when building a record throws.
        try (Cursor cursor = getContentResolver().query(Reminder.CONTENT_URI, null, null, null, "type asc")) {
            while (cursor.moveToNext()) {
                reminders.add(ReminderRecord.buildFromCursor(cursor));
            }
        }
        return reminders;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().replace('\u202f', ' ');
    }

    private static RemindersActivity open(int rows) {
        RemindersActivity list = start(RemindersActivity.class);
        RecyclerView rowsView = list.findViewById(R.id.reminder_list);
        // The adapter may be missing or still short right after start, so the helper idles until
        // both checks pass.
        idleUntil(() -> rowsView.getAdapter() != null && rowsView.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void theAddButtonAddsEachKindDisabledAndTheListShowsThem() {
        RemindersActivity list = start(RemindersActivity.class);
        click(list, R.id.reminder_add);
        assertEquals(AddReminderActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // A fresh add screen is started for each kind, because each button click finishes the
        // screen.
        for (int button : new int[]{R.id.reminder_add_smart, R.id.reminder_add_daily, R.id.reminder_add_interval}) {
            AddReminderActivity add = start(AddReminderActivity.class);
            click(add, button);
            assertTrue(add.isFinishing());
        }

        List<Reminder> added = reminders();
        assertEquals(3, added.size());
        // The smart reminder defaults to 9:00 to 17:00 in seconds since midnight, and the daily
        // one to 10:30, which is 10*3600 + 1800 = 37800.
        assertEquals(Integer.valueOf(9 * 3600), added.get(0).startTime());
        assertEquals(Integer.valueOf(17 * 3600), added.get(0).finishTime());
        assertEquals(Integer.valueOf(10 * 3600 + 1800), added.get(1).startTime());
        // The interval reminder defaults to 90 minutes, shown in its summary as "1 hour 30
        // minutes".
        assertEquals(Integer.valueOf(90), added.get(2).interval());
        for (Reminder reminder : added) {
            assertFalse(reminder.enabled());
        }

        RemindersActivity shown = open(3);
        RecyclerView rows = shown.findViewById(R.id.reminder_list);
        List<String> summaries = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = item(rows, i);
            assertEquals("Disabled", text(row, R.id.reminder_enabled));
            summaries.add(text(row, R.id.reminder_title) + ": " + text(row, R.id.reminder_summary));
        }
        // The row order on screen is not asserted, only that each title and summary pair appears.
        assertTrue(summaries.contains("Smart reminder: Drink 8 oz when you fall behind, from 9:00 AM to 5:00 PM"));
        assertTrue(summaries.contains("Daily reminder: Every day at 10:30 AM"));
        assertTrue(summaries.contains("Interval reminder: Every 1 hour 30 minutes from 8:15 AM to 8:15 PM"));
    }

    private static void swipeLeft(View row) {
        long time = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 900, y, 0));
        // Twelve moves take the touch from x 900 to x 300 in 50-pixel steps. Each event's time
        // equals the distance covered, so the 600-pixel swipe ends with the up event at 700 ms.
        for (int x = 850; x >= 300; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + (900 - x), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 300, y, 0));
    }

    @Test
    public void swipingARowShowsDeleteAndDeletingTheLastReminderEmptiesTheList() {
        AddReminderActivity add = start(AddReminderActivity.class);
        click(add, R.id.reminder_add_daily);
        RemindersActivity list = open(1);
        RecyclerView rows = list.findViewById(R.id.reminder_list);
        View row = item(rows, 0);
        swipeLeft(row);
        View delete = row.findViewById(R.id.reminder_delete);
        // The delete view shows up only after the swipe settles, so the test idles until it is
        // visible.
        idleUntil(() -> delete.getVisibility() == View.VISIBLE);

        click(delete);
        // The provider is empty as soon as the click returns, but the list clears only after
        // idling.
        assertTrue(reminders().isEmpty());
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void tappingARowOpensItsDetails() {
        AddReminderActivity add = start(AddReminderActivity.class);
        click(add, R.id.reminder_add_interval);
        RemindersActivity list = open(1);
        click(item(list.findViewById(R.id.reminder_list), 0));
        Intent details = nextStarted(list);
        assertEquals(ReminderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the tapped reminder's id under the same "reminderId" key that
        // the details screen is opened with.
        assertEquals(reminders().get(0).id(), details.getStringExtra("reminderId"));
    }
}
