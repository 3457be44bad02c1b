package app.home.ui;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import app.wallpaper.DataLoader.ResultCallback;

/**
 * Callback rỗng: cả hai nhánh đều không làm gì.
 */
public class HomeLoadCallback implements ResultCallback {

    /**
     * The context is not stored, and both callbacks do nothing.
     */
    public HomeLoadCallback(ActivityHome ctx) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(Object o) {
    }
}
