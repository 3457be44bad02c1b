/*
 * A RecyclerView row that shows a custom ad's banner image. bind loads the image with Glide and
 * sends taps to the store link through BaseWallpaperActivity.openStoreLink, logging each tap
 * first. setFullWidth only sets the row's width.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

import analytics.Analytics;
import app.ads.init.BaseWallpaperActivity;

/**
 * A list row with the in-house custom ad: its banner image; a tap opens the ad's link.
 */
public class CustomAdHolder extends RecyclerView.ViewHolder {
    /**
     * Looked up once in the constructor, so the item layout must contain img_banner.
     */
    public final ImageView banner;

    public CustomAdHolder(View view) {
        super(view);
        banner = view.findViewById(R.id.img_banner);
    }

    /**
     * Width is MATCH_PARENT when true and WRAP_CONTENT when false; the height always wraps the
     * content.
     */
    public void setFullWidth(boolean fullWidth) {
        itemView.setLayoutParams(new RecyclerView.LayoutParams(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void bind(final Activity activity, final CustomAds ads) {
        // Nothing is loaded or wired for a missing ad or a gone activity, so the row keeps
        // whatever image and click handler it had before.
        if (ads == null || activity == null || activity.isFinishing()) return;
        Glide.with(activity).load(ads.getAd_img_url()).into(banner);
        // A recycled row gets a new listener on each bind, so a tap always opens the ad bound
        // last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before the link opens, so it is counted even when opening
                // fails.
                Analytics.logEvent("CustomAds", "Banner", "Click");
                BaseWallpaperActivity.openStoreLink(activity, ads.getAd_redirect());
            }
        });
    }

    /**
     * Called for every holder leaving the window; an image ad holds nothing to free meanwhile.
     */
    public static void release(RecyclerView.ViewHolder holder) {
    }
}
