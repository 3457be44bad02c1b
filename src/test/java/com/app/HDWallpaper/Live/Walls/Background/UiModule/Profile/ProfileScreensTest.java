/*
 * Exercises the drawer's profile screens on a signed-in user: server favourites filtered by kind,
 * downloads found in the pictures folder, notification switches and clearing the cache, the
 * privacy page, and theme switching. setUp reuses signIn from the home tests and clears
 * PermissionRequester, so permission state from one test does not carry into the next. Favourites
 * are created through the app's real request class and confirmed by its success callback before
 * the screen opens.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import static com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHomeTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;
import app.wallpaper.*;
import app.wallpaper.api.WallpaperRequests;
import com.app.HDWallpaper.Live.Walls.Background.Models.*;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.*;
import com.app.hdwallpaper.live.walls.background.R;
import java.io.*;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;
import network.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import prefs.AppPreferences;
import testutil.TestServer;
import utils.PermissionRequester;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityHomeTest.NoWallpaperShadow.class)
public class ProfileScreensTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = signIn();
        PermissionRequester.instance = null;
    }

    /**
     * Creates the favourite through the real request and waits for its success callback. The
     * failure and error callbacks do nothing, so a failed request only shows up as the await
     * timing out.
     */
    void favourite(String id, String cat) throws Exception {
        IModel[] done = new IModel[1];
        new WallpaperRequests(app).setFavorite(AppPreferences.getInstance(app).getUserId(), id, cat, "1", "1", "", "",
                new ApiRequest.ListResultCallback<IModel>() {
                    public void onSuccess(IModel m, int type) { done[0] = m; }
                    public void onFailure(ApiError e) {}
                    public void onError() {}
                });
        TestServer.await(() -> done[0] != null);
    }

    @Test
    public void favouritesListTheUsersServerFavouritesAndFilterByKind() throws Exception {
        favourite("104", "2");
        favourite("201", "1");
        ActivityFavorite screen = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        TestServer.await(() -> screen.favoriteFragment.wallpaperAdapter != null);
        // "201", added last, is listed first.
        assertEquals(List.of("201", "104"), ids(screen.favoriteFragment.wallpapers));
        Spinner kinds = screen.findViewById(R.id.spinner_frame_duration);
        // Spinner position 2 keeps only "201", favourited with category "1". Position 1 keeps only
        // "104", favourited with category "2".
        kinds.setSelection(2);
        idle(100);
        assertEquals(List.of("201"), ids(screen.favoriteFragment.wallpaperAdapter.walls));
        kinds.setSelection(1);
        idle(100);
        assertEquals(List.of("104"), ids(screen.favoriteFragment.wallpaperAdapter.walls));
    }

    @Test
    public void downloadsListTheImagesInTheDownloadFolder() throws Exception {
        // Granting image read access lets the download list read the folder.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        File dir = new File(WallpaperUtils.getPicturesWallpaperDir());
        // The file names give id and category. "101_uhd.jpg" comes back as id 101 with category
        // -10000, and "107_3.jpg" as id 107 with category 3.
        assertTrue(new File(dir, "101_uhd.jpg").createNewFile() && new File(dir, "107_3.jpg").createNewFile());
        ActivityFavorite screen = Robolectric.buildActivity(ActivityFavorite.class, new Intent().putExtra("isDownload", true)).setup().get();
        TestServer.await(() -> screen.downloadFragment.adapter != null);
        List<String> found = screen.downloadFragment.wallpapers.stream().map(w -> w.getImgId() + "/" + w.getCatId()).sorted().collect(Collectors.toList());
        assertEquals(List.of("101/-10000", "107/3"), found);
        // Every found item's full path points into the pictures wallpaper folder, so detail
        // screens open the local file.
        assertTrue(screen.downloadFragment.wallpapers.stream().allMatch(w -> w.getImgPathFull().startsWith(dir.getAbsolutePath())));
    }

    @Test
    public void notificationSwitchesWriteTheirPrefsAndClearCacheReports() throws Exception {
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        AppPreferences prefs = AppPreferences.getInstance(app);
        // Clicking the daily row toggles its switch. The first click writes "0" and the second
        // writes "1" back, so the switch starts on.
        screen.findViewById(R.id.llPushNotificationDaily).performClick();
        assertEquals("0", prefs.getString("notification_enable_daily_wallpaper"));
        // The newly added switch is clicked directly and writes its own preference, separate from
        // the daily one.
        screen.findViewById(R.id.switchNotificationNewly).performClick();
        assertEquals("0", prefs.getString("notification_enable_newly_wallpaper"));
        screen.findViewById(R.id.llPushNotificationDaily).performClick();
        assertEquals("1", prefs.getString("notification_enable_daily_wallpaper"));
        screen.findViewById(R.id.llClearCache).performClick();
        // the app's toast is a custom view holding its text
        TestServer.await(() -> ShadowToast.getLatestToast() != null
                && ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString().equals("Clear Cache Successfully."));
    }

    @Test
    public void privacyRowOpensTermsWhichLoadsTheServersPrivacyPage() throws Exception {
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        screen.findViewById(R.id.llPrivacyPolicy).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityTerms.class.getName(), intent.getComponent().getClassName());
        // The privacy URL comes from the activity's extras, so the intent that was started is used
        // to build ActivityTerms.
        ActivityTerms terms = Robolectric.buildActivity(ActivityTerms.class, intent).setup().get();
        String url = shadowOf((WebView) terms.findViewById(R.id.wvTerms)).getLastLoadedUrl();
        // start() returns the server's base URL, which the privacy page must sit under.
        assertEquals(TestServer.start() + "/privacy_policy.html", url);
        // Fetching the page shows the server really serves privacy content at that URL.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Privacy Policy"));
        }
    }

    @Test
    public void choosingDarkThemeRestartsHomeDark() throws Exception {
        ActivityThemeList themes = Robolectric.buildActivity(ActivityThemeList.class).setup().get();
        idle(100);
        // Row 1 of the theme list is the dark theme. Confirming it saves "Dark Theme", finishes
        // the list and restarts home with CLEAR_TOP.
        themes.themeRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Dark Theme", AppPreferences.getInstance(app).getString("current_theme"));
        assertTrue(themes.isFinishing());
        Intent restart = shadowOf(themes).getNextStartedActivity();
        assertEquals(ActivityHome.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, restart).setup().get();
        assertEquals(CustomTheme.TYPE_THEME_BLACK_ID, WallpaperUtils.getCurrentTheme(home).getThemeId());
        // assertSame shows the restarted home takes its tab entries straight from the dark
        // tab-menu map.
        assertSame(ThemeConfig.tabMenuDark.get("NEWLY_POPULAR"), home.tabMenus.get(0));
    }
}
