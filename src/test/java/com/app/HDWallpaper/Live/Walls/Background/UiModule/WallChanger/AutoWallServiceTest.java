/*
 * Tests the automatic wallpaper changer from both ends. On one side is the settings screen, which
 * picks a category or favourites and opens the live wallpaper chooser. On the other is the service
 * engine, which downloads a new image each time it becomes visible after the change interval.
 * settings() stores the server's category reply under key "104" before starting the screen, so the
 * screen has categories to offer. shown() creates an engine, attaches a bare engine wrapper with
 * mIsPreview set, and makes the engine visible; changeAgain forces one more change. Progress is
 * read from the service's imageLoading flag and from the ids and file paths saved in preferences.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;

import java.io.File;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import prefs.AppPreferences;
import sun.misc.Unsafe;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AutoWallServiceTest {
    Application app = RuntimeEnvironment.getApplication();
    AppPreferences prefs;
    String server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(app);
    }

    String get(String path) throws Exception {
        // Reads a path from the local server as text, used to seed preferences with real replies.
        return new String(new URL(server + path).openStream().readAllBytes());
    }

    ActivityAutoWallSetting settings() throws Exception {
        prefs.putString("104", get("/x/get_category_with_img_new.php"));
        return Robolectric.buildActivity(ActivityAutoWallSetting.class).setup().get();
    }

    static void apply(ActivityAutoWallSetting a) {
        // Reaches the screen's inner layout through two first children and clicks its last child,
        // which these tests use as the apply button. A layout change that moves that view breaks
        // this helper.
        ViewGroup content = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        content.getChildAt(content.getChildCount() - 1).performClick();
    }

    AutoWallService.AutoWallEngine shown(boolean preview) throws Exception {
        AutoWallService.AutoWallEngine engine = (AutoWallService.AutoWallEngine) Robolectric.setupService(AutoWallService.class).onCreateEngine();
        // allocateInstance creates the wrapper without running a constructor, so only mIsPreview
        // carries a value. The wrapper is then set as the engine's mIWallpaperEngine, which
        // isPreview() reads.
        Unsafe unsafe = ReflectionHelpers.getStaticField(Unsafe.class, "theUnsafe");
        Object wrapper = unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        // onCreate must run after the wrapper is attached, and becoming visible is what starts a
        // change in these tests.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    void changeAgain(AutoWallService.AutoWallEngine engine) throws Exception {
        // A lastChangeTime of 1 puts the last change far in the past, so the interval counts as
        // passed. Hiding and showing the engine then starts a change, and the await lasts until
        // loading ends.
        engine.getService().lastChangeTime = 1;
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        TestServer.await(() -> !engine.getService().imageLoading);
    }

    @Test
    public void settingsSaveTheChosenCategoryWhenTheChooserSetsTheService() throws Exception {
        ActivityAutoWallSetting a = settings();
        a.categoryBoxes.get(1).performClick();
        apply(a);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", chooser.getAction());
        assertEquals(new ComponentName(a, AutoWallService.class), chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // Nothing is saved while the chooser is open. AUTO_CATEGORY is written after RESULT_OK as
        // the ticked box's tag in single quotes, so a tag of 2 gives "'2'".
        assertEquals("", prefs.getString("AUTO_CATEGORY"));
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("'" + a.categoryBoxes.get(1).getTag() + "'", prefs.getString("AUTO_CATEGORY"));
    }

    @Test
    public void withNoCategoryNothingOpensAndACancelledChooserSavesNothing() throws Exception {
        ActivityAutoWallSetting a = settings();
        apply(a);
        // With no category ticked, apply starts no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.categoryBoxes.get(0).performClick();
        // Ticking a category plus favourites and then cancelling the chooser must leave both the
        // category and the changer type unsaved.
        a.favoriteButton.performClick();
        apply(a);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("", prefs.getString("AUTO_CATEGORY"));
        assertEquals("", prefs.getString("selected_auto_changer_type"));
    }

    @Test
    public void engineShownAfterTheIntervalShowsANewWallpaperOfTheCategoryEachTime() throws Exception {
        prefs.putString("AUTO_CATEGORY", "'1'");
        AutoWallService.AutoWallEngine engine = shown(false);
        TestServer.await(() -> !prefs.getString("images").isEmpty() && !engine.getService().imageLoading);
        // Category '1' gives image 103 first and 102 on the next change. Shown ids build up quoted
        // and comma-joined in the order shown, and the current image is written to the file path
        // stored under "images".
        assertEquals("'103'", prefs.getAutoWallpaperIds());
        assertTrue(new File(prefs.getString("images")).length() > 0);
        assertEquals(1, engine.bitmaps.size());
        changeAgain(engine);
        assertEquals("'103','102'", prefs.getAutoWallpaperIds());
    }

    @Test
    public void aPreviewOfOtherSettingsLeavesTheLiveImageAlone() throws Exception {
        prefs.putString("AUTO_CATEGORY", "'1'");
        // The preview engine works from AUTO_CATEGORY_TEMP and saves to images_temp, so previewing
        // category '2' must not replace the live file in images.
        prefs.putString("AUTO_CATEGORY_TEMP", "'2'");
        AutoWallService.AutoWallEngine live = shown(false);
        TestServer.await(() -> !live.getService().imageLoading);
        AutoWallService.AutoWallEngine preview = shown(true);
        TestServer.await(() -> !preview.getService().imageLoading && !prefs.getString("images_temp").isEmpty());
        assertNotEquals(prefs.getString("images"), prefs.getString("images_temp"));
    }

    @Test
    public void beforeTheIntervalNothingIsFetchedAndAFailedReplyLetsTheNextChangeRun() throws Exception {
        // Saving the change time just before showing keeps the first showing inside the interval,
        // so nothing is fetched. The forced change for '99' gets a failed reply, yet imageLoading
        // must clear so the later change for '2' runs and saves 106.
        prefs.putString("AUTO_CATEGORY", "'99'");
        prefs.saveLastAutoChangeTime();
        AutoWallService.AutoWallEngine engine = shown(false);
        assertFalse(engine.getService().imageLoading);
        changeAgain(engine);
        prefs.putString("AUTO_CATEGORY", "'2'");
        changeAgain(engine);
        assertEquals("'106'", prefs.getAutoWallpaperIds());
    }

    @Test
    public void favouritesChangeToAnImageNotShownBefore() throws Exception {
        // Favourites come from the cached favourite_list_response. Each change adds the shown id
        // to the excluded list, so the second change skips 103 and takes 101.
        prefs.putString("selected_auto_changer_type", "AUTO_CHANGER_TYPE_FAVORITE");
        prefs.putString("favorite_list_response", get("/x/get_wallpaper_cat_wise.php?cat_id=1"));
        AutoWallService.AutoWallEngine engine = shown(false);
        TestServer.await(() -> !engine.getService().imageLoading);
        changeAgain(engine);
        assertTrue(prefs.getExcludedAutoImages().endsWith("'103','101'"));
    }
}
