/*
 * Carries one request result from the detail activity onto the UI thread, where run dispatches on
 * the event type: 117 only refreshes state, 118 finishes the activity whatever the response said,
 * and any other type is read as a similar-wallpaper list. Exceptions, including a model of the
 * wrong class or a detail screen already destroyed, are caught and printed.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;

import java.util.Collections;

/**
 * Built by the activity's onSuccess and by setupSimilarSection's replay, and run through
 * runOnUiThread.
 */
public class ResponseHandler implements Runnable
{
    public final ActivityWallpaperDetail detail;
    public final int type;
    public final IModel model;

    public ResponseHandler(ActivityWallpaperDetail detail, int type, IModel model) {
        this.detail = detail;
        this.type = type;
        this.model = model;
    }

    @Override
    public void run() {
        IModelBase base;
        PkgHDWallInfoModel response;
        try {
            switch (type) {
                case 117:
                    detail.refreshState();
                    break;
                case 118:
                    base = (IModelBase) model;
                    if (base != null) {
                        try {
                            if (base.getStatus()) {
                                detail.wallpaper.getImgId();
                                detail.wallpaper.getImg1();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Finishes even when the status is false or the model is null.
                    detail.finish();
                    break;
                default:
                    response = (PkgHDWallInfoModel) model;
                    if (response != null && response.getStatus()) {
                        // The list is cleared only for a successful response, so a failed one
                        // keeps the current items.
                        detail.similarList.clear();
                        if (response.getData() != null && response.getData().size() > 0) {
                            detail.similarList.addAll(
                                    response.getData());
                            // Shuffled before the adapter is set up or refreshed, so the order
                            // changes on each load, including a replay of lastModel.
                            Collections.shuffle(detail.similarList);
                            ActivityWallpaperDetail.setupSimilarAdapter(detail,
                                    response.getVideoFolderPath(),
                                    response.getThumbFolderPath(),
                                    response.getWallpaperFolderPath());
                            // Only non-empty results are cached, so an empty result is not
                            // replayed after recreation.
                            ActivityWallpaperDetail.lastModel = response;
                            if (detail.similarSheet != null) {
                                detail.similarSheet.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            if (detail.similarSheet != null) {
                                detail.similarSheet.setVisibility(View.GONE);
                            }
                        }
                    }
                    else if (response != null) {
                        Boolean status = response.getStatus();
                    }
                    detail.refreshState();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
