/*
 * A carousel card for the custom ad. It is hidden while no ad is bound and shown once one is.
 * Binding and release are delegated to CustomAdHolder.
 */
package nativeads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.CustomAds;

import ads.CustomAdHolder;

/**
 * The custom ad as a carousel card: collapsed until an ad is bound to it.
 */
public class NativeAdViewHolder extends CustomAdHolder {
    public NativeAdViewHolder(View view) {
        super(view);
    }

    public void setExpanded(boolean expanded) {
        // GONE rather than INVISIBLE, so a collapsed card takes no space in the list.
        itemView.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    public void bindAd(Context context, CustomAds ads) {
        // A null ad collapses the card. The parent bind runs only when the context is an Activity,
        // so with any other context a non-null ad leaves the card visible but not bound.
        setExpanded(ads != null);
        if (context instanceof Activity) bind((Activity) context, ads);
    }

    /**
     * Static, so it can be called on any holder, including rows that are not of this type.
     */
    public static void detach(RecyclerView.ViewHolder holder) {
        release(holder);
    }
}
