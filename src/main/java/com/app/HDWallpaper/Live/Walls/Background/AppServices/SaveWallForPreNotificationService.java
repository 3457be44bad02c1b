/*
 * A foreground service that runs only while the network is available and
 * WallpaperUtils.shouldDownloadPreNoti agrees; if either check fails, it stops itself at once.
 * While running, it shows an ongoing low-importance notification, posts a 30-second
 * SplashTimeoutTask, clears the pre-notification cache and asks WallpaperRequests for splash
 * wallpapers through a SplashCallback bound to this service. Downloads submitted by
 * downloadWallpaper are tracked in pendingPaths. removePendingPath stops the service when that
 * list empties. onDestroy removes the foreground notification and cancels the pending timeout.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import prenotification.SplashCallback;
import prenotification.DownloadListener2;
import prenotification.SplashTimeoutTask;
import prefs.AppPreferences;

import app.wallpaper.api.WallpaperRequests;
import app.wallpaper.WallpaperUtils;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;

public class SaveWallForPreNotificationService extends Service {

    /**
     * Holds the paths of submitted downloads not yet removed by removePendingPath. Once the list
     * becomes empty there, the service stops.
     */
    public ArrayList<String> pendingPaths = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * is the main thread for a Service, so the timeout runs there.
     */
    public Handler handler = new Handler();
    /**
     * Stays null unless onCreate passes both checks and posts the timeout. onDestroy uses this
     * reference to cancel it.
     */
    public Runnable timeoutRunnable;

    /**
     * Registers the path before submitting the request, so a DownloadListener2 callback for this
     * path can find it in pendingPaths. A file already at the path is deleted first; if the delete
     * fails, the exception is printed and the download still goes ahead. The Pump request uses one
     * thread and a listener that holds this service.
     */
    public void downloadWallpaper(String path, String link) {
        pendingPaths.add(path);
        try {
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        DownloadConfig config = DownloadConfig.newBuilder()
                .setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(1 * 4096)
                .build();

        Pump.newRequest(link, path)
                .listener(new DownloadListener2(this))
                .threadNum(1)
                .setRetry(0, 200)
                .submit();
    }

    @Override
    public IBinder onBind(Intent arg0) {

        // Returning null means clients cannot bind; the service is used only in started mode.
        return null;
    }

    @Override
    @TargetApi(21)
    public void onCreate() {

        super.onCreate();
        // Both guards must pass before anything is shown or requested. Otherwise stopSelf ends the
        // service without ever calling startForeground.
        if (WallpaperUtils.isNetworkAvailable(getApplicationContext())) {
            if (WallpaperUtils.shouldDownloadPreNoti(getApplicationContext())) {

                PendingIntent contentIntent = null;
                // Casting the millisecond clock to int keeps only its low 32 bits. That still
                // gives a request code that differs between calls, so each PendingIntent is
                // distinct.
                int uniqueInt = (int) System.currentTimeMillis();
                Intent notificationIntent = new Intent();

                // From Android 12 (S), a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is passed there; older versions receive flags 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    contentIntent = PendingIntent.getActivity(
                            this.getApplicationContext(),
                            uniqueInt, notificationIntent,
                            PendingIntent.FLAG_IMMUTABLE);
                } else {
                    contentIntent = PendingIntent.getActivity(
                            this.getApplicationContext(),
                            uniqueInt, notificationIntent, 0);
                }

                RemoteViews contentViewSmall = new RemoteViews(this.getApplicationContext()
                        .getPackageName(), R.layout.custom_notification_small);

                // Android O and later require a notification channel. Creating a channel with an
                // id that already exists does not add a second one.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    String CHANNEL_ID = "CheckingNotification";
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                            "CheckingNotification",
                            NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableLights(false);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(false);
                    notificationManager.createNotificationChannel(notificationChannel);

                    NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                    int notificationColor = FCMService.notificationColor;
                    notBuilder.setColor(4539716);
                    notBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
                    // This later setColor replaces the constant set two lines above, so the
                    // notification uses the colorPrimary resource.
                    notBuilder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                    notBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
                    notBuilder.setAutoCancel(false);
                    // Ongoing and not auto-cancelled, so the user cannot dismiss the notification
                    // while the service runs.
                    notBuilder.setOngoing(true);
                    notBuilder.setContentIntent(contentIntent);
                    notBuilder.setContent(contentViewSmall);

                    // Both branches use notification id 9999. stopForeground(true) in onDestroy
                    // removes that notification.
                    startForeground(9999, notBuilder.build());
                } else {
                    // Versions before O have no channels, so a null channel id is given.
                    NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this, (String) null);
                    int notificationColor = FCMService.notificationColor;
                    notBuilder.setColor(4539716);
                    notBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
                    notBuilder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                    notBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
                    notBuilder.setAutoCancel(false);
                    notBuilder.setOngoing(true);
                    notBuilder.setContentIntent(contentIntent);
                    notBuilder.setContent(contentViewSmall);

                    startForeground(9999, notBuilder.build());
                }

                // 1000 * 30 = 30,000 ms. The task receives this service, and its reference is kept
                // so onDestroy can remove it if the service ends first.
                handler.postDelayed(timeoutRunnable = new SplashTimeoutTask(this), 1000 * 30);

                WallpaperUtils.clearPreNotificationCache(getApplicationContext());
                Context applicationContext = getApplicationContext();
                AppPreferences appPreferences = AppPreferences.getInstance(applicationContext);
                // The stored value is reset to empty and then read back. Any blank or null result
                // is normalised to "" before it is passed as the key.
                appPreferences.putString("splash_msg", "");
                String api_key = appPreferences.getString("splash_msg");
                if (WallpaperUtils.isBlank(api_key)) {
                    api_key = "";
                }
                WallpaperRequests wallpaperRequests = new WallpaperRequests(applicationContext);
                // The SplashCallback receives this service instance and the application context.
                wallpaperRequests.loadRandomWallpapers("https://wallpapers.example/wallpaper/api/v1/get_splash_img.php","1","10","1",true,api_key,
                        new SplashCallback(this,applicationContext));
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. Recreation runs
        // onCreate again, including both checks.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {

        // Removes the foreground notification before cancelling the timeout, and ignores any
        // exception from removeCallbacks so super.onDestroy is always reached.
        stopForeground(true);
        try {
            handler.removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a path added twice needs two calls.
     * Example: with [a, b], removing a leaves one entry and the service keeps running; removing b
     * empties the list and stopSelf is called. Any exception also stops the service.
     */
    public static void removePendingPath(SaveWallForPreNotificationService check, String downloadedPath) {
        try {
            check.pendingPaths.remove(downloadedPath);
            if (check.pendingPaths.size() == 0) {
                check.stopSelf();
            }
        } catch (Exception e) {
            check.stopSelf();
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
}
