/*
 * Runs when the reminder alarm fires. It picks a sound from the intent's "sound" extra, posts a
 * high-priority notification that opens TodayActivity when tapped, and then asks ReminderManager
 * for the following alarm. The alarm that led here fires only once, so this rescheduling is what
 * keeps reminders going.
 */
package com.quadelia.waterlogged.reminders;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.quadelia.waterlogged.R;
import com.quadelia.waterlogged.WaterloggedApplication;
import com.quadelia.waterlogged.activities.TodayActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // Reminder id, used as the notification id.
        long reminderId = intent.getLongExtra("id", 0);

        // Sound codes: 7 is silent and 6 is the system default notification sound. 2 through 5 are
        // bundled raw sounds, and 1, a missing extra or any other value uses the water sound.
        int soundId = intent.getIntExtra("sound", 1);
        Uri uri = null;
        if (soundId == 7) {
            // No sound.
        } else if (soundId == 6) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            int resId ;
            switch (soundId) {
                case 2:
                    resId = R.raw.bubbles;
                    break;
                case 3:
                    resId = R.raw.drop;
                    break;
                case 4:
                    resId = R.raw.rain;
                    break;
                case 5:
                    resId = R.raw.shortwater;
                    break;
                case 1:
                default:
                    resId = R.raw.water;
                    break;
            }
            // An android.resource URI built from the package name and raw resource id lets the
            // notification play a bundled sound.
            uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resId);
        }

        Intent notificationIntent = new Intent(context, TodayActivity.class);
        // With these flags an existing TodayActivity is reused and the activities above it are
        // cleared, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.waterlogged_white_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_notification))
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setColor(WaterloggedApplication.get().getResources().getColor(R.color.blue))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.reminder_notification)));
        // A null uri is the silent case, and it leaves the builder with no sound set.
        if (uri != null) {
            builder.setSound(uri);
        }
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify((int) reminderId, notification);

        // Sets the next one-shot alarm, because the one that fired is now used up.
        ReminderManager.scheduleNextAlarm();
    }
}
