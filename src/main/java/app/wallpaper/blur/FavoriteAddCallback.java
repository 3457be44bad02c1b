/*
 * Acts as the ApiRequest.ListResultCallback handed to the request that adds a wallpaper to
 * favorites, taking its success, failure and error outcomes without changing any state.
 */
package app.wallpaper.blur;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import network.ApiError;
import network.ApiRequest;

public class FavoriteAddCallback implements ApiRequest.ListResultCallback {
    public FavoriteAddCallback(Fragment fragment) {
    }

    @Override
    public void onSuccess(IModel item, int action) {

    }

    @Override
    public void onFailure(ApiError ex) {

    }

    @Override
    public void onError() {

    }
}
