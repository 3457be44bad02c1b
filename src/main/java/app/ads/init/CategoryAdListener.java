/*
 * Ad-closed callback for the category preference screen that opens the home screen once the ad
 * goes away.
 */
package app.ads.init;

import ads.CustomAdsHelper;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;

public class CategoryAdListener implements CustomAdsHelper.AdClosedListener {
	public final CategoryPreferenceActivity activity;

	public CategoryAdListener(CategoryPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		activity.openHomeActivity();
	}
}
