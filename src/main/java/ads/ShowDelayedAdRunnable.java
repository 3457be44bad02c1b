/*
 * Runs once the loader delay is over: it closes the progress dialog if it is still up, then shows
 * the ad. The helper, activity and dialog are fixed when it is built, so one runnable serves one
 * showInterstitial call.
 */
package ads;

import android.app.Activity;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Ends the one-second loader of CustomAdsHelper.showInterstitial and shows the loaded ad.
 */
public class ShowDelayedAdRunnable implements Runnable {
    public final CustomAdsHelper helper;
    public final Activity activity;
    public final KProgressHUD progressDialog;

    public ShowDelayedAdRunnable(CustomAdsHelper helper, Activity activity, KProgressHUD progressDialog) {
        this.helper = helper;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // Any Exception or Error from the dialog, for example when its window is already gone,
            // is swallowed here.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception | Error ignore) {
        }
        // Runs even when dismissing failed, so the ad is always asked to show.
        helper.showLoadedAd(activity);
    }
}
