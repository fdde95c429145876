/*
 * A started service that schedules the next reminder alarm through ReminderManager and stops
 * itself at once; binding is refused because onBind returns null.
 */
package com.quadelia.waterlogged.reminders;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import timber.log.Timber;

public class AlarmService extends Service {
    private static final String TAG = "AlarmService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");

        ReminderManager.scheduleNextAlarm();
        // stopSelf(startId) stops the service only if no newer start request has arrived.
        stopSelf(startId);

        return super.onStartCommand(intent, flags, startId);
    }
}
