package app.ads.init;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

import network.ApiError;
import network.ApiRequest;

/**
 * Marks the model as loaded whether the request succeeded or failed. tryRedirect then decides if
 * the other conditions are also met.
 */
public class SplashModelCallback implements ApiRequest.ListResultCallback {
	public final SplashScreenActivity activity;

	public SplashModelCallback(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(IModel bundle, int responseCode) {
		activity.modelLoaded = true;
		activity.tryRedirect();
	}

	@Override
	public void onError(ApiError apiError) {
		activity.modelLoaded = true;
		activity.tryRedirect();
	}

	@Override
	public void onStart() {
	}
}
