/*
 * On confirmation it asks WallpaperRequests for the image info of the stored id, using the detail
 * screen both as context and as receiver of the reply.
 */
package viewer;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.WallpaperRequests;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;

public class DeleteConfirmListener implements WallpaperUtils.ConfirmCallback {
    public final ActivityWallpaperDetail detail;
    public final String imgId;

    public DeleteConfirmListener(ActivityWallpaperDetail activity, String imgId) {
        this.detail = activity;
        this.imgId = imgId;
    }

    @Override
    public void onConfirm() {
        // The reply (event 118) reaches ResponseHandler, which closes the screen.
        new WallpaperRequests(detail).loadImageInfo(imgId, detail);
    }
}
