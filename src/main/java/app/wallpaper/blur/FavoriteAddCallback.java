package app.wallpaper.blur;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import network.ApiError;
import network.ApiRequest;

/**
 * Result of a favorite-add request. Every callback is empty, so server errors do not revert the
 * local like.
 */
public class FavoriteAddCallback implements ApiRequest.ListResultCallback {
    public FavoriteAddCallback(VideoDetailFragment fragment) {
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
