package app.wallpaper.blur;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import network.ApiError;
import network.ApiRequest;

/**
 * Result of a favorite-remove request. Every callback is empty, so server errors do not restore
 * the local like.
 */
public class FavoriteRemoveCallback implements ApiRequest.ListResultCallback {
    public FavoriteRemoveCallback(VideoDetailFragment fragment) {
    }

    @Override
    public void onResult(IModel item, int action) {

    }

    @Override
    public void onError(ApiError ex) {

    }

    @Override
    public void onFinish() {

    }
}
