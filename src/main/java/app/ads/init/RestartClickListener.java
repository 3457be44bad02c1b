/*
 * Dialog button handler that starts a fresh splash activity and finishes the current one.
 */
package app.ads.init;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

public class RestartClickListener implements DialogInterface.OnClickListener {

	public final SplashScreenActivity activity;

	public RestartClickListener(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, SplashScreenActivity.class);
		Bundle extras = activity.getIntent().getExtras();
		// Copying the original extras lets the restarted splash see the same launch data;
		// getExtras is null when there were none.
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivity(intent);
		activity.finish();
	}
}
