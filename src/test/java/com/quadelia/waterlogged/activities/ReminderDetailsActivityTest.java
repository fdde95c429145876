/*
 * Tests the detail screen of one interval reminder. Setup adds an interval reminder through the
 * add screen, finds its id in the content provider and opens the details with that id. Each test
 * changes one setting through the screen's controls, the switch, the time picker dialog or the
 * wheel dialogs. It then checks both the stored reminder read back through ReminderService and the
 * text shown on screen.
 */
package com.quadelia.waterlogged.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.services.ReminderService;
import com.quadelia.waterlogged.views.WheelView;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.quadelia.waterlogged.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderDetailsActivityTest {
    private ReminderDetailsActivity mDetails;
    private String mId;

    @Before
    public void openAnIntervalReminder() {
        click(start(AddReminderActivity.class), R.id.reminder_add_interval);
        // Setup adds exactly one reminder, so index 0 of the full provider list is the one just
        // added.
        mId = RemindersActivityTest.reminders().get(0).id();
        mDetails = start(ReminderDetailsActivity.class, new Intent().putExtra("reminderId", mId));
    }

    private Reminder stored() {
        return ReminderService.getReminder(mId);
    }

    private String text(int id) {
        // The narrow no-break space some time formats put before AM or PM is swapped for a plain
        // space, so assertions can spell times as "8:15 AM".
        return ((TextView) mDetails.findViewById(id)).getText().toString().replace('\u202f', ' ');
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /** Lets the wheel come to rest on the item, as after the user moved it there. */
    private static void moveWheel(WheelView wheel, int index) {
        // The first child of the wheel's first child gives the row height. Scrolling to index
        // times that height lines the chosen row up in the selection slot.
        int itemHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        wheel.scrollTo(0, index * itemHeight);
        // A down and up touch at the same point end the gesture, so the wheel settles on where it
        // was scrolled and reports the selection.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        // Idling twice also runs work that is posted during the first pass.
        idle();
    }

    @Test
    public void theSwitchEnablesTheReminderAndSchedulesItsAlarm() {
        // A new reminder is disabled, so no alarm exists until the switch is turned on.
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
        click(mDetails, R.id.reminder_enabled);
        assertTrue(stored().enabled());
        assertNotNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void startAndEndTimesComeFromTheTimePicker() {
        assertEquals("8:15 AM", text(R.id.reminder_start_time));
        int[][] rows = {{R.id.reminder_start_time_container, 7, 45}, {R.id.reminder_end_time_container, 21, 0}};
        for (int[] row : rows) {
            click(mDetails, row[0]);
            // Pending fragment transactions are run first, because the picker is added through a
            // transaction and findFragmentByTag cannot see it before that.
            mDetails.getFragmentManager().executePendingTransactions();
            TimePickerDialog picker = (TimePickerDialog) mDetails.getFragmentManager().findFragmentByTag("time");
            ((RadialPickerLayout) ReflectionHelpers.getField(picker, "mTimePicker")).setTime(new Timepoint(row[1], row[2]));
            click((Button) ReflectionHelpers.getField(picker, "mOkButton"));
        }
        // Times are stored as seconds since midnight: 7:45 gives 7*3600 + 45*60 = 27900, and 9 PM
        // gives 21*3600 = 75600.
        assertEquals(Integer.valueOf(7 * 3600 + 45 * 60), stored().startTime());
        assertEquals(Integer.valueOf(21 * 3600), stored().finishTime());
        assertEquals("7:45 AM", text(R.id.reminder_start_time));
        assertEquals("9:00 PM", text(R.id.reminder_end_time));
    }

    @Test
    public void theIntervalComesFromTheHoursAndMinutesWheels() {
        click(mDetails, R.id.reminder_interval_container);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The default 90-minute interval opens with the hours wheel at index 1 and the minutes
        // wheel at index 30.
        assertEquals(1, ((WheelView) dialog.findViewById(R.id.interval_hours)).getSelectedIndex());
        assertEquals(30, ((WheelView) dialog.findViewById(R.id.interval_minutes)).getSelectedIndex());
        moveWheel(dialog.findViewById(R.id.interval_hours), 2);
        moveWheel(dialog.findViewById(R.id.interval_minutes), 5);
        // The stored interval is in minutes: 2 hours and 5 minutes gives 2*60 + 5 = 125.
        assertEquals(Integer.valueOf(125), stored().interval());
        assertEquals("2 hours 5 minutes", text(R.id.reminder_interval));
    }

    @Test
    public void withNoIntervalStoredTheWheelsStartAtNinetyMinutes() {
        ContentValues noInterval = new ContentValues();
        noInterval.putNull("interval");
        // The interval column is set to null directly in the provider, bypassing the screen, and
        // the details are then reopened so they load that row.
        getContentResolver().update(Reminder.CONTENT_URI, noInterval, "id=?", new String[]{mId});
        mDetails = start(ReminderDetailsActivity.class, new Intent().putExtra("reminderId", mId));
        click(mDetails, R.id.reminder_interval_container);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With no stored interval, the wheels still open on 1 hour 30 minutes, the same as the
        // stored 90-minute default.
        assertEquals(1, ((WheelView) dialog.findViewById(R.id.interval_hours)).getSelectedIndex());
        assertEquals(30, ((WheelView) dialog.findViewById(R.id.interval_minutes)).getSelectedIndex());
    }

    @Test
    public void theSoundComesFromTheSoundsWheel() {
        assertEquals("Water", text(R.id.reminder_sound));
        click(mDetails, R.id.reminder_sound_container);
        WheelView sounds = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sounds_list);
        assertEquals(0, sounds.getSelectedIndex());
        moveWheel(sounds, 2);
        // Wheel index 2 is stored as sound 3 and shown as "Drop", while the starting index 0 is
        // shown as "Water".
        assertEquals(Integer.valueOf(3), stored().sound());
        assertEquals("Drop", text(R.id.reminder_sound));
    }
}
