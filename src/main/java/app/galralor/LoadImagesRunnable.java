/*
 * Starts one wallpaper-apply attempt for DoubleWallpaperActivity. It resets the activity's pending
 * flag and download step and hides the progress bar. It then submits two independent Glide bitmap
 * loads from the local files at firstImagePath and secondImagePath. Each successful load stores
 * its bitmap on the activity and calls applyWallpaperIfReady. A failed load, or any Exception or
 * Error while storing and applying, calls refreshOnUiThread instead. The two loads can finish in
 * either order and share one RequestOptions, which may be sized to the screen.
 */
package app.galralor;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import app.wallpaper.WallpaperUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class LoadImagesRunnable implements Runnable {

    public final DoubleWallpaperActivity activity;

    public LoadImagesRunnable(DoubleWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wallpaperSetPending = false;
        activity.downloadStep = 0;
        // messageView is only touched when progressBar is non-null.
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(0);
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.messageView.setText("Applying Wallpaper...");
        }


        RequestOptions options = new RequestOptions();

        // With screen sizing enabled, both images are decoded at screen size instead of their own
        // size.
        if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isWallSetScreenSizeEnabled()) {
            DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;

            int height = WallpaperUtils.getRealScreenHeight(activity);
            // A non-positive real height falls back to the display height plus the navigation bar
            // height.
            if (height <= 0) {

                height = displayMetrics.heightPixels + WallpaperUtils.getNavigationBarHeight(activity.getApplicationContext());
            }
            // Only a portrait size is used: 1080x2340 sets the override, while 2340x1080 or any
            // zero keeps the default options.
            if (width > 0 && height > 0 && height > width) {
                options = new RequestOptions().override(width, height);
            }
        }

        RequestBuilder<Bitmap> firstLoad = Glide.with(activity).asBitmap();
        firstLoad.load("file://" + activity.firstImagePath);


        RequestBuilder firstRequest = firstLoad.apply(options);


        RequestListener firstImageListener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                Bitmap bitmap = (Bitmap) resource;
                try {


                    activity.firstBitmap = bitmap;
                    // Error is caught too, so a decode or apply failure such as OutOfMemoryError
                    // still ends in refreshOnUiThread rather than escaping the callback.
                    DoubleWallpaperActivity.applyWallpaperIfReady(activity);
                }catch (Exception e){
                    DoubleWallpaperActivity.refreshOnUiThread(activity);
                    e.printStackTrace();
                }catch (Error e){
                    DoubleWallpaperActivity.refreshOnUiThread(activity);
                    e.printStackTrace();
                }
                // Returning false lets Glide go on to deliver the resource to the request's
                // target.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                DoubleWallpaperActivity.refreshOnUiThread(activity);
                return false;
            }
        };
        firstRequest.listener(firstImageListener);

        // submit() starts the load without a view, so the bitmap arrives only through the
        // listener.
        firstRequest.submit();


        RequestBuilder<Bitmap> secondLoad = Glide.with(activity).asBitmap();
        secondLoad.load("file://" + activity.secondImagePath);


        RequestBuilder secondRequest = secondLoad.apply(options);
        RequestListener secondImageListener = new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = (Bitmap) resource;
                try {
                    activity.secondBitmap = bitmap;
                    DoubleWallpaperActivity.applyWallpaperIfReady(activity);
                }catch (Exception e){
                    e.printStackTrace();
                    DoubleWallpaperActivity.refreshOnUiThread(activity);
                }catch (Error e){

                    e.printStackTrace();

                    DoubleWallpaperActivity.refreshOnUiThread(activity);


                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                DoubleWallpaperActivity.refreshOnUiThread(activity);
                return false;
            }
        };
        secondRequest.listener(secondImageListener);

        secondRequest.submit();


    }


}
