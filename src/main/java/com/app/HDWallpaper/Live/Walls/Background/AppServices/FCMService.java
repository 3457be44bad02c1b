/*
 * Receives Firebase Cloud Messaging data messages, turns them into wallpaper notifications, and
 * keeps the device's messaging token registered with the app server. onMessageReceived parses the
 * data map into a type, texts, an optional hour window and an optional wallpaper. It then shows a
 * text notification, switches notifications on, or goes through showImageNotification, which holds
 * a foreground notification while a background task downloads and saves the picture. The display
 * paths end in showPushNotification, which defers to an alarm when the current hour is outside the
 * window and otherwise calls the static showNotification. When no picture can be had,
 * tryPreloadedNotification and showStaticNotification supply a cached picture or a rotating text,
 * and token handling runs from initToken or onNewToken into sendFcmToken, guarded by the
 * IS_FCM_SEND flag.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.PushDeepLinkActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import analytics.Analytics;

import app.wallpaper.api.FavoriteRequest;
import app.wallpaper.api.ImageRequest;
import app.wallpaper.api.WallpaperRequests;

import app.prefs.PrefsHelper;

import json.JsonParser;

import network.ApiError;
import network.ApiRequest;

import app.push.notify.AppAlarmManager;
import app.push.notify.PushNotificationHandler;

import prefs.AppPreferences;

import push.PushImageCallback;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FCMService extends FirebaseMessagingService {
    public static final int DEFAULT_INDEX = 0;
    public static int notificationColor = 0x454544;
    /**
     * Last non-empty hour window received; unlike fromToTime it is not cleared for each message,
     * and it is what scheduleDailyAlarm hands to the alarm and appends to analytics event names.
     */
    public String savedFromToTime = "";
    /**
     * Hour window of the message now being handled, as "start-end" text; onMessageReceived sets it
     * to null first, so a message without from_to_time is shown at once.
     */
    public String fromToTime = null;

    /**
     * Writes the bitmap as a quality-90 JPEG into the notification directory and returns its
     * absolute path, or null when writing fails. The file name joins the given name and the
     * current millisecond time, so name "512" gives "512_<millis>.jpg" and saves of one image id
     * at different milliseconds get different files. The mActivity context only seeds
     * ForeverPicApplication.appContext when that is still null.
     */
    public static String saveBitmap(final FCMService mActivity, final String name, final Bitmap bmp) {
        if (ForeverPicApplication.appContext == null) {
            ForeverPicApplication.appContext = mActivity.getApplicationContext();
        }
        Context context = ForeverPicApplication.appContext;
        String download_path;
        String download_file_name = name + "_"
                + Calendar.getInstance().getTimeInMillis() + ".jpg";
        download_path = WallpaperUtils.getNotificationDirPath()
                + "/" + download_file_name;
        File file = new File(download_path);
        // mkdirs is applied to the full target path, and whatever then exists at that path is
        // deleted before the stream creates the file.
        file.mkdirs();

        if (file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        // Any failure to open, compress or close is printed and turns into a null result, which
        // the download task tests with TextUtils.isEmpty.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Appends an image id to a comma-separated list of single-quoted ids, e.g. "'12'" and then
     * "'12','40'". Matching on the quoted form keeps an id such as 4 from being found inside '40',
     * so each id is stored once. Every exception is swallowed, so a preferences failure only
     * leaves the list unchanged.
     */
    public static void recordUsedImageId(Context context, String imageId) {
        try {
            AppPreferences preferences = AppPreferences.getInstance(context);
            if (preferences.getUsedNotiImgIds().equalsIgnoreCase("")) {
                String usedIds = "'" + imageId + "'";
                // commit writes synchronously, so the next call already sees the updated list.
                preferences.preferences.edit().putString("USED_NOTI_IMG_IDS", usedIds).commit();
            } else if (!preferences.getUsedNotiImgIds().contains("'" + imageId + "'")) {
                String usedIds = preferences.getUsedNotiImgIds() + "," + "'" + imageId + "'";
                preferences.preferences.edit().putString("USED_NOTI_IMG_IDS", usedIds).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and posts the visible notification. A non-null wall makes it a wallpaper push that
     * opens PushDeepLinkActivity with the wall serialized under "post". A null wall with a message
     * containing NEWLY makes it a section push that carries a tag instead. Either kind is dropped
     * when its user setting is "0", and the wall's id is recorded as used unless that setting made
     * the method return early.
     */
    public static void showNotification(Context context, PkgHDWall wall, Bitmap bitmap, String message, String title) {
        try {
            // The wall's numeric id doubles as notification id and PendingIntent request code,
            // e.g. id "734" gives 734. A null wall or a non-numeric id keeps 989898, so such
            // notifications replace one another.
            int notificationId = 989898;
            try {
                notificationId = Integer.parseInt(wall.getImgId());
            } catch (Exception e) {
            }
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, (String) null);
            // From Android 8 a notification needs a channel, so the builder is recreated on the
            // AI_wallpaper channel, which is registered on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String myIMImportance = "AI_wallpaper";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel myIMMessagesChannel = new NotificationChannel(myIMImportance, context.getResources().getString(R.string.splash_title_name), importance);
                mBuilder = new NotificationCompat.Builder(context, myIMImportance);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                myIMMessagesChannel.setDescription(context.getResources().getString(R.string.splash_title_name));
                mNotificationManager.createNotificationChannel(myIMMessagesChannel);

            }
            Intent pushIntent = new Intent(context, PushDeepLinkActivity.class);
            if (wall != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("post", wall);
                pushIntent.putExtra("bundle", bundle);
                // Returning here skips both the notification and the used-id record at the end.
                String isEnabled = AppPreferences.getInstance(context).getString("notification_enable_daily_wallpaper");
                if (!WallpaperUtils.isBlank(isEnabled) && isEnabled.equals("0")) {
                    Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "0");
                    return;
                } else {
                    Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "1");
                }
            } else if (!WallpaperUtils.isBlank(message) && message.contains("NEWLY")) {
                String messageTag;
                if (message.contains("NEWLY_LIVE")) {
                    messageTag = "NEWLY_LIVE";
                } else if (message.contains("NEWLY_FOURK")) {
                    messageTag = "NEWLY_FOURK";
                } else if (message.contains("NEWLY_DOUBLE")) {
                    messageTag = "NEWLY_DOUBLE";
                } else if (message.contains("NEWLY_PARALLAX")) {
                    messageTag = "NEWLY_PARALLAX";
                } else if (message.contains("NEWLY_STOCK")) {
                    messageTag = "NEWLY_STOCK";
                } else if (message.contains("NEWLY_CATEGORY")) {
                    messageTag = "NEWLY_CATEGORY";
                } else if (message.contains("NEWLY_FORU")) {
                    messageTag = "NEWLY_FORU";
                } else {
                    messageTag = "NEWLY_STATIC";
                }
                Bundle bundle = new Bundle();
                bundle.putString("newly_added_tag", messageTag);
                pushIntent.putExtra("bundle", bundle);
                // Every known tag is then stripped and the text trimmed, so "NEWLY_LIVE New walls"
                // is shown as "New walls"; the tag names hold no regex metacharacters, so
                // replaceAll removes them literally.
                message = message.replaceAll("NEWLY_STATIC", "").trim();
                message = message.replaceAll("NEWLY_FOURK", "").trim();
                message = message.replaceAll("NEWLY_DOUBLE", "").trim();
                message = message.replaceAll("NEWLY_PARALLAX", "").trim();
                message = message.replaceAll("NEWLY_LIVE", "").trim();
                message = message.replaceAll("NEWLY_STOCK", "").trim();
                message = message.replaceAll("NEWLY_CATEGORY", "").trim();
                message = message.replaceAll("NEWLY_FORU", "").trim();

                String isEnabled = AppPreferences.getInstance(context).getString("notification_enable_newly_wallpaper");
                if (!WallpaperUtils.isBlank(isEnabled) && isEnabled.equals("0")) {
                    Analytics.logEvent("Push_Notification_New", "NewlyPushEnable", "0");
                    return;
                } else {
                    Analytics.logEvent("Push_Notification_New", "NewlyPushEnable", "1");
                }
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing PushDeepLinkActivity in the task,
            // clearing activities above it, rather than starting another copy.
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent;
            // Android 12 and later reject a PendingIntent without a mutability flag, hence
            // FLAG_IMMUTABLE there; FLAG_UPDATE_CURRENT makes a repeated request code carry the
            // newest extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, notificationId, pushIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(context, notificationId, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_new);
            // The title is the app name in title case unless the push supplied a non-blank title;
            // an empty body gets a fixed invitation text.
            String titleText = WallpaperUtils.toTitleCase(context.getResources().getString(R.string.splash_title_name));
            if (!WallpaperUtils.isBlank(title))
                titleText = title;
            String bodyText = message;
            if (TextUtils.isEmpty(bodyText)) {
                bodyText = "Click to download and explore more 4k Wallpaper";
            }
            mBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            mBuilder.setLargeIcon(largeIcon);
            mBuilder.setContentTitle(titleText);
            mBuilder.setContentText(bodyText);
            mBuilder.setAutoCancel(true);
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            mBuilder.setSound(defaultSound);
            mBuilder.setColor(0x454544);
            mBuilder.setContentIntent(contentIntent);

            // With a bitmap the expanded view shows the picture with the body as its title;
            // without one it shows the full body text.
            if (bitmap != null) {
                mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(bodyText)
                        .setSummaryText(null));

            } else {
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(bodyText));
            }
            mNotificationManager.notify(notificationId, mBuilder.build());

        } catch (Exception e) {
            // Errors as well as exceptions are printed and swallowed, so a failure while building
            // or posting still lets the used-id record below run.
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // A null wall skips the record, and any failure in it is ignored.
        try {
            if (wall != null)
                recordUsedImageId(context, wall.getImgId());
        } catch (Exception e) {
        }
    }

    /**
     * Asks Firebase for the current token; a changed one is stored and marked unsent. Without
     * Firebase the stored token is used.
     */
    public static void initToken(final Context context) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    AppPreferences preferences = AppPreferences.getInstance(context);
                    // Clearing IS_FCM_SEND together with storing the new token makes sendFcmToken
                    // post it even if an older token was already sent; an unchanged token keeps
                    // the flag, so no second request goes out.
                    if (!token.equals(preferences.getFcmToken())) {
                        preferences.preferences.edit().putBoolean("IS_FCM_SEND", false).putString("fcm_update", token).commit();
                    }
                    // sendFcmToken runs on every success, and its own guards decide whether a
                    // request is made.
                    sendFcmToken(context);
                }
            });
        } catch (Exception e) {
            sendFcmToken(context);
        }
    }

    /**
     * Posts the stored token with the user id to the server at most once per token. It returns
     * without a request when the token or the user id is empty, or when IS_FCM_SEND is already
     * true. Only a successful response sets the flag, so after a failure or error a later call
     * tries again.
     */
    public static void sendFcmToken(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        String token = preferences.getFcmToken();
        if (TextUtils.isEmpty(token))
            return;

        if (preferences.preferences.getBoolean("IS_FCM_SEND", false)) {
            return;
        }
        if (TextUtils.isEmpty(preferences.getUserId())) {
            return;
        }
        if (!TextUtils.isEmpty(preferences.getFcmToken())) {
            WallpaperRequests requests = new WallpaperRequests(context);
            String userId = preferences.getUserId();
            // onFailure and onError leave IS_FCM_SEND false, so the token counts as unsent.
            requests.listener = new ApiRequest.ListResultCallback() {

                @Override
                public void onSuccess(IModel model, int requestCode) {
                    IModelBase resClass = (IModelBase) model;
                    resClass.getStatus();
                    resClass.getMsg();
                    preferences.preferences.edit().putBoolean("IS_FCM_SEND", true).commit();
                }

                @Override
                public void onFailure(ApiError apiError) {

                }

                @Override
                public void onError() {
                }


            };
            // requests, which holds the listener above, is handed to the request together with the
            // user id and token.
            FavoriteRequest request = new FavoriteRequest(requests.context, userId, token, requests);
            request.requestType = 102;
            request.execute();
        }
    }

    /**
     * Handles one data message. Parse failures are caught, so a bad type value leaves fcm_type at
     * 0 and the message ends with only analytics logged. The Step_0 to Step3 events mark how far a
     * message got.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        remoteMessage.getData().toString();
        // The text of the whole data map is a first filter: it passes when "type" appears anywhere
        // in it, as a key or a value, and the params check below then requires an actual type key.
        String msg_type = remoteMessage.getData().toString();
        remoteMessage.getFrom();

        String title = null, message = null, show_direct = "";
        int show_preload = 0, fcm_type = 0;
        PkgHDWall pkgHDWallInfo = null;
        // Reset for each message, so a window from an earlier message does not apply to this one.
        fromToTime = null;

        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_0");
        if (TextUtils.isEmpty(msg_type))
            return;
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_1");
        if (!msg_type.contains("type"))
            return;
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_2");
        try {
            Map<String, String> params = remoteMessage.getData();
            if (params != null && params.containsKey("type")) {
                // A non-numeric type throws here and is caught below, skipping all remaining
                // fields.
                fcm_type = Integer.parseInt(params.get("type"));
                if (params.containsKey("title")) {
                    title = "" + params.get("title");
                }
                if (params.containsKey("message")) {
                    message = "" + params.get("message");
                }
                if (params.containsKey("from_to_time")) {
                    fromToTime = "" + params.get("from_to_time");
                }
                try {
                    if (params.containsKey("show_preloaded_first")) {
                        // Only the value 1 later matters: it makes showImageNotification try a
                        // preloaded picture first.
                        show_preload = Integer.parseInt("" + params.get("show_preloaded_first"));
                    }
                } catch (Exception e) {
                }
                //image with details
                try {
                    // The wallpaper detail is a JSON document whose first data entry becomes the
                    // wall; an empty list or bad JSON is caught and leaves the wall null. When the
                    // daily wallpaper setting is "0" the whole message is dropped here, before
                    // type handling.
                    if (params.containsKey("img_details")) {
                        String isEnabled = AppPreferences.getInstance(getApplicationContext()).getString("notification_enable_daily_wallpaper");
                        if (!WallpaperUtils.isBlank(isEnabled) && isEnabled.equals("0")) {
                            Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "0");
                            return;
                        }
                        String img_details = "" + params.get("img_details");
                        if (!WallpaperUtils.isBlank(img_details)) {
                            PkgHDWallInfoModel imageListBean = new PkgHDWallInfoModel();
                            try {
                                imageListBean = JsonParser.getInstance().fromJson(img_details, PkgHDWallInfoModel.class);
                                pkgHDWallInfo = imageListBean.getData().get(0);
                                if (params.containsKey("show_direct")) {
                                    // show_direct is read only after parsing succeeded, so it
                                    // never applies without a wall.
                                    show_direct = "" + params.get("show_direct");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Error c) {
                } catch (Exception c) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // savedFromToTime keeps the last non-empty window; a message without one leaves it
        // unchanged.
        if (!TextUtils.isEmpty(fromToTime))
            savedFromToTime = fromToTime;
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step3_Type_" + fcm_type);

        // Type 1 with show_direct "1" and a parsed wall downloads that wall's picture straight
        // away with an empty base path, so a relative picture path is loaded as given. Otherwise
        // the server is asked for notification images, passing the window, and PushImageCallback
        // handles the reply.
        if (fcm_type == 1) {
            if (pkgHDWallInfo != null && !WallpaperUtils.isBlank(show_direct) && show_direct.equals("1")) {
                showImageNotification(pkgHDWallInfo, "", message, title, fcm_type, show_preload);
            } else {
                WallpaperRequests requests = new WallpaperRequests(this);
                AppPreferences.getInstance(this);
                PushImageCallback callback = new PushImageCallback(this, message, title, fcm_type, show_preload, pkgHDWallInfo);
                requests.listener = callback;
                ImageRequest request = new ImageRequest(requests.context, "https://api.example/wallpaper/api/v1/get_notification_img.php", "", "1", "10", "", fromToTime, requests);
                request.requestType = 116;
                request.execute();
            }
        } else if (fcm_type == 2) {
            // Type 2 only switches the notification setting on and shows nothing.
            WallpaperUtils.setNotificationEnabled(getApplicationContext(), true);
        } else if (fcm_type == 3) { //just to show notification
            // Type 3 passes the message string as obj; as it is not a PkgHDWall, it reaches the
            // text-only branch of showPushNotification, still subject to the hour window.
            showPushNotification(message, null, message, title, fcm_type);
        }
    }

    /**
     * The sent flag is cleared before the new token is stored, and sendFcmToken then tries to post
     * it at once.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token");
        AppPreferences preferences = AppPreferences.getInstance(this);
        preferences.preferences.edit().putBoolean("IS_FCM_SEND", false).commit();
        preferences.preferences.edit().putString("fcm_update", token).commit();
        sendFcmToken(this);
    }

    /**
     * Shows a wallpaper push with its downloaded picture. When show_preload is 1 and a cached
     * picture gets shown, nothing is downloaded. Otherwise it starts a foreground notification
     * with id 9988 and the custom layout, then runs the download on the AsyncTask thread pool.
     * Once that finishes it shows the result or a fallback and stops the foreground state.
     */
    public final void showImageNotification(final PkgHDWall pkgHDWallInfo, final String imgPath, final String message, final String title, final int type, final int show_preload) {
        if (show_preload == 1 && tryPreloadedNotification(message, title, type)) {
            Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
            return;
        }
        try {
            // The current time cut down to an int gives a request code that changes from call to
            // call; the PendingIntent wraps an empty Intent.
            int requestId = (int) System.currentTimeMillis();
            Intent intent = new Intent();
            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(getApplicationContext(), requestId, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(getApplicationContext(), requestId, intent, 0);
            }
            RemoteViews rview = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification_forground);
            NotificationCompat.Builder notification;
            // On Android 8 and later the ongoing notification gets its own low-importance channel
            // with no lights or vibration; both branches then call startForeground with the same
            // id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("CheckingNotification", "CheckingNotification", NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.setLightColor(Color.RED);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
                notification = new NotificationCompat.Builder(this, "CheckingNotification");
                notification.setColor(0x454544);
                notification.setSmallIcon(R.mipmap.ic_launcher_small);
                notification.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                notification.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                notification.setAutoCancel(false);
                notification.setOngoing(true);
                notification.setContentIntent(contentIntent);
                notification.setContent(rview);
                startForeground(9988, notification.build());
            } else {
                notification = new NotificationCompat.Builder(this, (String) null);
                notification.setColor(0x454544);
                notification.setSmallIcon(R.mipmap.ic_launcher_small);
                notification.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
                notification.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                notification.setAutoCancel(false);
                notification.setOngoing(true);
                notification.setContentIntent(contentIntent);
                notification.setContent(rview);
                startForeground(9988, notification.build());
            }
        } catch (Error e) {
        } catch (Exception e) {
        }
        // doInBackground waits on Glide's blocking get, which must run off the main thread;
        // onPostExecute runs on the main thread and posts the result.
        class ImageLoadTask extends AsyncTask<String, String, Bitmap> {
            public String savedPath;

            public ImageLoadTask(Context context) {
            }

            @Override
            public Bitmap doInBackground(String... param) {
                Bitmap b = null;
                try {
                    // A picture path starting with http is used as is; otherwise it is appended to
                    // imgPath, so base "B/" and "a/1.jpg" give "B/a/1.jpg". An empty path leaves
                    // the URL empty, and a null wall throws here, is caught, and returns null.
                    String imgPathForNoti = pkgHDWallInfo.getImgPathForNoti();
                    String fullUrl = "";
                    if (!TextUtils.isEmpty(imgPathForNoti)) {
                        if (imgPathForNoti.startsWith("http")) {
                            fullUrl = imgPathForNoti;
                        } else
                            fullUrl = imgPath + imgPathForNoti;
                    }
                    Bitmap bitmap = Glide.with(FCMService.this)
                            .asBitmap()
                            .load(fullUrl)
                            .submit()
                            .get();
                    pkgHDWallInfo.setNotification_msg(message);
                    pkgHDWallInfo.setNotification_title(title);

                    // The picture is saved locally and the wall's thumbnail path points at that
                    // file, so showPushNotification can delete it after display; the window is
                    // copied onto the wall only when saving succeeded.
                    savedPath = saveBitmap(FCMService.this, pkgHDWallInfo.getImgId(), bitmap);
                    if (!TextUtils.isEmpty(savedPath)) {
                        pkgHDWallInfo.setImgPathThumbnail(savedPath);
                        if (!TextUtils.isEmpty(fromToTime)) {
                            pkgHDWallInfo.setNotificationTimeDuration(fromToTime);
                        }
                    }
                    b = bitmap;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return b;
            }

            @Override
            public void onPostExecute(Bitmap b) {
                super.onPostExecute(b);
                // Fallback order: the downloaded picture, then a cached preloaded one, then a
                // rotating static text.
                if (b != null) {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "Direct");
                    showPushNotification(pkgHDWallInfo, b, message, title, type);
                } else if (tryPreloadedNotification(message, title, type)) {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
                } else {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "StaticMsg");
                    showStaticNotification();
                }
                // stopForeground(true) removes the ongoing download notification in every outcome,
                // and any failure there is swallowed.
                Service mActivity = FCMService.this;
                try {
                    mActivity.stopForeground(true);
                } catch (Exception e) {
                } catch (Error e) {
                }
            }
        }
        ImageLoadTask task = new ImageLoadTask(this);
        // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
        // queuing on the serial default executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sets an alarm for the next occurrence of the start hour and keeps the current minutes and
     * seconds. At 22:15 with start hour 9, today's 09:15 has passed, so tomorrow's 09:15 is used;
     * at 07:40 it is today's 09:40. The wall or message and the saved window go with the alarm,
     * and if even the next day's time is not in the future only a skip event is logged.
     */
    public final void scheduleDailyAlarm(int startTimeHour, Object obj) {
        Calendar now = Calendar.getInstance();
        Calendar workTime = Calendar.getInstance();
        workTime.setTime(new Date());
        workTime.set(Calendar.HOUR_OF_DAY, startTimeHour);
        long nextAlarmMillis = workTime.getTimeInMillis();
        if (nextAlarmMillis > now.getTimeInMillis()) {
            AppAlarmManager.scheduleAlarm(getApplicationContext(), "com.app.hdwallpaper.live.walls.background.ALARM_NOTIFICATION", nextAlarmMillis, obj, savedFromToTime);
        } else {
            nextAlarmMillis += AlarmManager.INTERVAL_DAY;
            if (nextAlarmMillis > now.getTimeInMillis()) {
                AppAlarmManager.scheduleAlarm(getApplicationContext(), "com.app.hdwallpaper.live.walls.background.ALARM_NOTIFICATION", nextAlarmMillis, obj, savedFromToTime);
            } else {
                Analytics.logEvent("Push_Notification_New" + WallpaperUtils.getUnderscoredName(savedFromToTime), "Push_With_Duration", "Push_Alarm_Skip");
            }
        }
    }

    /**
     * Looks through the noti_pre_downloaded list for a cached picture, shows the first usable one
     * through showPushNotification and returns true. An entry is usable only when its thumbnail
     * path is a non-blank local path inside the notification directory, the file exists and it
     * decodes. The pre_noti_download_enable flag defaults to true; when it is false the method
     * returns false without scheduling anything.
     */
    public final boolean tryPreloadedNotification(String message, String title, int type) {
        boolean shown = false;
        try {
            AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
            boolean enabled = preferences.preferences.getBoolean("pre_noti_download_enable", true);
            if (!enabled)
                return false;
            String json = preferences.getString("noti_pre_downloaded");
            PkgHDWallInfoModel imageListBean = new PkgHDWallInfoModel();
            try {
                imageListBean = JsonParser.getInstance().fromJson(json, PkgHDWallInfoModel.class);
                List<PkgHDWall> list = imageListBean.getData();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        PkgHDWall wallInfo = list.get(i);
                        String imgPath = wallInfo.getImgPathThumbnail();
                        if (!WallpaperUtils.isBlank(imgPath) && !imgPath.contains("http")) {
                            if (!imgPath.contains(WallpaperUtils.getNotificationDirPath())
                                    || !new File(imgPath).exists())
                                continue;
                        } else continue;
                        Bitmap bitmap = PushNotificationHandler.loadThumbnail(getApplicationContext(), wallInfo.getImgPathThumbnail());
                        if (bitmap != null) {
                            wallInfo.setNotification_msg(message);
                            // Only the message is copied onto the cached wall; the title is passed
                            // along separately.
                            showPushNotification(wallInfo, bitmap, message, title, type);
                            shown = true;
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When nothing was shown an internet check is scheduled; bad or missing JSON also ends
            // here, with shown still false.
            if (!shown) {
                WallpaperUtils.scheduleInternetCheck(getApplicationContext());
            }

        } catch (Exception e) {
        }
        return shown;
    }

    /**
     * Gate for every display path. fromToTime holds "start-end" hours, both inclusive. With
     * "9-21", a push at 8 or 22 o'clock schedules an alarm for the start hour and is not shown
     * now, while one from 9 to 21 is shown at once. A window without exactly two parts, or with
     * non-numeric hours, is ignored and the push is shown at once.
     */
    public final void showPushNotification(Object obj, Bitmap bitmap, String message, String title, int type) {
        boolean canRunNow = true;
        if (!TextUtils.isEmpty(fromToTime)) {
            String[] timeInfo = fromToTime.split("-");
            if (timeInfo.length == 2) {
                try {
                    int startTimeHour = Integer.parseInt(timeInfo[0]);
                    int endTimeHour = Integer.parseInt(timeInfo[1]);
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    if (currentHour < startTimeHour || currentHour > endTimeHour) {
                        if (currentHour < startTimeHour) {
                            scheduleDailyAlarm(startTimeHour, obj);
                        } else if (currentHour > endTimeHour) {
                            scheduleDailyAlarm(startTimeHour, obj);
                        }
                        canRunNow = false;
                    } else {
                        Analytics.logEvent("Push_Notification_New" + WallpaperUtils.getUnderscoredName(savedFromToTime), "Push_With_Duration", "Push_Direct_Received");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (canRunNow) {
            // A wall is shown only with a bitmap; after display its local thumbnail file (any path
            // without http) is deleted, so each saved picture is used once.
            if (obj != null && obj instanceof PkgHDWall) {
                if (bitmap != null) {
                    showNotification(getApplicationContext(), (PkgHDWall) obj, bitmap, message, title);
                    try {
                        String imgPath = ((PkgHDWall) obj).getImgPathThumbnail();
                        if (!TextUtils.isEmpty(imgPath)) {
                            if (!imgPath.contains("http")) {
                                if (new File(imgPath).exists())
                                    new File(imgPath).delete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 3) {
                showNotification(getApplicationContext(), null, null, message, title);
            }
        }
    }

    /**
     * Shows the next entry of ThemeConfig.notificationMessages as a type 3 text push, cycling with
     * STATIC_NOTI_COUNTER. With three messages the counter starts at 0, and entries 0, 1 and 2 are
     * shown while 1, 2 and 3 are stored. Index 3 then throws, entry 0 is shown and the counter is
     * set to 1, so the cycle repeats.
     */
    public void showStaticNotification() {
        String staticMessage = "";
        final AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());
        try {
            int staticMessageCounter = preferences.preferences.getInt("STATIC_NOTI_COUNTER", -1);
            // -1 means no counter is stored yet; it is set to 0 and read back.
            if (staticMessageCounter == -1) {
                preferences.preferences.edit().putInt("STATIC_NOTI_COUNTER", 0).commit();
                staticMessageCounter = preferences.preferences.getInt("STATIC_NOTI_COUNTER", -1);
            }
            staticMessage = ThemeConfig.notificationMessages[staticMessageCounter];
            preferences.preferences.edit().putInt("STATIC_NOTI_COUNTER", staticMessageCounter + 1).commit();
        } catch (Exception e) {
            staticMessage = ThemeConfig.notificationMessages[0];
            PrefsHelper.setInt(preferences.preferences, "STATIC_NOTI_COUNTER", 1);
        }
        String message = staticMessage;
        // A null title lets showNotification use the app name, and the text still passes the hour
        // window check.
        showPushNotification(message, null, message, null, 3);
    }

}
