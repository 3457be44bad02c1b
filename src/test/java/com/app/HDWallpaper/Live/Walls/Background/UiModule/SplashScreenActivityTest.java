/*
 * Drives the splash screen under Robolectric through its four exits: a fresh install goes to the
 * category chooser, a finished intro goes home carrying a push post, a returning user goes
 * straight home, and an offline retry dialog relaunches the splash. setUp starts the shared local
 * server and clears the AppPreferences, UserManager and AdLoaderManager singletons, because their
 * static instances would otherwise carry an earlier test's state. Each test builds the activity
 * with setup() and then waits in awaitStarted for the next started intent, since the splash picks
 * its target only after background requests finish on the main looper.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.prefs.PrefsHelper;
import app.wallpaper.WallpaperUtils;
import app.wallpaper.api.AutoWallpaperRequest;
import app.wallpaper.api.UserManager;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import handlers.AdLoaderManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    final Context app = RuntimeEnvironment.getApplication();
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        AppPreferences.instance = null;
        UserManager.instance = null;
        AdLoaderManager.instance = null;
        // prefs is made after the reset, so it is not an instance left over from an earlier test.
        prefs = AppPreferences.getInstance(app);
    }

    /**
     * Polls with peekNextStartedActivity, which leaves the intent queued, until some screen is
     * started, then takes it with getNextStartedActivity so that a later call sees the following
     * start. The assert fails when the first started screen is a different one, for example the
     * intro where home was expected.
     */
    private static Intent awaitStarted(Activity from, Class<?> screen) throws Exception {
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void freshInstallGoesToCategoryPreferenceWithCategoriesCached() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        awaitStarted(splash, CategoryPreferenceActivity.class);
        // A fresh install must leave a user id from the server and a category reply cached under
        // key "104" that parseCatInfo2 turns into four entries.
        assertFalse(prefs.getUserId().isEmpty());
        assertEquals(4, AutoWallpaperRequest.parseCatInfo2(prefs.getString("104")).getResult().size());
    }

    @Test
    public void introFinishedLeadsHomeWithThePushPost() throws Exception {
        // Marks the category chooser as already visited so the splash does not send the user
        // there; this flag is written as an int through PrefsHelper, while the other flags are
        // strings.
        PrefsHelper.setInt(prefs.preferences, "category_preference_called", 1);
        // The push extras are a message id and an img_details JSON holding one image, which the
        // splash must turn into the PkgHDWall it passes home as "post".
        Intent push = new Intent(app, SplashScreenActivity.class).putExtra("google.message_id", "m1")
                .putExtra("img_details", "{\"list\":[{\"img_id\":\"104\",\"img_name\":\"Blue Nebula\"}]}");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, push).setup().get();
        Intent intro = awaitStarted(splash, MainIntroActivity.class);
        // Feeding RESULT_OK back from the intro is what leads on to home. The test then expects
        // intro_page_shown saved as "1" and the splash finishing.
        shadowOf(splash).receiveResult(intro, Activity.RESULT_OK, null);
        Intent home = awaitStarted(splash, ActivityHome.class);
        assertEquals("Blue Nebula", ((PkgHDWall) home.getSerializableExtra("post")).getImgName());
        assertEquals("1", prefs.getString("intro_page_shown"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aReturningUserGoesHomeWithItsExtrasEvenOnANewDay() throws Exception {
        PrefsHelper.setInt(prefs.preferences, "category_preference_called", 1);
        prefs.putString("intro_page_shown", "1");
        // The stored last open date is in dd/MM/yyyy form and long past, so this open counts as a
        // new day. native_ad_click must then be cleared to "", while USER_ID "1001" is kept.
        prefs.putString("native_ad_click", "3");
        prefs.putString("USER_ID", "1001");
        prefs.putString("LAST_APP_OPEN_DATE", "01/01/2000");
        // an event image named by today's date is still shown today
        WallpaperUtils.externalDirPath = null;
        // The event file is named in dd-MM-yyyy form, unlike the dd/MM/yyyy form of
        // LAST_APP_OPEN_DATE.
        File event = new File(WallpaperUtils.getEventsDirPath(), new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        assertTrue(event.createNewFile());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, new Intent().putExtra("from", "widget")).setup().get();
        // Today's event file must still exist after the splash has run.
        assertTrue(event.exists());
        assertEquals("", prefs.getString("native_ad_click"));
        assertEquals("1001", prefs.getUserId());
        assertNotEquals("01/01/2000", prefs.getString("LAST_APP_OPEN_DATE"));
        // The "from" extra given to the splash must reach the home intent unchanged.
        assertEquals("widget", awaitStarted(splash, ActivityHome.class).getStringExtra("from"));
    }

    @Test
    public void withoutNetworkTheRetryDialogRestartsTheSplash() {
        // With no active network the splash is expected to show an AlertDialog rather than go
        // anywhere.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The click's work is posted, so the main looper is idled before checking that
        // SplashScreenActivity was started again and this instance is finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
