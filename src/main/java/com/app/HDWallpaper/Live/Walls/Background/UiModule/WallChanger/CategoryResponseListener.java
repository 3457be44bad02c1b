/*
 * Receives the reply to the category request that onVisibilityChanged starts and passes its first
 * wallpaper to loadWallpaper on a worker thread, where WallBitmapTarget later clears imageLoading.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import app.ads.init.BaseWallpaperActivity;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import network.ApiError;
import network.ApiRequest;

/**
 * Handles the category response by applying its first wallpaper. An empty data list throws here
 * and clears imageLoading, as does any other failed reply.
 */
public class CategoryResponseListener implements ApiRequest.ListResultCallback {
    public final AutoWallService.AutoWallEngine engine;

    public CategoryResponseListener(AutoWallService.AutoWallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onSuccess(IModel result, int pageCount) {
        try {
            // Casting null gives null, which the check below sends to the else branch.
            final PkgHDWallInfoModel infoModel = (PkgHDWallInfoModel) result;
            if (infoModel != null && infoModel.getStatus()) {
                final PkgHDWall w = infoModel.getData().get(0);
                // The id is stored and the load started off the callback thread; imageLoading
                // stays set until WallBitmapTarget or the catch in loadWallpaper clears it.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        String imgIntId = w.getImgId();
                        // Records the id so that later requests can pass it through
                        // getAutoWallpaperIds.
                        BaseWallpaperActivity.addAutoWallpaperId(engine.getService().getApplicationContext(), imgIntId);
                        AutoWallService.AutoWallEngine.loadWallpaper(engine, w);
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
        // Clearing the flag lets the next visibility event send a new request.
        engine.getService().imageLoading = false;
    }

    @Override
    public void onError() {
        engine.getService().imageLoading = false;
    }
}
