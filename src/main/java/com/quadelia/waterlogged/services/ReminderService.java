/*
 * Reads and updates reminder rows through the content resolver. Each setter rebuilds the given
 * reminder with one field changed and writes the row matched by that reminder's id. It then
 * notifies observers of the reminders URI, reschedules the next alarm and returns the rebuilt
 * reminder to the caller.
 */
package com.quadelia.waterlogged.services;

import android.content.ContentResolver;
import android.database.Cursor;

import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.models.contracts.Reminder;
import com.quadelia.waterlogged.models.contracts.ReminderRecord;
import com.quadelia.waterlogged.reminders.ReminderManager;


public class ReminderService {

    /**
     * Returns the first row whose id matches, or null when no row matches or the query gives no
     * cursor. Any cursor obtained is closed before returning.
     */
    public static Reminder getReminder(String id){
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        Reminder reminder = null;
        Cursor cursor = cr.query(Reminder.CONTENT_URI, null, "id=?", new String[]{id}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                reminder = ReminderRecord.buildFromCursor(cursor);
            }
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return reminder;
    }

    /**
     * The row is found by the id of the reminder passed in. If no row has that id, the update
     * changes nothing, yet the alarm is still rescheduled and the rebuilt reminder is returned.
     */
    public static Reminder setStartTime(Reminder reminder, int startTime) {
        Reminder.Adapter updatedReminder = Reminder.Adapter.builder(reminder).startTime(startTime).build();
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        cr.update(Reminder.CONTENT_URI, updatedReminder.getContentValues(), "id=?", new String[]{reminder.id()});
        // The explicit notification lets content observers of the reminders URI reload after the
        // write.
        cr.notifyChange(Reminder.CONTENT_URI, null);
        // Rescheduling comes after the write and the notification, the same order every setter
        // uses.
        ReminderManager.scheduleNextAlarm();
        return updatedReminder;
    }

    /**
     * Follows the same write, notify and reschedule sequence as setStartTime, changing finishTime
     * instead.
     */
    public static Reminder setEndTime(Reminder reminder, int endTime) {
        Reminder.Adapter updatedReminder = Reminder.Adapter.builder(reminder).finishTime(endTime).build();
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        cr.update(Reminder.CONTENT_URI, updatedReminder.getContentValues(), "id=?", new String[]{reminder.id()});
        cr.notifyChange(Reminder.CONTENT_URI, null);
        ReminderManager.scheduleNextAlarm();
        return updatedReminder;
    }

    /**
     * Follows the same sequence, changing whether the reminder is enabled.
     */
    public static Reminder setEnabled(Reminder reminder, boolean enabled) {
        Reminder.Adapter updatedReminder = Reminder.Adapter.builder(reminder).enabled(enabled).build();
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        cr.update(Reminder.CONTENT_URI, updatedReminder.getContentValues(), "id=?", new String[]{reminder.id()});
        cr.notifyChange(Reminder.CONTENT_URI, null);
        ReminderManager.scheduleNextAlarm();
        return updatedReminder;
    }

    /**
     * Follows the same sequence, changing the reminder's interval.
     */
    public static Reminder setInterval(Reminder reminder, int interval) {
        Reminder.Adapter updatedReminder = Reminder.Adapter.builder(reminder).interval(interval).build();
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        cr.update(Reminder.CONTENT_URI, updatedReminder.getContentValues(), "id=?", new String[]{reminder.id()});
        cr.notifyChange(Reminder.CONTENT_URI, null);
        ReminderManager.scheduleNextAlarm();
        return updatedReminder;
    }

    /**
     * Follows the same sequence, changing the reminder's sound.
     */
    public static Reminder setSound(Reminder reminder, int sound) {
        Reminder.Adapter updatedReminder = Reminder.Adapter.builder(reminder).sound(sound).build();
        ContentResolver cr = WaterloggedApplication.get().getContentResolver();
        cr.update(Reminder.CONTENT_URI, updatedReminder.getContentValues(), "id=?", new String[]{reminder.id()});
        cr.notifyChange(Reminder.CONTENT_URI, null);
        ReminderManager.scheduleNextAlarm();
        return updatedReminder;
    }
}
