/*
 * Routes a push notification's bundle: the screen finishes at once and forwards img_details to
 * ActivityHome with SINGLE_TOP when the app's isHomeActive flag is set, and to the splash screen
 * otherwise. The helper sets the flag, builds the screen, resets the flag and returns the intent
 * it started.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushDeepLinkActivityTest {
    /**
     * The push data sits in a nested Bundle under "bundle"; the screen copies its img_details onto
     * the forwarded intent.
     */
    private static Intent open(boolean homeActive) {
        ForeverPicApplication.isHomeActive = homeActive;
        Bundle post = new Bundle();
        post.putString("img_details", "x");
        Activity push = Robolectric.buildActivity(PushDeepLinkActivity.class, new Intent().putExtra("bundle", post)).setup().get();
        // The static flag is reset right after the start, so it does not leak into the next call
        // or test.
        ForeverPicApplication.isHomeActive = false;
        assertTrue(push.isFinishing());
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void routesToHomeWhenStartedElseThroughTheSplash() {
        Intent home = open(true);
        assertEquals(ActivityHome.class.getName(), home.getComponent().getClassName());
        assertEquals("x", home.getStringExtra("img_details"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        Intent splash = open(false);
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("x", splash.getStringExtra("img_details"));
    }
}
