/*
 * Drives the home screen against the local test server, checking its tab set, drawer rows,
 * popular-feed paging and refresh, the 4D, 4K and category sorting menus, and the forced-update
 * and maintenance dialogs. Every test begins with signIn, which rebuilds the app's singletons and
 * waits for a loaded user, so no test sees another's preferences or user. The static helpers
 * (signIn, idle, ids, pick, next, click) are also imported by other screen tests. They advance the
 * main looper by fixed times so that work the screens post with delays has run. Waits on network
 * results go through TestServer.await instead of a fixed idle.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.hardware.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ads2.NativeAdManager;
import app.home.ui.WallpaperFragment;
import app.wallpaper.api.*;
import com.app.HDWallpaper.Live.Walls.Background.Models.*;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.ActivityFourD_Detail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourKWalls.ActivityFourKDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.LiveVideo.ActivityLiveVideoDetail;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.*;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.material.tabs.TabLayout;
import com.skydoves.powermenu.AbstractPowerMenu;
import dialog.WallpaperIssueDialog;
import fourd.FourDFragment;
import handlers.AdLoaderManager;
import com.karumi.dexter.Dexter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;
import json.JsonParser;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import prefs.AppPreferences;
import testutil.TestServer;

/**
 * Each test builds ActivityHome afresh through setup(), so creation, start and resume have all run
 * before the first assertion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityHomeTest.NoWallpaperShadow.class)
public class ActivityHomeTest {
    // Robolectric 4.18's own WallpaperManager shadow needs SDK 36 classes; under sdk=35 the real class runs instead.
    @Implements(WallpaperManager.class)
    public static class NoWallpaperShadow {}

    // What the splash leaves: a user from check_user, its categories cached under "104", the native ad manager.
    public static Application signIn() throws Exception {
        // The server is started before anything sends a request. ProfileScreensTest calls start()
        // again just to read its base URL, so repeated calls within a run are expected.
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing these singletons makes the next getInstance build new ones bound to this test's
        // application, instead of reusing preferences and a user left by an earlier test.
        AppPreferences.instance = null;
        UserManager.instance = null;
        AdLoaderManager.instance = new AdLoaderManager();
        // Dexter keeps a permission request that never ran under Robolectric open for good: start it afresh,
        // with home's permission already granted.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
        // The notification permission is granted before home is built, so home's permission check
        // finds it already given.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        NativeAdManager.instance = new NativeAdManager(app);
        // refreshUser returns before the user arrives, so the await blocks until UserManager holds
        // one. Reading getCatResponse any earlier would fail on a null user.
        UserManager.getInstance(app).refreshUser();
        TestServer.await(() -> UserManager.instance.user != null);
        // Parsing the user's category response fills the category cache that home's category tab
        // and the search chips read. Otherwise those screens would depend on the splash having
        // run.
        new AutoWallpaperRequest().parseResponse(UserManager.instance.user.getCatResponse());
        return app;
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task due by then. Lengths are
     * chosen to pass the screens' own delays; for example, idle(1100) lets home fire its delayed
     * deep-link start.
     */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Keeps only real wallpaper ids, in list order. Entries whose id starts with "-" are dropped,
     * so a popular list of "-1", "-2" and six wallpapers gives six ids.
     */
    public static List<String> ids(List<? extends PkgHDWall> walls) {
        return walls.stream().map(PkgHDWall::getImgId).filter(id -> !id.startsWith("-")).collect(Collectors.toList());
    }

    /**
     * Clicks the menu row as a list click, passing position as both the position and the row id,
     * with no row view. The 100 ms idle lets the listener's posted work finish.
     */
    public static void pick(AbstractPowerMenu<?, ?> menu, int position) {
        menu.getListView().performItemClick(null, position, position);
        idle(100);
    }

    // next screen started, past the store page the rating prompt opens 3 s after the first popular page
    public static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null && i.getComponent() == null ? next(from) : i;
    }

    /**
     * Scrolling first makes the row bound. findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, which would make the next line throw. An id of 0 clicks the
     * whole row instead of a child view.
     */
    static void click(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idle(100);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? item : item.findViewById(id)).performClick();
        idle(600);
    }

    /**
     * The signed-in application, set fresh for each test by setUp.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        app = signIn();
    }

    /**
     * A null intent is allowed; tests that need no deep link pass null.
     */
    ActivityHome home(Intent intent) {
        return Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
    }

    /**
     * Tabs are matched by type rather than index, because which tabs exist depends on disable_tabs
     * and on the sensors present. A type not shown gets no click, and only the idle runs.
     */
    void selectTab(ActivityHome home, String type) {
        TabLayout tabs = home.findViewById(R.id.tab_indicator);
        for (int i = 0; i < home.tabMenus.size(); i++) if (home.tabMenus.get(i).type.equals(type)) tabs.getTabAt(i).view.performClick();
        idle(100);
    }

    @Test
    public void tabsAreThemeConfigLessDisabledAndDrawerRowsOpenTheirScreens() throws Exception {
        // The preference lists, separated by "#", the tab types home must leave out; here the pro
        // and quotes tabs.
        AppPreferences.getInstance(app).putString("disable_tabs", "NEWLY_PRO#NEWLY_QUOTES");
        // The newly_added_tag extra asks home to open the newly added list. The check for it comes
        // only after idle(1100), because home starts it late.
        ActivityHome home = home(new Intent().putExtra("newly_added_tag", "NEWLY_STATIC"));
        // no rotation sensor: the 4D and 4K tabs go too
        assertEquals(List.of("NEWLY_POPULAR", "NEWLY_LIVE", "NEWLY_FORU", "NEWLY_CATEGORY"), home.tabMenus.stream().map(t -> t.type).collect(Collectors.toList()));
        assertEquals(4, ((TabLayout) home.findViewById(R.id.tab_indicator)).getTabCount());
        idle(1100);
        Intent link = next(home);
        assertTrue(link.getBooleanExtra("newly_added", false) && link.getComponent().getClassName().equals(WallpaperListActivity.class.getName()));
        View menu = home.navigationView.getHeaderView(0);
        // rows and screens are paired by index. Favourites and downloads both open
        // ActivityFavorite and differ only in isDownload, which is true at index 1 alone.
        int[] rows = {R.id.llMyFavorite, R.id.llMyDownloads, R.id.llThemes, R.id.llSettings, R.id.llDoubleWallpaper, R.id.llEdgeLighting, R.id.llAutoWallpaperChanger};
        Class<?>[] screens = {ActivityFavorite.class, ActivityFavorite.class, ActivityThemeList.class, ActivitySetting.class,
                DoubleWallpaperActivity.class, EdgeLightSettingsActivity.class, ActivityAutoWallSetting.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            idle(600);
            Intent opened = next(home);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(i == 1, opened.getBooleanExtra("isDownload", false));
        }
        // This drawer row shows a dialog in place of starting a screen, so it is checked apart
        // from the loop.
        menu.findViewById(R.id.llWallpaperNotWorking).performClick();
        idle(600);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WallpaperIssueDialog);
        // the first start writes the edge-light defaults and backs them up under *_temp
        TestServer.await(() -> AppPreferences.getInstance(app).preferences.getInt("imagedesaturationunlocked_temp", -1) == 50);
        assertEquals(76, AppPreferences.getInstance(app).preferences.getInt("radiustop_temp", -1));
    }

    @Test
    public void popularTabPagesToTheEndWithoutRepeatsRefreshesAndOpensDetail() throws Exception {
        // the server offers a newer version, not forced: home's list shows the update tag
        Field code = PkgExtras.class.getDeclaredField("versionCode");
        code.setAccessible(true);
        code.set(UserManager.instance.user.getExtra(), "999");
        ActivityHome home = home(null);
        WallpaperFragment popular = home.popularFragment;
        // The adapter appears only once the first page has loaded, so the tag and list checks must
        // wait for it.
        TestServer.await(() -> popular.wallpaperAdapter != null);
        // The update tag lives in the row at adapter position 1, right after the header row at 0.
        View tag = popular.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llUpdateTag);
        assertTrue(tag.isShown() && tag.getHeight() > 0);
        popular.getView().findViewById(R.id.img_setting).performClick();
        assertEquals(ActivitySetting.class.getName(), next(home).getComponent().getClassName());
        // The popular list begins with the two entries "-1" and "-2" ahead of the wallpapers.
        // ids() leaves them out.
        assertEquals(List.of("-1", "-2"), List.of(popular.wallpapers.get(0).getImgId(), popular.wallpapers.get(1).getImgId()));
        assertEquals(6, ids(popular.wallpapers).size());
        RecyclerView list = popular.recyclerView;
        // Each pass scrolls far past the end to ask for the next page. The wait needs both growth
        // and isLoading false, so the next scroll is not dropped while a page is still in flight.
        // The loop stops once noMoreData is set.
        while (!popular.noMoreData) {
            int before = popular.wallpapers.size();
            list.scrollBy(0, 10000);
            TestServer.await(() -> popular.wallpapers.size() > before && !popular.isLoading);
        }
        List<String> all = ids(popular.wallpapers);
        // the catalogue's 12 stills and 5 lives, most downloaded first, each once
        assertEquals(17, new HashSet<>(all).size());
        assertEquals(17, all.size());
        assertEquals("202", all.get(0));
        // the pull gesture ends in an animation Robolectric does not draw; its end calls the layout's listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(popular.refreshLayout)).onRefresh();
        // The 2100 ms idle covers the refresh's delayed work before the list is reloaded.
        idle(2100);
        // After a refresh the list holds 8 entries again: the two leading entries plus the six of
        // page one. currentPage returns to 1 and noMoreData is cleared, so paging can start over.
        TestServer.await(() -> popular.wallpapers.size() == 8 && !popular.isLoading);
        assertEquals(1, popular.currentPage);
        assertFalse(popular.noMoreData);
        // Position 2 is the first wallpaper, "202", a live one, so the live detail opens. Position
        // 4 holds the still "104", which opens the still detail. The screen that opens depends on
        // the kind of item.
        click(list, 2, R.id.cardViewItem);
        Intent live = next(home);
        assertEquals(ActivityLiveVideoDetail.class.getName(), live.getComponent().getClassName());
        assertEquals("202", ((PkgHDWall) live.getSerializableExtra("post")).getImgId());
        click(list, 4, R.id.cardViewItem);
        Intent still = next(home);
        assertEquals(ActivityWallpaperDetail.class.getName(), still.getComponent().getClassName());
        assertEquals("104", ((PkgHDWall) still.getSerializableExtra("post")).getImgId());
        // The carousel sits in the top row, so the list goes back to position 0 to have it bound
        // before clicking its first page.
        list.scrollToPosition(0);
        click(popular.wallpaperAdapter.carouselPager, 0, 0);
        assertEquals("Nature", next(home).getStringExtra("category_name"));
    }

    @Test
    public void withRotationSensorFourDAndFourKTabsListSortNewestAndOpenDetail() throws Exception {
        // Adding a rotation-vector sensor keeps the 4D and 4K tabs, which home drops without one.
        shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        ActivityHome home = home(null);
        assertTrue(home.tabMenus.stream().map(t -> t.type).collect(Collectors.toList()).containsAll(List.of("NEWLY_PARALLAX", "NEWLY_FOURK")));
        selectTab(home, "NEWLY_PARALLAX");
        FourDFragment fourD = home.fourDFragment;
        TestServer.await(() -> fourD.adapter != null && !fourD.isLoadingMore);
        // Before any sort, the 4D list comes back as 402, 401, 403.
        assertEquals(List.of("402", "401", "403"), fourD.wallpapers.stream().map(w -> w.getImgId()).collect(Collectors.toList()));
        home.filterImage.performClick();
        // Menu row 1 reloads the list as 403, 402, 401 and marks that row selected. The first card
        // then carries "403" into the 4D detail.
        pick(fourD.powerMenu, 1);
        TestServer.await(() -> !fourD.isLoadingMore);
        assertEquals(List.of("403", "402", "401"), fourD.wallpapers.stream().map(w -> w.getImgId()).collect(Collectors.toList()));
        assertTrue(fourD.powerMenu.getItemList().get(1).isSelected());
        click(fourD.recyclerView, 0, R.id.cardViewItem);
        Intent detail = next(home);
        assertEquals(ActivityFourD_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("403", ((PkgFourDWalls) detail.getSerializableExtra("post")).getImgId());

        selectTab(home, "NEWLY_FOURK");
        WallpaperFragment fourK = home.fourKFragment;
        TestServer.await(() -> fourK.wallpaperAdapter != null);
        // Only membership is checked here, since the 4K order before sorting is not fixed by this
        // test.
        assertEquals(Set.of("301", "302", "303"), new HashSet<>(ids(fourK.wallpapers)));
        home.filterImage.performClick();
        pick(fourK.powerMenu, 1);
        // The wait also requires sortFilter to be 1, so it cannot pass on the not-loading state
        // left over from before the pick.
        TestServer.await(() -> !fourK.isLoading && fourK.sortFilter == 1);
        assertEquals(List.of("303", "302", "301"), ids(fourK.wallpapers));
        click(fourK.recyclerView, 0, R.id.cardViewItem);
        assertEquals(ActivityFourKDetail.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void categoryTabListsServerCategoriesSortsAToZAndOpensOne() throws Exception {
        ActivityHome home = home(null);
        selectTab(home, "NEWLY_CATEGORY");
        TestServer.await(() -> home.categoryFragment.adapter != null);
        List<PkgCat> shown = home.categoryFragment.displayedCategories;
        // StockCategory comes first, ahead of the server's categories in server order.
        assertEquals(List.of("StockCategory", "Nature", "Space", "Cars", "Abstract"), shown.stream().map(PkgCat::getCatName).collect(Collectors.toList()));
        home.filterImage.performClick();
        assertTrue(home.categoryFragment.powerMenu.isShowing());
        pick(home.categoryFragment.powerMenu, 1);
        // Sorting A to Z keeps StockCategory at the top and orders only the rest. The choice is
        // saved as 1 under SELECTED_FILTER_TYPE.
        assertEquals(List.of("StockCategory", "Abstract", "Cars", "Nature", "Space"), shown.stream().map(PkgCat::getCatName).collect(Collectors.toList()));
        assertEquals(1, AppPreferences.getInstance(app).preferences.getInt("SELECTED_FILTER_TYPE", -1));
        // After sorting, position 2 is "Cars" (StockCategory 0, Abstract 1, Cars 2), and its
        // category id is "3".
        click(home.categoryFragment.recyclerView, 2, 0);
        Intent opened = next(home);
        assertEquals(WallpaperListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", ((PkgCat) opened.getSerializableExtra("category")).getCatId());
    }

    @Test
    public void forcedUpdateBlocksTheHomeAndMaintenanceOkClosesIt() throws Exception {
        // The user's extras are replaced before home is built, because home reads them while it
        // starts.
        UserManager.instance.user.setExtra(JsonParser.getInstance().fromJson(
                "{\"version_code\":\"999\",\"needToForceUpdate\":\"1\",\"under_maintenance\":\"Back soon\"}", PkgExtras.class));
        ActivityHome home = home(new Intent().putExtra("newly_added_tag", "NEWLY_STATIC"));
        // Both dialogs are shown at once, in a fixed order: the update dialog first and
        // maintenance second.
        assertTrue(home.forceUpdate && home.updateBlocking);
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        // Not cancelable and with no negative button, the update dialog cannot be dismissed
        // without going to the store.
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        Dialog maintenance = ShadowDialog.getShownDialogs().get(1);
        assertEquals("Back soon", ((TextView) maintenance.findViewById(R.id.txt_dialog_description)).getText().toString());
        // Idling past the usual 1100 ms deep-link delay shows that the link was skipped, not just
        // still pending.
        idle(1100);
        // a blocked start follows no deep link
        assertNull(next(home));
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // getNextStartedActivity is read directly because next() would drop this componentless
        // store-page intent. The data is the store details page for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // Pressing OK on the maintenance dialog finishes home outright.
        maintenance.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(home.isFinishing());
    }
}
