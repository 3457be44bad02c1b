/*
 * Receives the bitmap that Glide decodes for loadWallpaper and writes it as a WEBP file in the
 * auto directory. It records that path and the change time in preferences and makes the bitmap the
 * engine's only displayed image. Both callbacks end by clearing the service's imageLoading flag,
 * which ends the load started in onVisibilityChanged.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

public class WallBitmapTarget extends SimpleTarget<Bitmap> {
    public final AutoWallService.AutoWallEngine engine;

    /**
     * The width and height set the size Glide decodes to; loadWallpaper passes the engine's screen
     * size.
     */
    public WallBitmapTarget(AutoWallService.AutoWallEngine engine, int loadIntegerWidth, int loadIntegerHeight) {
        super(loadIntegerWidth, loadIntegerHeight);
        this.engine = engine;
    }

    @Override
    public void onResourceReady(Bitmap loadedBitmap, Transition<? super Bitmap> transition) {
        if (engine.bitmaps == null)
            engine.bitmaps = new ArrayList<>();
        if (engine.bitmaps != null)
            engine.bitmaps.clear();
        // Preview engines write a separate temp file, so a preview never replaces the live
        // wallpaper's file that handle checks for key 10.
        String fPath = WallpaperUtils.getAutoDirPath() + "/"
                + (engine.isPreview() ? ThemeConfig.autoTempFileName : ThemeConfig.autoFileName);
        File f = new File(fPath);
        if (f.exists()) {
            f.delete();
        }
        String path = null;
        try {
            FileOutputStream out = new FileOutputStream(f);
            // Quality 90 is passed to compress. If writing fails, path stays null and preferences
            // keep the old path, while the new bitmap is still shown.
            loadedBitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
            out.flush();
            out.close();
            path = f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(path)) {
            if (engine.isPreview()) {
                engine.getPrefs().setAutoImagesTemp(
                        path);
            } else {
                engine.getPrefs().setAutoImages(
                        path);
            }
        }
        // Index 0 with a single-item list makes drawFrame show this bitmap at once.
        engine.imageIndex = 0;
        if (engine.bitmaps != null)
            engine.bitmaps.clear();
        engine.bitmaps.add(loadedBitmap);
        engine.drawFrame();
        if (engine.isPreview()) {
            engine.getPrefs()
                    .saveLastAutoChangeTimeTemp();
        } else {
            engine.getPrefs()
                    .saveLastAutoChangeTime();
        }
        // Zeroing lastChangeTime makes the next onVisibilityChanged read the time just saved from
        // preferences instead of an older value held in memory.
        engine.getService().lastChangeTime = 0;
        engine.changeDue = false;
        engine.getService().imageLoading = false;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Clearing the flag on failure lets the next visibility event try again.
        engine.getService().imageLoading = false;
    }
}
