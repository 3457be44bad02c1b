/*
 * Logs the Audience Network initialization result message at debug level under the
 * FBAudienceNetwork tag.
 */
package app.wallpaper;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
