/*
 * Receives the reply to the server favorites request that onVisibilityChanged starts when no
 * cached favorite is usable. It picks one wallpaper on a worker thread and passes it to
 * loadWallpaper.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import network.ApiError;
import network.ApiRequest;

/**
 * Handles the favorites response. A successful status leads to a background load of one wallpaper;
 * any other reply clears imageLoading.
 */
public class FavoriteResponseListener implements ApiRequest.ListResultCallback {
    public final AutoWallService.AutoWallEngine engine;

    public FavoriteResponseListener(AutoWallService.AutoWallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSuccess(IModel result, int pageCount) {
        try {
            // Casting null gives null, which the check below sends to the else branch.
            final PkgHDWallInfoModel infoModel = (PkgHDWallInfoModel) result;
            if (infoModel != null && infoModel.getStatus()) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                        // Checks the cached favorites again; when none is usable, the exclusion
                        // list is emptied and the first wallpaper of the reply is used. Example:
                        // if favorites 3 and 5 are both excluded, the list is emptied, the reply's
                        // first item is taken, and its id becomes the only excluded one.
                        PkgHDWall w = AutoWallService.findFavoriteWall(engine.getService().getApplicationContext());
                        if (w == null) {
                            // engine.prefs is read directly because the engine constructor already
                            // filled it through getScreenHeight and getPrefs.
                            engine.prefs.setExcludedAutoImages("");
                            w = infoModel.getData().get(0);
                        }
                        String imgIntId = w.getImgId();
                        // Records the chosen id in the exclusion list that findFavoriteWall
                        // checks, so the same favorite is not picked twice in a row.
                        engine.prefs.setExcludedAutoImages(engine.prefs.getExcludedAutoImages() + ",'" + imgIntId + "'");
                        AutoWallService.AutoWallEngine.loadWallpaper(engine, w);
                        } catch (Exception ex) {
                            // A failure inside the worker, such as an empty reply list, clears the
                            // flag, because no image load will follow.
                            engine.getService().imageLoading = false;
                            ex.printStackTrace();
                        }
                    }
                }.start();
            } else {
                engine.getService().imageLoading = false;
            }
        } catch (Exception ex) {
            engine.getService().imageLoading = false;
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(ApiError error) {
        // Clearing the flag lets a later visibility event retry.
        engine.getService().imageLoading = false;
    }

    @Override
    public void onError() {
        engine.getService().imageLoading = false;
    }
}
