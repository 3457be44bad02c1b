/*
 * Boots the app straight to the category screen with three banner ids configured. Through the
 * BaseAdsActivity log, it checks that the banner falls from the high id to the medium id and then
 * to AppLovin when nothing fills. It then checks that the container ends with a single MaxAdView
 * child, that adView holds no Google view, and that the second container is visible.
 */
package app.ads.init;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.CategoryPreferenceActivity;
import com.app.hdwallpaper.live.walls.background.R;
import com.applovin.mediation.ads.MaxAdView;

import ads.AppStart;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    @Test
    public void aBannerScreenFallsThroughItsIdChainToAppLovinWhenNoneFills() throws Exception {
        Intent next = AppStart.start(false, "ad_disable", "0", "banner_ads_active", "1", "google_intro_banner_id", "intro",
                "adx_direct_banner_id", "direct", "applovin_banner_id", "max");
        assertEquals(CategoryPreferenceActivity.class.getName(), next.getComponent().getClassName());
        // Cleared after start so only this screen's banner steps are compared.
        ShadowLog.clear();
        CategoryPreferenceActivity screen = Robolectric.buildActivity(CategoryPreferenceActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Strips the shared "Banner Ads :::: " prefix so only the step names remain, in logged
        // order.
        List<String> steps = ShadowLog.getLogsForTag("BaseAdsActivity").stream().map(l -> l.msg.replace("Banner Ads :::: ", ""))
                .collect(Collectors.toList());
        assertEquals(List.of("High Ad Requesting", "High Ad FailToLoad", "Medium Ad Requesting", "Medium Ad FailToLoad",
                "AppLovin Ad Requesting", "AppLovin Ad LoadFail"), steps);
        FrameLayout container = screen.findViewById(R.id.AdContainer);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertNull(screen.adView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.AdContainer1).getVisibility());
    }
}
