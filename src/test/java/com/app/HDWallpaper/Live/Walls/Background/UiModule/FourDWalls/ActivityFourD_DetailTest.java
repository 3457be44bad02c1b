/*
 * Robolectric tests for the 4D wallpaper detail screen and its wallpaper service. The helpers
 * fetch the 4D list through a WallListRequest, pick one wall by image id, and either open the
 * detail activity with it or build an engine from a freshly set up service. The tests then check
 * the layer downloads, the set button and the chooser result, what the engine loads for the saved
 * and preview walls, how layers respond to tilt, sideways panning of a wide layer, and closing the
 * screen when a layer download fails. Each test starts from the user set up in user(), which also
 * fills the shared app and prefs fields.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWallsInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.api.WallListRequest;
import json.JsonParser;
import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class ActivityFourD_DetailTest {
    Application app;
    AppPreferences prefs;

    /**
     * Runs before each test, so every helper and test works on this test's application and its
     * preferences.
     */
    @Before
    public void user() throws Exception {
        prefs = AppPreferences.getInstance(app = Walls.user());
    }

    PkgFourDWalls wall(String id) throws Exception {
        Walls reply = new Walls();
        new WallListRequest(app, "https://x/get_4d_list.php?filter=0", "1", "30", "", reply).execute();
        // findFirst().get() throws NoSuchElementException when the reply has no wall with this id,
        // which fails the test early.
        return ((PkgFourDWallsInfoModel) reply.await()).get4dItems().stream().filter(w -> w.getImgId().equals(id)).findFirst().get();
    }

    /**
     * Waits until the fragment has built its renderer and only then clicks the set button once, so
     * callers start with layers loaded and the set flow already begun.
     */
    FourDDetailFragment open(String id) throws Exception {
        ActivityFourD_Detail a = Walls.open(ActivityFourD_Detail.class, wall(id)).get();
        FourDDetailFragment f = (FourDDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        TestServer.await(() -> f.renderer != null);
        f.rootView.findViewById(R.id.fab_set_wallpaper).performClick();
        return f;
    }

    FourDWallpaperService.FourDEngine engine(boolean preview) throws Exception {
        return Walls.attach(Robolectric.setupService(FourDWallpaperService.class).onCreateEngine(), preview);
    }

    @Test
    public void downloadsLayersAndSetOpensChooserForFourDService() throws Exception {
        FourDDetailFragment f = open("401");
        assertEquals(3, f.renderer.layerCount);
        // a tap on the picture hides the set button, a second shows it again
        View set = f.rootView.findViewById(R.id.fab_set_wallpaper), picture = f.rootView.findViewById(R.id.rl_photos);
        picture.performClick();
        assertEquals(View.GONE, set.getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, set.getVisibility());
        assertTrue(Arrays.stream(f.renderer.layerPaths).allMatch(p -> new File(p).length() > 0));
        Activity a = f.getActivity();
        // Feeding RESULT_OK back to the chooser request acts as the user's confirmation. The
        // recent entry "401:3" matches the id and the three layers asserted above.
        shadowOf(a).receiveResult(Walls.chooser(a, FourDWallpaperService.class), Activity.RESULT_OK, null);
        assertEquals("401", prefs.getSavedWallpaper().getImgId());
        assertEquals("401:3", Walls.recent(app));
    }

    @Test
    public void engineLoadsSavedWallpaperItsPreviewTheChosenOneAndLayersFollowTilt() throws Exception {
        prefs.setFourDWallpaper(wall("401"));
        // Writes wall 403 as Gson JSON straight under the temp key. The non-preview engine is
        // expected to load 401, saved by setFourDWallpaper, and the preview engine 403, which has
        // two layers.
        prefs.preferences.edit().putString("four_d_wallpaper_path_temp", JsonParser.getGson().toJson(wall("403"))).commit();
        FourDWallpaperService.FourDEngine e = engine(false);
        assertNotNull(FourDWallpaperService.instance);
        assertTrue(e.renderer.layerPaths[0].endsWith("/401/fourd_401_layer1.png"));
        assertEquals(2, engine(true).renderer.layerCount);
        // The first target offset must be positive and exactly -2 times the second, so the two
        // layers move in opposite directions and the first moves twice as far.
        e.onTilt(new float[]{0, 0.2f, 0.3f});
        float[] x = e.renderer.targetX;
        assertTrue(x[0] > 0);
        assertEquals(-2 * x[1], x[0], 1e-6);
    }

    @Test
    public void aLayerWiderThanTheScreenPansSidewaysWithResizeOff() throws Exception {
        FourDWallRenderer r = new FourDWallRenderer(app, wall("401"), () -> { }, false);
        // fourKResizeState is static and shared by every test, so it is set to 0 only for this
        // block and put back to -1 in finally, even when a call throws.
        ForeverPicApplication.fourKResizeState = 0;
        try {
            // At equal heights the 1000×1000 layer is 1000 wide against a 500-wide screen, so the
            // test expects a positive shift.
            r.onSurfaceChanged(null, 500, 1000);
            r.cropBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
            r.updateScale();
        } finally {
            ForeverPicApplication.fourKResizeState = -1;
        }
        assertTrue(r.shift > 0);
    }

    @Test
    public void aLayerMissingOnTheServerClosesTheScreen() throws Exception {
        PkgFourDWalls missing = wall("403");
        // The server has no file of this name, so the layer download fails, and the test passes
        // only once the activity is finishing.
        missing.setLayers(new String[]{"missing.png"});
        ActivityFourD_Detail a = Walls.open(ActivityFourD_Detail.class, missing).get();
        TestServer.await(a::isFinishing);
    }

    @Test
    public void whenAlreadyTheWallpaperSetOnlyAsksAndStores() throws Exception {
        // A non-preview engine is created first. The set click is then expected to ask for
        // confirmation and store 403 without starting any activity.
        engine(false);
        FourDDetailFragment f = open("403");
        Walls.confirm();
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());
        assertEquals("403", prefs.getSavedWallpaper().getImgId());
    }
}
