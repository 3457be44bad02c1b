/*
 * Handles the notification image list requested for a push. It picks the first image whose quoted
 * id is not in the used notification ids, or the first image if all have been used, and shows it
 * with the reply's folder path. A failed request, a parse error or an exception while choosing all
 * go to onError. There the fallback order is the push's own wallpaper, then a preloaded
 * notification, then the static one.
 */
package push;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.List;

import network.ApiError;
import network.ApiRequest;
import prefs.AppPreferences;

/**
 * Shows the first notification image not notified before (else the first one). Without a usable
 * reply it falls back to the push's own wallpaper, then a preloaded image, then a static text.
 */
public class PushImageCallback implements ApiRequest.ListResultCallback {
    public final FCMService service;
    public final String message;
    public final String title;
    public final int type;
    public final int showPreload;
    public final PkgHDWall wall;

    public PushImageCallback(FCMService service, String message, String title, int type, int showPreload, PkgHDWall wall) {
        this.service = service;
        this.message = message;
        this.title = title;
        this.type = type;
        this.showPreload = showPreload;
        this.wall = wall;
    }

    @Override
    public void onSuccess(IModel result, int requestCode) {
        try {
            PkgHDWallInfoModel model = (PkgHDWallInfoModel) result;
            List<PkgHDWall> list = model.getData();
            String usedIds = AppPreferences.getInstance(service).getUsedNotiImgIds();
            // An empty list throws here. That exception is caught and leads to the fallback chain.
            PkgHDWall chosen = list.get(0);
            for (PkgHDWall w : list) {
                // Compares the id with its quotes. For example, with used ids '5','7' the image
                // with id 57 is still picked.
                if (!usedIds.contains("'" + w.getImgId() + "'")) {
                    chosen = w;
                    break;
                }
            }
            // Returning here skips the fallback. Only exceptions reach the onError call below.
            service.showImageNotification(chosen, model.getWallpaperFolderPath(), message, title, type, showPreload);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        onError();
    }

    @Override
    public void onFailure(ApiError error) {
        onError();
    }

    @Override
    public void onError() {
        if (wall != null) {
            // The push's own wallpaper is shown with an empty folder path, unlike the reply's
            // images, which carry the reply's folder.
            service.showImageNotification(wall, "", message, title, type, showPreload);
        } else if (!service.tryPreloadedNotification(message, title, type)) {
            service.showStaticNotification();
        }
    }
}
