/*
 * Runs a live wallpaper that shows one downloaded image and replaces it when the engine becomes
 * visible after the configured interval has passed. onVisibilityChanged decides whether a change
 * is due and starts either a favorite lookup or a category request. The listeners and
 * ApplyWallThread end in loadWallpaper, whose WallBitmapTarget saves the bitmap to a file, puts it
 * in the engine's bitmap list and records the change time. drawFrame paints that list every 100 ms
 * while visible, through a Runnable that reschedules itself. The service-level lastChangeTime and
 * imageLoading fields are shared by every engine, and imageLoading blocks a second load while one
 * is running.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.WallpaperRequests;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import handlers.AdLoaderManager;
import handlers.Handler2;

import prefs.AppPreferences;

import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;

public class AutoWallService extends WallpaperService {
    /**
     * Points to the service while its non-preview engine exists; that engine's onCreate sets it
     * and its onDestroy clears it.
     */
    public static AutoWallService instance;
    /**
     * Last change time in epoch milliseconds as read from preferences; 0 means not yet read, so
     * onVisibilityChanged reloads it from the saved value.
     */
    public long lastChangeTime = 0;
    /**
     * Set while a request or image load is running so that onVisibilityChanged starts no second
     * one; it is cleared by WallBitmapTarget or by the failure paths of loadWallpaper and the two
     * listeners.
     */
    public boolean imageLoading = false;

    /**
     * Parses the cached favorites JSON and returns the first entry that has no video path and
     * whose id, wrapped in single quotes, is not in the exclusion string; the quoting keeps id 1
     * from matching inside '12'. Example: with exclusion ",'12','40'" and favorites 12, 40, 7, it
     * returns 7. Missing JSON, a parse error or an empty list yields null, which
     * onVisibilityChanged answers with a server request.
     */
    public static PkgHDWall findFavoriteWall(Context appContext) {
        try {
            AppPreferences prefs = AppPreferences.getInstance(appContext);
            String json = prefs.getString("favorite_list_response");
            String excludedAutoImages = prefs.getExcludedAutoImages();
            List<PkgHDWall> listFav = AutoWallpaperRequest.parseWallInfo(appContext, json, false).getData();
            for (int i = 0; i < listFav.size(); i++) {
                PkgHDWall w = listFav.get(i);
                String imgId = w.getImgId();
                if (WallpaperUtils.isBlank(w.getVideoPath())) {
                    if (WallpaperUtils.isBlank(excludedAutoImages) || !excludedAutoImages.contains("'" + imgId + "'")) {
                        return w;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Fills ForeverPicApplication.appContext while it is still null; the same check is
        // repeated in onCreateEngine and in the engine's onCreate.
        if (ForeverPicApplication.appContext == null) {
            if (getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public Engine onCreateEngine() {
        if (ForeverPicApplication.appContext == null) {
            if (getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
        }
        // A new engine is created for the home-screen wallpaper and for each preview; isPreview
        // tells them apart throughout.
        return new AutoWallEngine();
    }

    /**
     * Holds the bitmap list, the frame timer and the cached screen size for one wallpaper surface.
     * Preview engines read and write the temp preference keys, while the live engine uses the
     * plain keys and also receives loader 5 events through handle.
     */
    public class AutoWallEngine extends Engine implements Handler2 {
        /**
         * Change interval in milliseconds, taken from ThemeConfig.updateIntervalsMillis in
         * onCreate and onVisibilityChanged; drawFrame turns it into a count of 100 ms ticks.
         */
        public int changeInterval = 1000;
        public int imageIndex = 0;
        /**
         * Number of 100 ms ticks since the last image switch; only drawRunnable increments it, so
         * direct drawFrame calls do not advance the fade.
         */
        public int tickCount = 0;
        public List<Bitmap> bitmaps = new ArrayList<>();
        /**
         * Opacity of the current image during the fade; drawFrame resets it to 255 when it
         * switches image.
         */
        public int alpha = 255;
        /**
         * Cached screen size in pixels; both stay -1 until the getters fill them.
         */
        public int screenHeight = -1;
        public int screenWidth = -1;
        public boolean visible = false;
        public boolean changeDue;
        public Canvas canvas;
        public final Handler handler = new Handler();
        public AppPreferences prefs;
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                tickCount++;
                drawFrame();
            }
        };

        /**
         * getScreenHeight runs while screenWidth is still -1, so its cache test fails and it goes
         * through getPrefs, which also fills prefs here.
         */
        public AutoWallEngine() {
            getScreenHeight();
            getScreenWidth();
        }

        /**
         * Static so that the listeners and ApplyWallThread can call it with the engine they hold.
         * A path that does not start with http is replaced by an empty string. The bitmap is
         * center-cropped to the screen size, cached on disk and kept out of Glide's memory cache,
         * and WallBitmapTarget then shows and saves it.
         */
        public static void loadWallpaper(AutoWallEngine engine, PkgHDWall w) {
            try {
                String imagePath = w.getImgPathFullWebP();
                if (TextUtils.isEmpty(imagePath) || !imagePath.startsWith("http")) {
                    imagePath = "";
                }
                Glide.with(engine.getService().getApplicationContext()).asBitmap().load(imagePath)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop())
                        .into(new WallBitmapTarget(engine,
                        engine.getScreenWidth(), engine.getScreenHeight()
                ));
            } catch (Exception e) {
                // Clears the flag here because no target callback will run to do it.
                e.printStackTrace();
                engine.getService().imageLoading = false;
            }
        }

        /**
         * Reloads the saved image files named in the '#'-separated images or images_temp
         * preference. An empty preference splits to one empty path, whose File does not exist, so
         * nothing loads. With reset set, the change time restarts and the frame is redrawn; handle
         * passes true and onCreate passes false.
         */
        public final void loadImages(final boolean reset) {
            if (bitmaps != null)
                bitmaps.clear();
            String imagesPath = "";
            if (isPreview()) {
                imagesPath = getPrefs().preferences.getString("images_temp", "");
            } else {
                imagesPath = getPrefs().preferences.getString("images", "");
            }
            String[] images = imagesPath.split("#");
            for (int i = 0; i < images.length; i++) {
                File imgFile = new File(images[i]);
                if (imgFile.exists()) {
                    try {
                        Glide.with(getApplicationContext()).asBitmap().load(Uri.fromFile(imgFile))
                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).centerCrop())
                                .into(new SimpleTarget<Bitmap>(getScreenWidth(),
                                getScreenHeight()) {
                            @Override
                            public void onResourceReady(Bitmap loadedBitmap,
                                                        Transition<? super Bitmap> transition) {
                                // The list is null after onDestroy, so a bitmap delivered late is
                                // dropped. Each delivery clears the list before adding, so only
                                // the last bitmap delivered stays.
                                if (bitmaps != null) {
                                    bitmaps.clear();
                                    bitmaps.add(loadedBitmap);
                                    if (reset) {
                                        getService().lastChangeTime = 0;
                                        // Saves the non-temp change time whatever isPreview
                                        // returns; handle is the only caller that passes reset,
                                        // and only the live engine receives handle events.
                                        getPrefs().saveLastAutoChangeTime();
                                        drawFrame();
                                    }
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        /**
         * Paints the current bitmap and fades it into the next one near the end of each interval.
         * The tick limit is changeInterval / 100. In the last nine ticks, the next bitmap is drawn
         * fully and the current one is drawn over it with alpha lowered by 25.5 per call. Example:
         * 60000 ms gives 600 ticks; ticks 591 to 599 draw alpha 229, 203 … 21, and tick 600 moves
         * to the next index at alpha 255.
         */
        public final void drawFrame() {
            if (bitmaps != null && bitmaps.size() > 0) {
                int ht = getScreenHeight();
                int wt = getScreenWidth();
                final SurfaceHolder holder = getSurfaceHolder();

                canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    if (tickCount >= (changeInterval / 100)) {
                        tickCount = 0;
                        alpha = 255;
                        imageIndex++;
                        if (imageIndex >= bitmaps.size()) {
                            imageIndex = 0;
                        }
                    }
                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    // With one bitmap, the next bitmap is the same one, so the fade changes
                    // nothing visible.
                    if ((changeInterval / 100) - tickCount < 10) {
                        Bitmap nextIndex;
                        if (imageIndex >= bitmaps.size() - 1) {
                            nextIndex = bitmaps.get(0);
                        } else {
                            nextIndex = bitmaps.get(imageIndex + 1);
                        }
                        changeDue = true;
                        // A bitmap shorter than the screen by more than 20 px is centered
                        // vertically, and a taller one is drawn from the top; horizontally it is
                        // always centered, with a negative x when wider. Example: with a screen
                        // height of 2000, a bitmap 1990 high is not below 1980, so y is 0.
                        if (nextIndex.getHeight() < (ht - 20)) {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), (ht / 2)
                                    - (nextIndex.getHeight() / 2), null);
                        } else {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), 0, null);
                        }
                        alpha = (int) (alpha - 25.5);
                        p.setAlpha(alpha);
                        nextIndex = bitmaps.get(imageIndex);
                        if (nextIndex.getHeight() < (ht - 20)) {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), (ht / 2)
                                    - (nextIndex.getHeight() / 2), p);
                        } else {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), 0, p);
                        }
                    } else {
                        p.setAlpha(255);
                        Bitmap nextIndex = bitmaps.get(imageIndex);
                        if (nextIndex.getHeight() < (ht - 20)) {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), (ht / 2)
                                    - (nextIndex.getHeight() / 2), p);
                        } else {
                            canvas.drawBitmap(nextIndex, (wt / 2)
                                    - (nextIndex.getWidth() / 2), 0, p);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error err) {
                    err.printStackTrace();
                } finally {
                    // The canvas is posted even after a failed draw, because a locked canvas must
                    // be unlocked before the next lockCanvas.
                    try {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Runs even when the list is empty or null, so the 100 ms loop keeps going while
            // visible and draws once a bitmap arrives; removing first stops direct calls from
            // stacking a second pending Runnable.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                handler.postDelayed(drawRunnable, 100);
            }
        }

        /**
         * Returns the cached height only when both sides exceed 100 and the size is portrait.
         * Otherwise it rereads PRE_SCREEN_HEIGHT, and if that is under 100 it uses the real screen
         * height or, failing that, the display height plus the navigation bar height. In landscape
         * the cache test fails, so each call reads preferences again.
         */
        public final int getScreenHeight() {
            if ((screenHeight > 100) && (screenWidth > 100)
                    && (screenHeight > screenWidth)) {
                return screenHeight;
            }
            screenHeight = getPrefs().preferences.getInt(
                    "PRE_SCREEN_HEIGHT", -1);
            int realSH = 0;
            if (screenHeight < 100) {
                realSH = WallpaperUtils
                        .getRealScreenHeight(getApplicationContext());
                if (realSH > 0) {
                    screenHeight = realSH;
                } else {
                    screenHeight = getApplicationContext().getResources()
                            .getDisplayMetrics().heightPixels
                            + WallpaperUtils
                            .getNavigationBarHeight(getApplicationContext());
                }
            }
            return screenHeight;
        }

        /**
         * Uses the same cache test as getScreenHeight; its fallback is the display width, with no
         * navigation bar added.
         */
        public final int getScreenWidth() {
            if ((screenHeight > 100) && (screenWidth > 100)
                    && (screenHeight > screenWidth)) {
                return screenWidth;
            }
            screenWidth = getPrefs().preferences.getInt(
                    "PRE_SCREEN_WIDTH", -1);
            if (screenWidth < 100) {
                screenWidth = getApplicationContext().getResources()
                        .getDisplayMetrics().widthPixels;
            }
            return screenWidth;
        }

        /**
         * Reached through the loader 5 registration; only key 10 does anything, and the result is
         * 0 for every key.
         */
        @Override
        public int handle(int key, Object data) {
            if (key == 10) {
                // Reload the saved auto wallpaper, or reset the last change time if it is gone
                String fPath = WallpaperUtils.getAutoDirPath() + "/"
                        + ThemeConfig.autoFileName;
                File f = new File(fPath);
                if (f.exists()) {
                    loadImages(true);
                } else {
                    getService().lastChangeTime = 0;
                    AppPreferences appPreferences = getPrefs();
                    Log.i("LastAutoChangedTime", "Reset LastAutoChangedTime:::0");
                    // commit writes synchronously, so the zero is stored before handle returns.
                    appPreferences.preferences.edit().putLong("Last_Auto_Change_Time", 0L).commit();
                }
            }
            return 0;
        }

        /**
         * Lazily fetches the shared AppPreferences from the service's application context and
         * keeps it in prefs, which the listeners also read directly.
         */
        public final AppPreferences getPrefs() {
            if (prefs == null) {
                prefs = AppPreferences.getInstance(getService().getApplicationContext());
            }
            return prefs;
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z,
                                Bundle extras, boolean resultRequested) {
            if ("android.wallpaper.tap".equals(action)) {
            }
            return extras;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (ForeverPicApplication.appContext == null) {
                if (getApplicationContext() != null) {
                    ForeverPicApplication.appContext = getApplicationContext();
                }
            }
            // Only the home-screen engine publishes the service in instance, so a preview engine
            // never overwrites it.
            if (!isPreview()) {
                instance = AutoWallService.this;
                Log.i("LiveClockWallpaperService", "LiveClockWallpaperService::::: Started");
            }
            if (isPreview()) {
                // An out-of-range index from preferences, or any other failure, falls back to the
                // last interval in ThemeConfig.
                try {
                    changeInterval = ThemeConfig.updateIntervalsMillis[getPrefs()
                            .getAutoIntervalIndexTemp()];
                } catch (Exception ex) {
                    ex.printStackTrace();
                    changeInterval = ThemeConfig.updateIntervalsMillis[ThemeConfig
                            .updateIntervalsMillis.length - 1];
                }
            } else {
                try {
                    changeInterval = ThemeConfig.updateIntervalsMillis[getPrefs()
                            .getAutoIntervalIndex()];
                } catch (Exception ex) {
                    ex.printStackTrace();
                    changeInterval = ThemeConfig.updateIntervalsMillis[ThemeConfig
                            .updateIntervalsMillis.length - 1];
                }
            }
            // Only the real wallpaper engine registers for loader 5 events, which is how handle
            // reaches it. Preview engines never receive them.
            if (!isPreview()) {
                AdLoaderManager.getInstance().getOrCreate(5).register(AutoWallEngine.this, 1000);
            }
            // Shows the previously saved image without restarting the change time; a new image is
            // fetched only later, from onVisibilityChanged.
            loadImages(false);
            bitmaps.size();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (!isPreview()) {
                instance = null;
                Log.i("LiveClockWallpaperService", "LiveClockWallpaperService::::: Destroyed");
            }
            this.visible = false;
            if (!isPreview()) {
                // unregister events
                AdLoaderManager.getInstance().getOrCreate(5).unregister(AutoWallEngine.this);
            }
            // Removes the pending frame so that the Runnable does not touch the surface after
            // destruction.
            handler.removeCallbacks(drawRunnable);
            // Setting the list to null is checked by drawFrame, loadImages and WallBitmapTarget,
            // and WallBitmapTarget recreates the list.
            if (bitmaps != null) {
                bitmaps.clear();
                bitmaps = null;
                WallpaperUtils.forceGarbageCollection(true);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
                                     int height) {
            // Redraws at once at the new size without advancing tickCount.
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible stops drawFrame from scheduling another tick on the destroyed
            // surface.
            this.visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // When the engine becomes visible, this refreshes the interval, draws, and decides
            // whether a new image is due; when it is hidden, it only stops the timer.
            this.visible = visible;
            if (visible) {
                if (isPreview()) {
                    // Unlike onCreate, a failed lookup here keeps the previous changeInterval.
                    try {
                        changeInterval = ThemeConfig.updateIntervalsMillis[getPrefs()
                                .getAutoIntervalIndexTemp()];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        changeInterval = ThemeConfig.updateIntervalsMillis[getPrefs()
                                .getAutoIntervalIndex()];
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    int size = bitmaps.size();
                }
                drawFrame();

                long currentTime = Calendar.getInstance().getTimeInMillis();
                // lastChangeTime belongs to the service and is shared by preview and live engines;
                // when it is 0 it is loaded from the temp or plain saved key.
                if (lastChangeTime == 0) {
                    if (isPreview()) {
                        lastChangeTime = AppPreferences.getInstance(getService().getApplicationContext()).preferences.getLong("Last_Auto_Change_Time_Temp", 0);
                    } else {
                        lastChangeTime = AppPreferences.getInstance(getService().getApplicationContext()).preferences.getLong("Last_Auto_Change_Time", 0);
                    }
                }

                // Example: with an interval of 60000 ms and a saved time 90000 ms before now,
                // 90000 > 60000, so a change is due; with no saved time, the stored 0 makes any
                // later current time due.
                if (currentTime - lastChangeTime > changeInterval) {
                    changeDue = true;
                } else {
                    changeDue = false;
                }

                isPreview();
                // No request is made without a network connection; the next visibility event
                // checks again.
                if (changeDue && WallpaperUtils.isNetworkAvailable(getService())) {
                    String autoType = getPrefs().getString(isPreview() ? "selected_auto_changer_type_temp" : "selected_auto_changer_type");
                    // Favorite mode first tries the cached favorites; only when none is usable
                    // does it ask the server, and FavoriteResponseListener then makes the choice.
                    if (!WallpaperUtils.isBlank(autoType) && autoType.equals("AUTO_CHANGER_TYPE_FAVORITE")) {
                        Log.i("isImageLoading", "AutoWallpaperChanges: " + getService().imageLoading);
                        // The flag is set before either path starts, and their success or failure
                        // callbacks clear it.
                        if (!getService().imageLoading) {
                            getService().imageLoading = true;
                            PkgHDWall fav = findFavoriteWall(getService().getApplicationContext());
                            if (fav == null) {
                                String userId = getPrefs().getUserId();
                                String url = "https://wallhost.example/wallpaper/api/v1/get_favorite_wallpaper.php";
                                WallpaperRequests aigVideoRequests = new WallpaperRequests(
                                        getService());
                                aigVideoRequests.loadUserWallpapers(url, userId, new FavoriteResponseListener(this));
                            } else {
                                new ApplyWallThread(this, fav).start();
                            }
                        }
                    } else {
                        // Any other mode uses the selected category, and the request passes the
                        // ids already shown, which CategoryResponseListener adds to.
                        String catId;
                        if (isPreview()) {
                            catId = getPrefs().getAutoCategoryTemp();
                        } else {
                            catId = getPrefs().preferences.getString("AUTO_CATEGORY", "");
                        }
                        Log.i("isImageLoading", "AutoWallpaperChanges: " + getService().imageLoading);
                        // An empty category leaves imageLoading untouched, so nothing is fetched
                        // until a category is chosen.
                        if (!TextUtils.isEmpty(catId) && !getService().imageLoading) {
                            getService().imageLoading = true;
                            WallpaperRequests wallpaperRequests = new WallpaperRequests(getService());
                            wallpaperRequests.loadAutoWallpapers(catId, getPrefs().getAutoWallpaperIds(), new CategoryResponseListener(this));
                        }
                    }
                }
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        /**
         * Gives static and outside callers access to the enclosing service's shared flags and
         * context.
         */
        AutoWallService getService() {
            return AutoWallService.this;
        }
    }
}
