/*
 * Handles the request that saves the user's chosen categories. While it runs, a non-cancellable
 * progress HUD is shown and kept on the activity so dismissProgressHud can close it. A response
 * with a true status clears the stored auto-wallpaper, unlocked, selected and used-category values
 * and the unlike count. Success and failure end the same way, closing the HUD and calling
 * showAdThenProceed on the UI thread.
 */
package app.ads.init;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

import network.ApiError;
import network.ApiRequest;

public class CategoryInterestListener implements ApiRequest.ListResultCallback {
	public final CategoryPreferenceActivity activity;

	public CategoryInterestListener(CategoryPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart() {
		// Skipped when the activity reference is already gone, in which case progressHud keeps its
		// earlier value.
		if (activity.activityRef != null && activity.activityRef.get() != null) {
			KProgressHUD builder = new KProgressHUD(activity.activityRef.get());
			builder.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
			builder.setCancellable(false);
			builder.setDimAmount(0.5F);
			builder.setLabel("Applying Your Interest...");
			activity.progressHud = builder;
			activity.progressHud.show();
		}
	}

	@Override
	public void onSuccess(final IModel bundle, int responseCode) {
		// A bundle of another type fails the cast and is logged; the reset is skipped, but the UI
		// step below still runs.
		try {
			if (bundle != null) {
				final IModelBase baseModel = (IModelBase) bundle;
				if (baseModel != null && baseModel.getStatus()) {
					activity.prefs.setAutoWallpaperIds("");
					activity.prefs.setUnlockedItemIds("");
					activity.prefs.setSelectedCategoryIds("");
					activity.prefs.setUsedCategoryIds("");
					activity.prefs.preferences.edit().putString("IS_UNLIKE_COUNT", "").commit();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error ex) {
			ex.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgressHud();
				CategoryPreferenceActivity.showAdThenProceed(activity);
			}
		});
	}

	@Override
	public void onFailure(ApiError apiError) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.dismissProgressHud();
				CategoryPreferenceActivity.showAdThenProceed(activity);
			}
		});
	}
}
