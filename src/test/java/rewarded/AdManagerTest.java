/*
 * Follows a premium wallpaper through a rewarded ad. AppStart.start is given a rewarded ad id, the
 * detail screen opens on pro image 103, and download shows the premium dialog. Setting
 * AdLoadCallback.fill lets the ad load succeed. After the action click and an idle of the main
 * looper, the dialog must be gone, the listener must report the reward, the wallpaper must no
 * longer be premium, and 103 must be stored in UNLOCK_ITEM_IDS.
 */
package rewarded;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.AdLoadCallback;

import ads.AppStart;
import app.wallpaper.detail.RewardedAdCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import prefs.AppPreferences;
import testutil.Walls;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    @Test
    public void aPremiumWallpaperAsksForARewardedAdAndUnlocksOnTheReward() throws Exception {
        AppStart.start(true, "admob_rewarded_id", "reward1");
        ActivityWallpaperDetail detail = Walls.open(ActivityWallpaperDetail.class, Walls.wall("get_pro_wallpaper", "103")).get();
        detail.findViewById(R.id.fab_download).performClick();
        assertTrue(detail.premiumDialog.isShowing());
        AdLoadCallback.fill = true;
        detail.premiumDialog.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(detail.premiumDialog);
        assertTrue("rewarded", ((RewardedAdCallback) AdManager.instance.listener).rewarded);
        assertFalse(detail.wallpaper.isPremium());
        assertTrue(AppPreferences.getInstance(detail).containsItem("UNLOCK_ITEM_IDS", "103"));
    }
}
