/*
 * Handles an alarm broadcast by passing the intent's extras to
 * PushNotificationHandler.handlePushBundle. It first creates the shared handler instance if none
 * exists. Then, while holding PushNotificationHandler.lock, it keeps the CPU awake with a partial
 * wake lock until the bundle has been handled.
 */
package com.app.HDWallpaper.Live.Walls.Background.ManagersAndReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import app.push.notify.PushNotificationHandler;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(null == PushNotificationHandler.instance) {
            PushNotificationHandler.instance = new PushNotificationHandler(context);
        }
        // Holding the shared lock makes this handling wait for, and exclude, other code that
        // synchronises on PushNotificationHandler.lock.
        synchronized (PushNotificationHandler.lock) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "4K Wallpapers:PARTIAL WAKE LOCK");
            // A partial wake lock keeps the CPU running without the screen, so the device cannot
            // sleep while the push bundle is processed.
            wakeLock.acquire();

            Log.i("AppAlarmReceiver", "Alarm Received. Action: 0 " + intent.getAction());
            Log.i("AppAlarmReceiver", "::::::::::: Alarm Received0");

            String action = intent.getAction();
            PushNotificationHandler.handlePushBundle(context, intent.getExtras(),false);

            Log.i("AppAlarmReceiver", "Alarm Received. Action: 9");

            wakeLock.release();
        }
    }
}
