/*
 * When run, reads the current custom ad. If there is no ad, the ad has no icon, or the activity is
 * finishing, it hides the parent view. Otherwise it shows the parent, loads the icon into the
 * bubble, and makes a tap log a click and open the ad's redirect.
 */
package h;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import analytics.Analytics;
import app.ads.init.BaseWallpaperActivity;
import app.wallpaper.WallpaperUtils;

/**
 * Home bubble ad: the in-house custom ad's icon in a round bubble; a tap opens the ad's link. The
 * bubble stays hidden when no custom ad is configured.
 */
public class BubbleAdTask implements Runnable {
    public final Activity activity;
    public final ImageView bubble;
    public final View parent;
    /**
     * Passed to analytics as the event label, so clicks can be told apart by where the bubble was
     * shown.
     */
    public final String placement;

    public BubbleAdTask(Activity activity, Object listener, ImageView bubble, View parent, String placement) {
        this.activity = activity;
        this.bubble = bubble;
        this.parent = parent;
        this.placement = placement;
    }

    @Override
    public void run() {
        final CustomAds ads = ActivityHome.getCustomAds();
        // Also stops while the activity is finishing, so no image load or click handler is set up
        // on it.
        if (ads == null || WallpaperUtils.isBlank(ads.getAd_icon()) || activity.isFinishing()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        Glide.with(activity).load(ads.getAd_icon()).apply(RequestOptions.circleCropTransform()).into(bubble);
        // The listener captures the ad read during this run. A later tap opens that ad's redirect
        // even if a newer ad has arrived since; running the task again replaces the listener.
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("CustomAds", placement, "Click");
                BaseWallpaperActivity.openStoreLink(activity, ads.getAd_redirect());
            }
        });
    }
}
