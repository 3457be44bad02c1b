/*
 * An AdMob app-open holder that reports itself to the manager as "ADM".
 */
package appopen;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

public class AdManagerAppOpenLoader extends AdMobAppOpenLoader {
    public AdManagerAppOpenLoader(ForeverPicApplication application) {
        super(application);
        // Set after super, so every callback that reads loader.network reports "ADM" rather than
        // "AM".
        network = "ADM";
    }
}
