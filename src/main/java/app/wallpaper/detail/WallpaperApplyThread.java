/*
 * Background worker that turns the loaded bitmap into a lock-screen and home-screen wallpaper
 * pair. It shrinks the bitmap to 30% per side and blurs it with a RenderScript intrinsic. When
 * double blur is enabled it repeats the shrink and blur, then sets the blurred copy on the lock
 * screen and the original on the home screen. The result goes back to the activity through
 * runOnUiThread, which always closes the apply progress and shows a success or error toast.
 */
package app.wallpaper.detail;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import analytics.Analytics;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.util.Objects;

public class WallpaperApplyThread extends Thread {
    public final BitmapLoadListener listener;
    public final Bitmap bitmap;

    public WallpaperApplyThread(BitmapLoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        try {
            Objects.requireNonNull(listener.detail);
            Context context = listener.detail.getApplicationContext();
            // The first pass always ends up blurring at radius 25.
            float blurLevel = 25.0f;
            if (25.0f >= 25.0f || 25.0f == 0.0f) {
                blurLevel = 25.0f;
            }
            Bitmap blurredBitmap = bitmap;
            if (blurredBitmap != null) {
                // Blur a downscaled copy of the image
                blurredBitmap = Bitmap.createScaledBitmap(blurredBitmap, Math.round(blurredBitmap.getWidth() * 0.3f),
                        Math.round(blurredBitmap.getHeight() * 0.3f), false);
                // rsBitmap backs the output allocation, and copyTo writes the blurred pixels into
                // it. A 1080x1920 input becomes 324x576 here, since 1080*0.3 = 324 and 1920*0.3 =
                // 576.
                Bitmap rsBitmap = Bitmap.createBitmap(blurredBitmap);
                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                Allocation tmpIn = Allocation.createFromBitmap(rs, blurredBitmap);
                Allocation tmpOut = Allocation.createFromBitmap(rs, rsBitmap);
                theIntrinsic.setRadius(blurLevel);
                theIntrinsic.setInput(tmpIn);
                theIntrinsic.forEach(tmpOut);
                tmpOut.copyTo(rsBitmap);
                // Each pass builds its own RenderScript context, so all four objects are destroyed
                // as soon as that pass is done.
                tmpIn.destroy();
                tmpOut.destroy();
                theIntrinsic.destroy();
                rs.destroy();
                blurredBitmap = rsBitmap;
            }

            // The second pass has its own try block, so a failure there keeps the first-pass
            // result and the wallpaper is still applied.
            try {
                if (ForeverPicApplication.instance != null && ForeverPicApplication.instance.isDoubleBlurryEnabled()
                        && blurredBitmap != null && blurredBitmap.getWidth() > 0) {
                    Objects.requireNonNull(listener.detail);
                    Context contextLocal = listener.detail.getApplicationContext();
                    // Uses ThemeConfig.doubleBlurRadius, falling back to 25 when it is 25 or more,
                    // or 0 or less. For example, 10 stays 10 and 40 becomes 25.
                    if (ThemeConfig.doubleBlurRadius >= 25 || ThemeConfig.doubleBlurRadius <= 0.0f) {
                        blurLevel = 25.0f;
                    } else {
                        blurLevel = ThemeConfig.doubleBlurRadius;
                    }

                    // Shrinks by 0.3 again, so the 324x576 first-pass result ends at 97x173 (97.2
                    // and 172.8 rounded).
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(blurredBitmap, Math.round(blurredBitmap.getWidth() * 0.3f),
                            Math.round(blurredBitmap.getHeight() * 0.3f), false);
                    Bitmap rsBitmap = Bitmap.createBitmap(scaledBitmap);
                    RenderScript rs = RenderScript.create(contextLocal);
                    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                    Allocation tmpIn = Allocation.createFromBitmap(rs, scaledBitmap);
                    Allocation tmpOut = Allocation.createFromBitmap(rs, rsBitmap);
                    theIntrinsic.setRadius(blurLevel);
                    theIntrinsic.setInput(tmpIn);
                    theIntrinsic.forEach(tmpOut);
                    tmpOut.copyTo(rsBitmap);
                    tmpIn.destroy();
                    tmpOut.destroy();
                    theIntrinsic.destroy();
                    rs.destroy();
                    blurredBitmap = rsBitmap;
                }
            } catch (Exception | Error e) {
            }

            // Records the activity's wallpaper with ForeverPicApplication under type 0 before the
            // system wallpaper is changed.
            ForeverPicApplication.setWallpaperOfType(0, listener.detail.wallpaper);
            Objects.requireNonNull(listener.detail);
            WallpaperManager wpm = WallpaperManager.getInstance(listener.detail.getApplicationContext());
            wpm.setWallpaperOffsetSteps(1.0f, 1.0f);
            if (Build.VERSION.SDK_INT >= 24) {
                // Blurred image goes to the lock screen (flag 2), the original to the home screen (flag 1)
                if (blurredBitmap != null) {
                    if (Build.VERSION.SDK_INT < 24) {
                        wpm.setBitmap(blurredBitmap);
                    } else {
                        wpm.setBitmap(blurredBitmap, null, true, 2);
                    }
                }
                // The home screen gets the full-size original, not the downscaled blurred copy.
                if (bitmap != null) {
                    wpm.setBitmap(bitmap, null, true, 1);
                }
                Analytics.logEvent("Detail_Page", "WallpaperDetails", "Set Blur");
            }
            Objects.requireNonNull(listener.detail);
            // The snackbar is requested from this worker thread, before the UI-thread runnable
            // dismisses the progress.
            WallpaperUtils.showSuccessSnackbar(listener.detail, "Wallpaper set successfully", 0);
            Objects.requireNonNull(listener.detail);
            listener.detail.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.detail.dismissApplyProgress();
                    WallpaperUtils.showShortToast(listener.detail, "Wallpaper apply successfully");
                }
            });
        } catch (Exception e2) {
            // Only Exception is caught here, so an Error thrown outside the inner try skips the
            // error toast and the progress dismissal.
            e2.printStackTrace();
            Objects.requireNonNull(listener.detail);
            listener.detail.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    listener.detail.dismissApplyProgress();
                    WallpaperUtils.showShortToast(listener.detail, "Error in apply wallpaper. Please try again.");
                }
            });
        }
    }
}
