/*
 * Checks DoubleWallpaperActivity, which pages through pairs of images from the server. Setting a
 * pair puts the first image on the lock screen and the second on the home screen through
 * WallpaperManager. A premium pair first shows PremiumUnlockDialog, and its action button unlocks
 * the pair and then sets it. clickSet moves the pager to a wall by id and presses its set control,
 * and bothSet polls the shadow manager for both bitmaps.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.io.File;
import java.io.FileOutputStream;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.wallpaper.WallpaperUtils;
import dialogs.PremiumUnlockDialog;
import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class DoubleWallpaperActivityTest {
    Application app;
    DoubleWallpaperActivity a;
    WallpaperManager wm;

    @Before
    public void open() throws Exception {
        app = Walls.user();
        wm = WallpaperManager.getInstance(app);
        a = Robolectric.buildActivity(DoubleWallpaperActivity.class).setup().get();
        // The pager adapter is filled after the server reply; three pages mark the full list.
        TestServer.await(() -> a.pagerAdapter != null && a.pagerAdapter.getCount() == 3);
    }

    /**
     * Finds the wall's page by id, waits until that page's fragment is cached with a view, then
     * clicks the root's second child, the set control in that layout.
     */
    void clickSet(String id) throws Exception {
        int k = a.displayedWalls.stream().map(PkgHDWall::getImgId).collect(Collectors.toList()).indexOf(id);
        a.viewPager.setCurrentItem(k);
        TestServer.await(() -> a.fragmentCache.get(k) != null && a.fragmentCache.get(k).getView() != null);
        ((ViewGroup) a.fragmentCache.get(k).getView()).getChildAt(1).performClick();
    }

    /**
     * Setting is asynchronous; both flags holding a bitmap marks that the pair has been applied.
     */
    boolean bothSet() {
        return shadowOf(wm).getBitmap(FLAG_LOCK) != null && shadowOf(wm).getBitmap(FLAG_SYSTEM) != null;
    }

    @Test
    public void listsServerPairsAndSetPutsImage1OnLockAndImage2OnHome() throws Exception {
        assertEquals("501,502,503", a.displayedWalls.stream().map(PkgHDWall::getImgId).sorted().collect(Collectors.joining(",")));
        // A 30-pixel-wide second image is written in advance under the pair's file name. The home
        // bitmap being 30 wide then proves the second image went to home, and the lock bitmap not
        // being 30 wide proves the first went to lock.
        String image2 = WallpaperUtils.getDoubleDirPath() + "/double_501_2.png";
        Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image2));
        clickSet("501");
        TestServer.await(this::bothSet);
        assertTrue(new File(a.firstImagePath).length() > 0);
        assertNotEquals(30, shadowOf(wm).getBitmap(FLAG_LOCK).getWidth());
        assertEquals(30, shadowOf(wm).getBitmap(FLAG_SYSTEM).getWidth());
        assertEquals("501:6", Walls.recent(app));
    }

    @Test
    public void premiumPairNoFillUnlocksItUnderDoublePrefixAndSetsIt() throws Exception {
        clickSet("502");
        // Item 502 is gated, so the set click shows the premium dialog instead of setting at once.
        PremiumUnlockDialog gate = (PremiumUnlockDialog) ShadowDialog.getLatestDialog();
        gate.actionButton.performClick();
        assertFalse(gate.isShowing());
        // Pressing the action closes the dialog and stores the item as "d_502" in UNLOCK_ITEM_IDS,
        // after which setting goes ahead.
        assertTrue(AppPreferences.getInstance(app).containsItem("UNLOCK_ITEM_IDS", "d_502"));
        TestServer.await(this::bothSet);
    }
}
