/*
 * Exercises the wallpaper detail screen against the local server: loading the image and similar
 * wallpapers, toggling a favourite, setting home, lock or both through WallpaperManager, and
 * unlocking a premium image. The @Before method gets a fresh user through Walls.user and grants
 * image read permission. open fetches one wallpaper by id from a server list and starts the screen
 * with it. dialog clicks a button and waits for a showing dialog of the wanted type, since dialogs
 * may appear only after background work.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail;

import static android.app.WallpaperManager.FLAG_LOCK;
import static android.app.WallpaperManager.FLAG_SYSTEM;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;
import dialogs.PremiumUnlockDialog;
import prefs.AppPreferences;
import testutil.TestServer;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class ActivityWallpaperDetailTest {
    Application app;
    AppPreferences prefs;

    @Before
    public void user() throws Exception {
        prefs = AppPreferences.getInstance(app = Walls.user());
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    ActivityWallpaperDetail open(String id) throws Exception {
        return Walls.open(ActivityWallpaperDetail.class, Walls.wall("get_trending_wallpaper", id)).get();
    }

    static <D extends Dialog> D dialog(View button, Class<D> type) throws Exception {
        button.performClick();
        TestServer.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /**
     * Asks the server directly whether image 101 is in this user's favourites, by searching the
     * JSON reply as text. Failures are rethrown as AssertionError because the method is used
     * inside await's BooleanSupplier, which cannot throw checked exceptions.
     */
    boolean serverHasFavourite() {
        try {
            // TestServer.start returns the cached url here; it launches a server only on its first
            // call.
            URL url = new URL(TestServer.start() + "/get_favorite_wallpaper.php?user_id=" + prefs.getUserId());
            return new String(url.openStream().readAllBytes()).contains("\"img_id\":\"101\"");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsServerImageAndSimilarWallpapersOfItsCategory() throws Exception {
        // The user's cached category reply is parsed before the screen opens, so the category
        // handed on by the similar menu can carry its name, here "Nature".
        new AutoWallpaperRequest().parseResponse(UserManager.instance.user.getCatResponse());
        ActivityWallpaperDetail a = open("101");
        // Loading counts as done when loadingView is GONE, and every similar wallpaper must belong
        // to the image's category, 1.
        TestServer.await(() -> a.loadingView.getVisibility() == View.GONE && !a.similarList.isEmpty());
        assertNotNull(a.mainImage.getDrawable());
        assertTrue(a.similarList.stream().allMatch(w -> w.getCatId().equals("1")));
        assertEquals(View.VISIBLE, a.similarSheet.getVisibility());
        a.findViewById(R.id.menu_similar).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals("1", ((PkgCat) list.getSerializableExtra("category")).getCatId());
        assertEquals("Nature", list.getStringExtra("category_name"));
    }

    @Test
    public void favouriteOnAndOffReachesServerAndFavouritesList() throws Exception {
        ActivityWallpaperDetail a = open("101");
        a.favoriteButton.performClick();
        TestServer.await(this::serverHasFavourite);
        ActivityController<ActivityFavorite> favs = Robolectric.buildActivity(ActivityFavorite.class).setup();
        TestServer.await(() -> favs.get().favoriteFragment.wallpapers.stream().anyMatch(w -> w.getImgId().equals("101")));
        a.favoriteButton.performClick();
        // Unliking while the favourites screen exists marks that screen pendingRefresh; pausing
        // and resuming it reloads the list, which must then be empty.
        assertTrue(favs.get().pendingRefresh);
        TestServer.await(() -> !serverHasFavourite());
        favs.pause().resume();
        TestServer.await(() -> favs.get().favoriteFragment.wallpapers.isEmpty());
    }

    @Test
    public void setHomeLockAndBothDownloadsThenGoesThroughWallpaperManagerAndIsRecorded() throws Exception {
        ActivityWallpaperDetail a = open("101");
        WallpaperManager wm = WallpaperManager.getInstance(app);
        // Each row holds an option id, whether a system bitmap is expected and whether a lock
        // bitmap is expected. Home sets only FLAG_SYSTEM, lock sets only FLAG_LOCK, and both sets
        // both. reset clears the bitmaps between rounds, and the await waits for progressHud to be
        // dropped and the expected bitmap to appear.
        for (int[] c : new int[][]{{R.id.llHomeScreen, 1, 0}, {R.id.llLockScreen, 0, 1}, {R.id.llHomeAndLockScreen, 1, 1}}) {
            ShadowWallpaperManager.reset();
            dialog(a.findViewById(R.id.fab_set_wallpaper), BottomSheetDialog.class).findViewById(c[0]).performClick();
            TestServer.await(() -> a.progressHud == null && shadowOf(wm).getBitmap(c[1] == 1 ? FLAG_SYSTEM : FLAG_LOCK) != null);
            assertEquals(c[1] == 1, shadowOf(wm).getBitmap(FLAG_SYSTEM) != null);
            assertEquals(c[2] == 1, shadowOf(wm).getBitmap(FLAG_LOCK) != null);
        }
        // The last image set is saved in the pictures wallpaper folder and recorded in recently
        // used as "101:0". Its id also goes into the like list, which five counted actions send
        // and then clear.
        File saved = new File(prefs.getString("images"));
        assertEquals(WallpaperUtils.getPicturesWallpaperDir(), saved.getParent());
        assertTrue(saved.length() > 0);
        assertEquals("101:0", Walls.recent(app));
        assertTrue(prefs.getLikeIds().contains("'101'"));
        for (int i = 0; i < 5; i++) ForeverPicApplication.instance.incrementSendCounter();
        TestServer.await(() -> prefs.getLikeIds().isEmpty());
    }

    @Test
    public void premiumAsksForRewardedAdAndNoFillUnlocksIt() throws Exception {
        // Image 103 is premium, so the set button opens PremiumUnlockDialog first. With no ad
        // fill, its action button must close the gate, add 103 to UNLOCK_ITEM_IDS and open the set
        // sheet.
        ActivityWallpaperDetail a = open("103");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPremium).getVisibility());
        PremiumUnlockDialog gate = dialog(a.findViewById(R.id.fab_set_wallpaper), PremiumUnlockDialog.class);
        Dialog sheet = dialog(gate.actionButton, BottomSheetDialog.class);
        assertFalse(gate.isShowing());
        assertTrue(prefs.containsItem("UNLOCK_ITEM_IDS", "103"));
        assertNotNull(sheet.findViewById(R.id.llHomeScreen));
    }
}
