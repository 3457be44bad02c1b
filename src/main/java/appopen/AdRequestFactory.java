/*
 * Builds a default AdMob AdRequest with no extras.
 */
package appopen;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
