/*
 * Glide listener for applying a wallpaper. A loaded bitmap is handed to the detail screen's
 * saveBitmapAsync together with the chosen destination and blur flag, and a failed load only
 * dismisses the apply progress.
 */
package viewer;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public class ApplyTargetListener implements RequestListener {
    public final ActivityWallpaperDetail detail;
    public final int destination;
    public final boolean useBlur;

    public ApplyTargetListener(ActivityWallpaperDetail detai, int destination, boolean useBlur) {
        super();
        this.detail = detai;
        this.destination = destination;
        this.useBlur = useBlur;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast needs a request built for a Bitmap; any other type throws ClassCastException
        // before the try.
        Bitmap bitmap = (Bitmap) resource;
        try {
            ActivityWallpaperDetail.saveBitmapAsync(detail, bitmap, destination, useBlur);
            // Returning false on every path lets Glide go on to deliver the resource to its target
            // as usual.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        detail.dismissApplyProgress();
        return false;
    }
}
