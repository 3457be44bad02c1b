/*
 * Runs on the UI thread to put the unblurred bitmap into the fragment's firstImage when both
 * exist, then calls scheduleUiUpdate; it is the fallback when blurring fails, and any exception is
 * silently dropped.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import app.wallpaper.detail.WallpaperSetFragment.ImageTaskHolder;

public class FirstImageCheckedRunnable implements Runnable {

    public final ImageTaskHolder owner;
    public final Bitmap bitmap;

    public FirstImageCheckedRunnable(ImageTaskHolder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (owner.fragment.firstImage != null && bitmap != null) {
                owner.fragment.firstImage.setImageBitmap(bitmap);
                WallpaperSetFragment.scheduleUiUpdate(owner.fragment);
            }
        } catch (Exception ignored) {
        }
    }
}
