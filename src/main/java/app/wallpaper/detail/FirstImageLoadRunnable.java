/*
 * Sets the blurred bitmap on the fragment's firstImage from the UI thread, then calls
 * scheduleUiUpdate; unlike the checked variant it does not test the bitmap for null, and it prints
 * exceptions instead of dropping them.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import app.wallpaper.detail.WallpaperSetFragment.ImageTaskHolder;

public class FirstImageLoadRunnable implements Runnable {

    public final ImageTaskHolder owner;
    public final Bitmap bitmap;

    public FirstImageLoadRunnable(ImageTaskHolder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (owner.fragment.firstImage != null) {
                owner.fragment.firstImage.setImageBitmap(bitmap);

                WallpaperSetFragment.scheduleUiUpdate(owner.fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
