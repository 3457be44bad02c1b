/*
 * Puts the loaded bitmap into the fragment's secondImage on the UI thread; it is posted for every
 * successful load, skips work once the activity is gone or finishing, and needs both view and
 * bitmap non-null.
 */
package app.wallpaper.detail;

import android.graphics.Bitmap;

import app.wallpaper.detail.WallpaperSetFragment.ImageTaskHolder;

public class SecondImageRunnable implements Runnable {

    public final ImageTaskHolder owner;
    public final Bitmap bitmap;

    public SecondImageRunnable(ImageTaskHolder owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {

        if (owner.fragment.getActivity() == null ||
                owner.fragment.getActivity().isFinishing()) return;

        if (owner.fragment.secondImage != null && bitmap != null) {
            owner.fragment.secondImage.setImageBitmap(bitmap);
        }
    }
}
