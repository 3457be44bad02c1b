/*
 * Turns the extras of a delayed push into a notification. A "post" holds a wallpaper whose
 * thumbnail path points to a local image file. Without one, a "message" holds plain text. Both
 * paths end in FCMService.showNotification.
 */
package app.push.notify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import app.wallpaper.WallpaperUtils;
import json.JsonParser;

import java.io.File;

/**
 * Shows a push that AppAlarmManager put off: the wallpaper with its saved image, or the text.
 */
public class PushNotificationHandler {
    /**
     * Not set by this class.
     */
    public static PushNotificationHandler instance;
    public static final Object lock = new Object();
    public final Context context;

    public PushNotificationHandler(Context context) {
        // Holds the application context, so it does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * fromJob is not read.
     */
    public static void handlePushBundle(Context context, Bundle bundle, boolean fromJob) {
        if (bundle == null)
            return;
        try {
            String post = bundle.getString("post");
            // "post" takes priority, so a bundle holding both shows only the wallpaper.
            if (!WallpaperUtils.isBlank(post)) {
                // Here the thumbnail path is a local file path, not a URL.
                PkgHDWall wall = JsonParser.getInstance().fromJson(post, PkgHDWall.class);
                Bitmap bitmap = loadThumbnail(context, wall.getImgPathThumbnail());
                // As on a direct push, a wallpaper without its image is not shown, and the local
                // file is deleted once the notification holds the bitmap.
                if (bitmap != null) {
                    FCMService.showNotification(context, wall, bitmap, wall.getNotification_msg(), wall.getNotification_title());
                    new File(wall.getImgPathThumbnail()).delete();
                }
            } else if (bundle.containsKey("message")) {
                FCMService.showNotification(context, null, null, bundle.getString("message"), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a blank path, a file that cannot be decoded, or any Exception or Error
     * thrown while decoding.
     */
    public static Bitmap loadThumbnail(Context context, String path) {
        try {
            return WallpaperUtils.isBlank(path) ? null : BitmapFactory.decodeFile(path);
        } catch (Exception | Error e) {
            return null;
        }
    }
}
