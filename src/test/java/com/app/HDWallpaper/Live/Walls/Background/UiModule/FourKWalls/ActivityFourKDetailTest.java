/*
 * Robolectric tests for the 4K detail screen and its live wallpaper service. One test downloads
 * image 301, runs the chooser flow, checks the stored path and the recent entry, destroys the
 * activity, and checks that a new service engine loads the same file. The other checks that an
 * image wider than the screen gets a positive scroll range when resize is off.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class ActivityFourKDetailTest {
    @Test
    public void downloadsImageAndSetOpensChooserForFourKServiceWhichLoadsIt() throws Exception {
        Application app = Walls.user();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The controller is kept so the activity can be destroyed later, before the engine is
        // created.
        ActivityController<ActivityFourKDetail> c = Walls.open(ActivityFourKDetail.class, Walls.wall("get_fourk_wallpaper", "301"));
        ActivityFourKDetail a = c.get();
        FourKDetailFragment f = (FourKDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestServer.await(() -> f.renderer != null);
        String image = f.imagePath;
        assertTrue(new File(image).length() > 0);
        a.findViewById(R.id.fab_set_wallpaper).performClick();
        shadowOf(a).receiveResult(Walls.chooser(a, FourKLiveWallpaperService.class), Activity.RESULT_OK, null);
        assertEquals(image, prefs.getWallpaperPath());
        assertEquals("301:2", Walls.recent(app));
        // Destroying the activity must leave the downloaded file in place, because the engine
        // created next loads the same path.
        c.destroy();
        assertTrue(new File(image).exists());
        FourKLiveWallpaperService.FourKEngine e = Walls.attach(Robolectric.setupService(FourKLiveWallpaperService.class).onCreateEngine(), false);
        assertEquals(image, e.loaded);
        assertNotNull(e.renderer);
        assertNotNull(FourKLiveWallpaperService.instance);
    }

    @Test
    public void anImageWiderThanTheScreenPansSidewaysWithResizeOff() throws Exception {
        // The empty callback and "wide.png" are enough here, since only the crop and zoom math on
        // a bitmap built in memory is checked.
        FourKRenderer r = new FourKRenderer(Walls.user(), FourKRenderer.UP_VECTOR, new String[]{"wide.png"}, FourKRenderer.PARALLAX_FACTORS, () -> { }, false);
        // The shared static is reset to -1 in finally so the next test does not see resize turned
        // off.
        ForeverPicApplication.fourKResizeState = 0;
        try {
            r.onSurfaceChanged(null, 500, 1000);
            r.cropBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
            r.updateZoom();
        } finally {
            ForeverPicApplication.fourKResizeState = -1;
        }
        // A 1000-wide bitmap on a 500-wide, 1000-tall surface must leave room to scroll sideways.
        assertTrue(r.scrollRange > 0);
    }
}
