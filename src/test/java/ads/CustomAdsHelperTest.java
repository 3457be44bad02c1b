/*
 * Drives the ad helper under Robolectric and checks three things: which ad networks it asks for,
 * when a loaded interstitial is shown, and which limits stop further loads. Each test either boots
 * the app through AppStart with key/value config pairs, or installs a user config directly on
 * UserManager through adsOn. The helper's log lines serve as the record of load attempts and are
 * read back by loads(). Idling the main looper after every call lets posted callbacks, ad closes
 * and follow-up loads run before the asserts.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityThemeList;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdLoader;

import app.ads2.NativeAdManager;
import app.wallpaper.api.UserManager;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class CustomAdsHelperTest {
    /**
     * Uses the same MM/dd/yyyy pattern that the tests compare LAST_ADS_DISPLAY_DATE against, and
     * is computed once when the class loads.
     */
    static final String TODAY = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

    /**
     * Returns the network names from load log lines in the order they were logged. The tag must
     * match exactly, trailing space included, and 26 is the length of "CustomAdsHelper Loading :
     * ", so a line ending "Loading : AM" yields "AM".
     */
    static List<String> loads() {
        return ShadowLog.getLogsForTag("CustomAdsHelper ").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("CustomAdsHelper Loading : ")).map(m -> m.substring(26)).collect(Collectors.toList());
    }

    /**
     * Requests a load and idles the main looper so that queued callbacks finish first; the result
     * is whether any ad ended up loaded.
     */
    static boolean load(CustomAdsHelper helper, Activity activity) {
        helper.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return helper.isAnyAdLoaded();
    }

    @Test
    public void splashWalksTheNetworksInListOrderAndGoesHomeWhenNoneFills() throws Exception {
        // Network lists are '#'-separated, so with "AM#APPLOVIN#IS" each entry is tried in that
        // order, and the splash still hands off to the home screen.
        Intent next = AppStart.start(true, "ad_disable", "0", "ad_splash", "1", "total_ad_count_in_session", "5",
                "splash_ads_type_new", "AM#APPLOVIN#IS");
        assertEquals(List.of("AM", "APPLOVIN", "IS"), loads());
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheServersConfigNoAdIsRequested() throws Exception {
        // With no config overrides the app runs on its default settings. The fill flags are raised
        // only afterwards, so an empty log shows that no load was even attempted, and native and
        // app-open ads stay off too.
        Intent next = AppStart.start(true);
        AdLoadCallback.fill = AdLoader.fill = true;
        Robolectric.buildActivity(ActivityHome.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), loads());
        assertEquals(NativeAdManager.NONE_NATIVE_ADS, NativeAdManager.getAdsType());
        assertNull(ForeverPicApplication.instance.appOpenManager.admobLoader);
    }

    @Test
    public void homeLoadsTheFirstFillingNetworkAndTheAdsCloseOpensTheChosenScreen() throws Exception {
        // APPLOVIN is listed before AM and only the AdLoadCallback fill flag is raised, so the log
        // shows APPLOVIN tried first and then AM.
        Intent next = AppStart.start(true, "ad_disable", "0", "total_ad_count_in_session", "5", "interstitial_ads_type", "APPLOVIN#AM",
                "admob_interstitial_id_multiple", "a=b", "ads_show_loader_enable", "1");
        AdLoadCallback.fill = true;
        // Read after start so the split reflects the stored value, e.g. "a=b" gives the ids a and
        // b.
        String[] ids = AppPreferences.instance.getString("admob_interstitial_id_multiple").split("=");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("APPLOVIN", "AM"), loads());
        // A load rotates the id list, so "a=b" is stored back as "b=a".
        assertEquals("ids rotate", ids[1] + "=" + ids[0], AppPreferences.instance.getString("admob_interstitial_id_multiple"));
        home.findViewById(R.id.llThemes).performClick();
        // Two seconds of looper time let delayed main-thread steps run, so the ad is shown and
        // closed before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TODAY, AppPreferences.instance.getString("LAST_ADS_DISPLAY_DATE"));
        assertFalse(CustomAdsHelper.instance.isAnyAdLoaded());
        List<String> started = new ArrayList<>();
        // Drains every started intent, because the chosen screen need not be the first one
        // started.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ActivityThemeList.class.getName()));
    }

    /**
     * Installs a user whose extra holds the given config, pins the helper to the AM network and
     * raises the fill flag, so a later load can succeed without booting the app.
     */
    static CustomAdsHelper adsOn(Activity activity, String... config) {
        UserInfoModel user = new UserInfoModel();
        user.setExtra(AppStart.extras(null, config));
        UserManager.getInstance(activity).user = user;
        CustomAdsHelper.getInstance(activity).adsTypeList = "AM";
        AdLoadCallback.fill = true;
        return CustomAdsHelper.instance;
    }

    /**
     * Shows an ad with a ThemeList intent and checks that a screen is started whether or not the
     * ad shows. Returns true only when the loaded ad was used up.
     */
    static boolean shows(CustomAdsHelper helper, Activity activity) {
        helper.showInterstitial(activity, new Intent(activity, ActivityThemeList.class), false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        return !helper.isAnyAdLoaded();
    }

    @Test
    public void aLoadedAdShowsFirstThenOnlyAfterEnoughClicksOrTime() throws Exception {
        AppStart.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A session cap of 9 keeps the cap out of the way, while ad_freq_count 2 and ad_freq_time
        // 60000 are the click and time gates traced below.
        CustomAdsHelper helper = adsOn(activity, "ad_disable", "0", "total_ad_count_in_session", "9", "ad_freq_count", "2", "ad_freq_time", "60000");
        assertTrue(load(helper, activity) && shows(helper, activity));
        // After the first show, the next ad is skipped on two clicks (clickCount 1, then 2) and
        // shown on the third, which resets clickCount to 0.
        assertTrue(load(helper, activity));
        assertFalse(shows(helper, activity));
        assertEquals(1, CustomAdsHelper.clickCount);
        assertFalse(shows(helper, activity));
        assertTrue(shows(helper, activity));
        assertEquals(0, CustomAdsHelper.clickCount);
        assertTrue(load(helper, activity));
        assertFalse(shows(helper, activity));
        // Moving the last show time 61000 ms back passes the 60000 ms gate, so the ad shows with
        // only one click counted.
        CustomAdsHelper.lastAdShownTime -= 61000;
        assertTrue(shows(helper, activity));
    }

    @Test
    public void withBackPressAdsTheAdShowsOnLeavingAScreenNotOnOpeningOne() throws Exception {
        AppStart.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Written before adsOn so the helper sees back-press mode from the start.
        AppPreferences.getInstance(activity).putString("ads_on_backpress", "1");
        CustomAdsHelper helper = adsOn(activity, "ad_disable", "0", "total_ad_count_in_session", "9");
        assertTrue(load(helper, activity));
        // Opening a screen starts it at once and leaves the loaded ad untouched.
        ForeverPicApplication.startActivityWithAd(activity, new Intent(activity, ActivityThemeList.class), false);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(helper.isAnyAdLoaded());
        // The activity is finished only when the ad closes, which happens on the next looper idle.
        // The close also records today's date and starts the next load.
        ForeverPicApplication.finishWithAd(activity, null, true);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("finished on close", activity.isFinishing());
        assertEquals(TODAY, AppPreferences.instance.getString("LAST_ADS_DISPLAY_DATE"));
        assertTrue("the next ad loads at once", helper.isAnyAdLoaded());
    }

    @Test
    public void sessionCapOnceADayAndThePauseAfterEveryNetworkFailedStopLoads() throws Exception {
        AppStart.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A cap of 1 means that the single shown ad ends loading for the session.
        CustomAdsHelper helper = adsOn(activity, "ad_disable", "0", "total_ad_count_in_session", "1");
        assertTrue(load(helper, activity) && shows(helper, activity));
        assertFalse("session cap", load(helper, activity));
        // clearObjects drops the capped helper so the next adsOn builds a fresh one for the
        // once-a-day check. That check fails because today's date is already stored.
        CustomAdsHelper.clearObjects();
        helper = adsOn(activity, "ad_disable", "0", "total_ad_count_in_session", "1", "display_ad_onetime", "1");
        assertFalse("once a day", load(helper, activity));
        // An old date lifts the once-a-day block so the failure path can be reached.
        AppPreferences.instance.putString("LAST_ADS_DISPLAY_DATE", "01/01/2000");
        List<String> failures = new ArrayList<>();
        // Replaces the helper's listener to record the ad type of each failure callback.
        helper.listener = new CustomAdsHelper(activity) {
            @Override
            public void onAdFailedToLoad(String adType, int errorCode, String message) {
                failures.add(adType);
            }
        };
        helper.adsTypeList = "APPLOVIN#IS";
        // Cleared so loads() sees only this round's attempts.
        ShadowLog.clear();
        assertFalse(load(helper, activity));
        assertEquals(List.of("APPLOVIN", "IS"), loads());
        helper.adsTypeList = "AM";
        // After every listed network has failed, even the AM load, which filled earlier, is
        // refused. By then the listener has received two failures, both with an empty ad type.
        assertFalse("paused for 30 s", load(helper, activity));
        assertEquals(List.of("", ""), failures);
    }
}
