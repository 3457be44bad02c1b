/*
 * Glide callback that, once a bitmap loads, starts a WebpSaveThread to re-encode the bitmap beside
 * filePath and move the result to targetPath. Both callbacks return false, so Glide still delivers
 * the result or the failure to its target as usual.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class WebpCacheListener implements RequestListener<Bitmap> {
    public final String targetPath;
    public final String filePath;

    public WebpCacheListener(String filePath, final String targetPath) {
        this.filePath = filePath;
        this.targetPath = targetPath;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Saving is skipped for a null or zero-sized bitmap or a blank filePath. The image load
        // itself is unaffected either way.
        if (bitmap != null && bitmap.getWidth() > 0) {
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && !WallpaperUtils.isBlank(this.filePath)) {
                try {
                    new WebpSaveThread(this.filePath, bitmap, this.targetPath).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
