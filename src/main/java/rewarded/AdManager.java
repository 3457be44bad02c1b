/*
 * Keeps one process-wide rewarded ad and reports its loading and display to the last listener
 * handed in. loadRewardedAd answers at once when an ad is cached and otherwise starts load. load
 * tries the unit ids stored under two preference keys in order, moving to the next on a blank id
 * or a failed request. showRewardedAd uses up the cached ad, so each show needs a fresh load, and
 * the loading flag stops a second load chain while one is running.
 */
package rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.wallpaper.WallpaperUtils;
import prefs.AppPreferences;

/**
 * The one rewarded-ad manager: loads with the AdMob rewarded id, then the Ad Manager one, and
 * reports to one AdListener2.
 */
public class AdManager {
    /**
     * Set by getInstance and read by showRewardedAd, which does nothing while it is null.
     */
    public static AdManager instance;
    public final Context context;
    public RewardedAd rewardedAd;
    public AdListener2 listener;
    /**
     * True from the start of a network request until a load succeeds or every id has been tried.
     */
    public boolean loading;

    public AdManager(Context context) {
        this.context = context;
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    public void loadRewardedAd(Activity activity, AdListener2 listener) {
        // The listener is replaced even while a load is running, so that running load reports to
        // this newest caller.
        this.listener = listener;
        if (rewardedAd != null) {
            listener.onAdLoaded();
        } else if (!loading) {
            load(activity, 0);
        }
    }

    public final void load(final Activity activity, final int index) {
        String[] keys = {"admob_rewarded_id", "adx_rewarded_id"};
        String unitId = index < keys.length ? AppPreferences.getInstance(context).getString(keys[index]) : null;
        // Past the last key the id is null, which ends the chain below. Example: a blank first id
        // jumps to index 1 with no request, and if that is blank too, index 2 reports failure.
        if (index < keys.length && WallpaperUtils.isBlank(unitId)) {
            load(activity, index + 1);
            return;
        }
        if (unitId == null) {
            loading = false;
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
            return;
        }
        loading = true;
        RewardedAd.load(activity, unitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Each failure moves to the next id; after the last one, index 2 gives a null id
                // and the listener gets code 3.
                load(activity, index + 1);
            }
        });
    }

    public static void showRewardedAd(Activity activity) {
        final AdManager manager = instance;
        if (manager == null || manager.rewardedAd == null) {
            return;
        }
        RewardedAd ad = manager.rewardedAd;
        // Cleared before showing, so each ad is shown once and the next loadRewardedAd has to load
        // again.
        manager.rewardedAd = null;
        final AdListener2 listener = manager.listener;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdOpened();
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                listener.onAdClosed();
            }
        });
        ad.show(activity, reward -> listener.onRewardedAdCompleted());
    }
}
