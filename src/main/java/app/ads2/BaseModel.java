/*
 * A list model that a feed can mark as an ad slot with a kind and an attached ad object.
 */
package app.ads2;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import java.io.Serializable;

/**
 * List item that may stand for a native ad row instead of content.
 */
public class BaseModel implements IModel, Serializable {
    /**
     * True when this item is an ad slot rather than content.
     */
    public boolean isAds;
    /**
     * Compared with NativeAdManager's constants in AdsViewHelper.getViewType.
     */
    public int adsType;
    /**
     * Transient, so Java serialization leaves it out, and a deserialized item comes back with null
     * here.
     */
    public transient Object nativeAd;

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    public int getAdsType() {
        return adsType;
    }
}
