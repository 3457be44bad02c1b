/*
 * Hides the detail screen's loading view when the main image request ends, whether it succeeded or
 * failed. It returns false so Glide still handles the result itself.
 */
package viewer;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MainImageRequestListener implements RequestListener {
    public final ActivityWallpaperDetail detail;

    public MainImageRequestListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        hideLoading();
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        hideLoading();
        return false;
    }

    public final void hideLoading() {
        // The null check covers a screen without a loading view; in that case a finished load
        // changes nothing.
        if (detail.loadingView != null) {
            detail.loadingView.setVisibility(View.GONE);
        }
    }
}
