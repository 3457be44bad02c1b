package app.ads.init;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import network.ApiError;
import network.ApiRequest;

/**
 * Marks the model as loaded whether the request succeeded or failed. proceedToNext then decides if
 * the other conditions are also met.
 */
public class SplashModelCallback implements ApiRequest.ListResultCallback {
	public final SplashScreenActivity activity;

	public SplashModelCallback(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(IModel bundle, int responseCode) {
		activity.categoriesLoaded = true;
		activity.proceedToNext();
	}

	@Override
	public void onFailure(ApiError apiError) {
		activity.categoriesLoaded = true;
		activity.proceedToNext();
	}

	@Override
	public void onLoadStart() {
	}
}
