/*
 * Used when the page position is not 1: puts the unblurred bitmap into firstImage on the UI thread
 * if the view still exists, without calling scheduleUiUpdate, and prints any exception.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import app.wallpaper.detail.WallpaperSetFragment.ImageTaskHolder;

public class FirstImageOnlyRunnable implements Runnable {

    public final ImageTaskHolder owner;
    public final Bitmap bitmap;

    public FirstImageOnlyRunnable(ImageTaskHolder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            if (owner.fragment.firstImage != null) {
                owner.fragment.firstImage.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
