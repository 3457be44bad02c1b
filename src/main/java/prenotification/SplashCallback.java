/*
 * Handles the reply listing wallpapers for the notification prefetch. For each wallpaper it sets a
 * local target path, queues a download through the service, and hands the rewritten list to
 * PreDownloadNotifyTask. The service is stopped here only when the list is empty or something
 * throws; otherwise it keeps running for its downloads.
 */
package prenotification;

import android.content.Context;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.SaveWallForPreNotificationService;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.PreDownloadNotifyTask;
import app.wallpaper.ThemeConfig;
import app.wallpaper.WallpaperUtils;
import network.ApiError;
import network.ApiRequest;

/**
 * Downloads every listed image into the notification cache through the service and stores the
 * list, with the local paths, as the preloaded batch. With nothing to download the service stops.
 */
public class SplashCallback implements ApiRequest.ListResultCallback {
    public final SaveWallForPreNotificationService service;
    public final Context context;

    public SplashCallback(SaveWallForPreNotificationService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onSuccess(IModel result, int requestCode) {
        try {
            // A reply of any other type throws here, and the catch below stops the service.
            PkgHDWallInfoModel model = (PkgHDWallInfoModel) result;
            List<PkgHDWall> list = model.getData();
            // The model's list is replaced and then refilled with the same items after their paths
            // are changed, so the batch that gets stored points at the local files.
            model.setData(new ArrayList<PkgHDWall>());
            for (PkgHDWall wall : list) {
                String url = wall.getImgPathForNoti();
                // The local file is the notification directory, then "/", then
                // ThemeConfig.preFileSuffix, then the image id. Downloading the same id again
                // targets the same file.
                String path = WallpaperUtils.getNotificationDirPath() + "/" + ThemeConfig.preFileSuffix + wall.getImgId();
                wall.setImgPathThumbnail(path);
                model.getData().add(wall);
                service.downloadWallpaper(path, url);
            }
            // Runs even for an empty list, so an empty batch is stored too.
            new PreDownloadNotifyTask(model, context).run();
            // A non-empty list returns and leaves the service running for its queued downloads.
            // Only the empty case falls through to stopSelf.
            if (!list.isEmpty())
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        service.stopSelf();
    }

    @Override
    public void onFailure(ApiError error) {
        service.stopSelf();
    }

    @Override
    public void onError() {
        service.stopSelf();
    }
}
