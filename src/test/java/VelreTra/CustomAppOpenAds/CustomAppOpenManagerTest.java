/*
 * Robolectric test that starts the app on the home screen with an app-open config naming AppLovin
 * then AdMob, and checks which loader holds an ad and when coming to the foreground shows one.
 * foreground moves the home activity and the process lifecycle through stop and start, drains the
 * main looper, and returns how far lastOpenAdTime moved, so a positive result means an ad was
 * shown.
 */
package VelreTra.CustomAppOpenAds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.google.android.gms.ads.AdLoadCallback;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CustomAppOpenManagerTest {
    static long foreground(ActivityController<ActivityHome> home, CustomAppOpenManager manager) {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        home.pause().stop();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        long before = manager.lastOpenAdTime;
        home.start().resume();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Idling the main looper runs whatever the process ON_START posted before the time is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        return manager.lastOpenAdTime - before;
    }

    @Test
    public void homeJoinsTheManagerWhichLoadsInListOrderAndShowsOnForegroundOncePerFrequencyTime() throws Exception {
        Intent next = AppStart.start(true, "ad_disable", "0", "need_to_show_open_ads_new", "1", "appopen_ads_type", "APPLOVIN#AM",
                "applovin_open_ad_id", "max1", "admob_open_ad_id", "open1", "open_ad_freq_time", "60000");
        // Only this callback's fill is turned on, so the AppLovin loader ends empty while the
        // AdMob loader holds an ad.
        AdLoadCallback.fill = true;
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CustomAppOpenManager manager = ForeverPicApplication.instance.appOpenManager;
        assertFalse(manager.applovinLoader.isAdAvailable());
        assertTrue(manager.admobLoader.isAdAvailable());
        assertTrue("shown", foreground(home, manager) > 0);
        assertFalse(CustomAppOpenManager.isAdShowing);
        assertTrue("reloaded after close", manager.admobLoader.isAdAvailable());
        assertEquals("not again within open_ad_freq_time", 0, foreground(home, manager));
        // Moving the last show back by 61 s puts it past the 60000 ms frequency, so only
        // skipNextShow can block the next foreground; the one after that shows an ad.
        manager.lastOpenAdTime -= 61000;
        CustomAppOpenManager.skipNextShow = true;
        assertEquals("skipped once", 0, foreground(home, manager));
        assertTrue(foreground(home, manager) > 0);
    }
}
