/*
 * Sets an exact RTC wakeup alarm whose broadcast carries the push content, and logs that the alarm
 * was set under the from-to time.
 */
package app.push.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.HDWallpaper.Live.Walls.Background.ManagersAndReceivers.AlarmReceiver;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import analytics.Analytics;
import app.wallpaper.WallpaperUtils;
import json.JsonParser;

/**
 * Sets a one-off alarm that delivers the push to AlarmReceiver: a wallpaper as JSON under "post",
 * anything else as the text under "message".
 */
public class AppAlarmManager {

    /**
     * triggerAtMillis is wall-clock time. fromToTime only names the analytics event.
     */
    public static void scheduleAlarm(Context context, String action, long triggerAtMillis, Object obj, String fromToTime) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(action);
        // A PkgHDWall goes in as JSON under "post", which PushNotificationHandler reads first.
        if (obj instanceof PkgHDWall) {
            intent.putExtra("post", JsonParser.getInstance().toJson(obj));
        } else {
            // Anything else goes in as its string form, so a null obj becomes "null".
            intent.putExtra("message", "" + obj);
        }
        // The request code is the clock truncated to int. Alarms set at different moments get
        // different PendingIntents, so FLAG_UPDATE_CURRENT does not overwrite an earlier alarm's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        // The event name is "Push_Notification_New" followed by the underscored fromToTime.
        Analytics.logEvent("Push_Notification_New" + WallpaperUtils.getUnderscoredName(fromToTime), "Push_With_Duration", "Push_Alarm_Set");
    }
}
