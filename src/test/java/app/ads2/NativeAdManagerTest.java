/*
 * Checks where native ad rows are placed in wallpaper lists. One test runs the home screen against
 * the test server and reads the adapter and a bound row. The other calls insertHdWallAds directly
 * on hand-built lists. With fill on, each ad's headline matches its unit id, so rows() can print
 * ads and wallpapers on one line.
 */
package app.ads2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.UserInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.AppStart;
import app.wallpaper.api.UserManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import prefs.AppPreferences;
import testutil.TestServer;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    /**
     * Prints an ad row as its headline and any other row as its image id, separated by spaces.
     */
    static String rows(List<PkgHDWall> list) {
        StringBuilder out = new StringBuilder();
        for (PkgHDWall w : list) {
            out.append(w.isAds ? ((NativeAd) w.nativeAd).getHeadline() : w.getImgId()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void theHomeListShowsTheFilledNativeAdsAfterEveryConfiguredCountOfWallpapers() throws Exception {
        Intent next = AppStart.start(true, "ad_disable", "0", "native_ads_active", "1", "admob_native_id_multiple", "n1#n2",
                "native_ads_frequency_count", "2");
        AdLoader.fill = true;
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, next).setup().get();
        // Waits for more than seven rows so the pattern covers at least one repeat of the ad
        // spacing.
        TestServer.await(() -> home.popularFragment.wallpaperAdapter != null && home.popularFragment.wallpaperAdapter.walls.size() > 7);
        List<PkgHDWall> walls = home.popularFragment.wallpaperAdapter.walls;
        // The two negative ids lead, followed by an ad after every two wallpapers, cycling n1 and
        // n2. The tail allows up to two wallpapers after the last ad.
        assertTrue(rows(walls), rows(walls).matches("-1 -2 \\d+ \\d+ n1 \\d+ \\d+ n2( \\d+ \\d+ n[12])*( \\d+){0,2}"));
        home.popularFragment.recyclerView.measure(0, 0);
        // A tall layout binds the rows so that position 4, the first ad, has a view holder.
        home.popularFragment.recyclerView.layout(0, 0, 1080, 20000);
        NativeAdView row = (NativeAdView) home.popularFragment.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("n1", ((TextView) row.getHeadlineView()).getText().toString());
    }

    @Test
    public void adRowsGoBeforeEveryNthItemAfterTheNegativeIdsAndSurviveAReinsert() throws Exception {
        AppStart.reset();
        ForeverPicApplication app = ForeverPicApplication.instance;
        UserManager.getInstance(app).user = new UserInfoModel();
        // A click limit of 1 is set so that one countAdClick later turns the ads off.
        UserManager.instance.user.setExtra(AppStart.extras(null, "ad_disable", "0", "native_ads_active", "1", "count_native_disable_after_ad_click", "1"));
        AppPreferences.getInstance(app).putString("admob_native_id_multiple", "a#b");
        AdLoader.fill = true;
        // A fresh manager reads the config and ids set just above.
        NativeAdManager.instance = new NativeAdManager(app);
        NativeAdManager.loadAds();
        shadowOf(Looper.getMainLooper()).idle();
        List<PkgHDWall> list = new ArrayList<>();
        for (String id : "1 2 3 4 5 -5 6 7 8 9".split(" ")) {
            list.add(new PkgHDWall());
            list.get(list.size() - 1).setImgId(id);
        }
        // Traced: -5 moves to the front, then an ad goes in after every two positive items,
        // alternating a and b: 1 2 a 3 4 b 5 6 a 7.
        List<PkgHDWall> withAds = NativeAdManager.insertHdWallAds(2, list.subList(0, 8));
        assertEquals("-5 1 2 a 3 4 b 5 6 a 7", rows(withAds));
        withAds.addAll(list.subList(8, 10));
        // Re-running over a list that already holds ads keeps them and adds only one more ad,
        // before 9, continuing the a/b alternation.
        assertEquals("-5 1 2 a 3 4 b 5 6 a 7 8 b 9", rows(NativeAdManager.insertHdWallAds(2, withAds)));
        // One counted click reaches the limit, so the next insert returns plain wallpapers.
        NativeAdManager.countAdClick();
        assertEquals("no ads after the configured clicks", "1 2 3", rows(NativeAdManager.insertHdWallAds(2, list.subList(0, 3))));
    }
}
