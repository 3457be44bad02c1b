/*
 * Dialog button handler for the splash screen that closes the splash activity, whichever button it
 * is attached to.
 */
package app.ads.init;

import android.content.DialogInterface;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {

	public final SplashScreenActivity activity;

	public FinishClickListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
