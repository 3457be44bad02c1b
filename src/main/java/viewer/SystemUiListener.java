/*
 * Whenever the fullscreen flag is cleared from the system UI visibility, it posts a
 * HideSystemUiTask for the detail screen to run one second later, on a Handler tied to the calling
 * thread's looper.
 */
package viewer;

import android.os.Handler;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import app.wallpaper.detail.HideSystemUiTask;

import java.util.Objects;

public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final ActivityWallpaperDetail detail;

    public SystemUiListener(ActivityWallpaperDetail activity) {
        this.detail = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((View.SYSTEM_UI_FLAG_FULLSCREEN & visibility) == 0) {
            Objects.requireNonNull(detail);
            new Handler().postDelayed(new HideSystemUiTask(detail), 1000);
        }
    }
}
