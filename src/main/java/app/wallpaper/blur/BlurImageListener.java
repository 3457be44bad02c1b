/*
 * Receives the outcome of an image load and, on success, starts a BlurBackgroundTask that blurs
 * the loaded bitmap into the given image view's background. The activity is kept so the task can
 * reach context, resources and the UI thread.
 */
package app.wallpaper.blur;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BlurImageListener implements RequestListener {

    public final ActivityLiveVideoDetail activity;
    public final ImageView imageView;

    public BlurImageListener(ActivityLiveVideoDetail activity,
                             ImageView iv) {
        this.activity = activity;
        imageView = iv;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        if (bitmap != null) {
            try {
                new BlurBackgroundTask(this, bitmap).start();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the load's target receive the bitmap as usual; the blur only adds a
        // background.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        // False leaves failure handling to Glide's defaults.
        return false;
    }
}
