/*
 * The AdMob app-open load callback, reused unchanged for Ad Manager loaders.
 */
package appopen;

import VelreTra.CustomAppOpenAds.CustomAppOpenManager;

public class AdManagerAppOpenLoadListener extends AdMobAppOpenLoadListener {
    public AdManagerAppOpenLoadListener(AdManagerAppOpenLoader loader, CustomAppOpenManager manager) {
        super(loader, manager);
    }
}
