/*
 * Callback for the end of IronSource SDK initialization. It logs completion and holds the splash
 * activity it was created with.
 */
package mediation;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public class IronSourceListener implements InitializationListener {
    public final SplashScreenActivity activity;

    public IronSourceListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete() {
        Log.i("ISSdk", "ISSdk ::::::: ISSdk ::: Complete");
    }
}
