/*
 * Holds the AppLovin MAX app-open ad object for the application.
 */
package appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppLovinAppOpenLoader {
    public final ForeverPicApplication application;
    public MaxAppOpenAd appOpenAd;

    public AppLovinAppOpenLoader(ForeverPicApplication application) {
        this.application = application;
    }

    /**
     * Needs both an object and the SDK's ready state, since the object exists before its ad loads.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }
}
