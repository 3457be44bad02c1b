/*
 * Maps a native ad kind to a RecyclerView view type, builds the ad row in code, and fills it from
 * a BaseModel's NativeAd. The feed adapter calls getViewType, then createViewHolder, then bind for
 * each ad row.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Builds and binds the native ad rows that NativeAdManager inserts into the feeds.
 */
public class AdsViewHelper {

    public static int getViewType(int adsType) {
        // Ad manager native ads get 400, hybrid native ads get 500, and any other kind gets 300.
        if (adsType == NativeAdManager.AD_MANAGER_NATIVE_ADS) {
            return 400;
        }
        return adsType == NativeAdManager.HYBRID_NATIVE_ADS ? 500 : 300;
    }

    /**
     * viewType is not read, so all three view types get the same row.
     */
    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        NativeAdView adView = new NativeAdView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row fills the width and wraps its
        // content in height.
        adView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(context);
        TextView body = new TextView(context);
        Button action = new Button(context);
        content.addView(headline);
        content.addView(body);
        content.addView(action);
        adView.addView(content);
        // The views are registered with the NativeAdView so the SDK can track their clicks and
        // impressions. bind casts them back to TextView, which Button also is.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(adView) {
        };
    }

    /**
     * The holder must come from createViewHolder, because its itemView is cast to NativeAdView.
     */
    public static void bind(RecyclerView.ViewHolder holder, BaseModel item, Activity activity) {
        NativeAdView adView = (NativeAdView) holder.itemView;
        // A null or non-NativeAd value, such as one lost to serialization, hides the row instead
        // of showing empty text.
        if (!(item.nativeAd instanceof NativeAd)) {
            adView.setVisibility(View.GONE);
            return;
        }
        NativeAd ad = (NativeAd) item.nativeAd;
        adView.setVisibility(View.VISIBLE);
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        // Called after the texts are set, so the ad is attached to a filled view.
        adView.setNativeAd(ad);
    }
}
