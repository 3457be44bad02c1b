package app.wallpaper.detail;

import android.os.Handler;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

import java.util.Objects;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final ActivityWallpaperDetail detail;

    public SystemUiVisibilityListener(ActivityWallpaperDetail activity) {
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
