package app.home.ui;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

import utils.PermissionRequester;

/**
 * Callback rỗng: cả hai nhánh đều không làm gì.
 */
public class HomeLoadCallback implements PermissionRequester.PermissionCallback {

    /**
     * The context is not stored, and both callbacks do nothing.
     */
    public HomeLoadCallback(ActivityHome ctx) {
    }

    @Override
    public void onDenied() {
    }

    @Override
    public void onGranted(Object o) {
    }
}
