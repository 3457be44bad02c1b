/*
 * Acts as a trampoline activity that shows no UI. It starts the home screen if it is already
 * active, or the splash screen otherwise. It copies a nested bundle extra onto that intent and
 * then finishes itself.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class PushDeepLinkActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent homeIntent;
        if (ForeverPicApplication.isHomeActive) {
            homeIntent = new Intent(this, ActivityHome.class);
            // CLEAR_TOP with SINGLE_TOP brings the running home activity forward, drops activities
            // above it and delivers the intent through onNewIntent.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        } else {
            homeIntent = new Intent(this, SplashScreenActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        try {
            // Only the nested bundle extra is forwarded; without it, the target starts with no
            // extras.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("bundle")) {
                Bundle b = getIntent().getBundleExtra("bundle");
                homeIntent.putExtras(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivity(homeIntent);
        finish();
    }
}
