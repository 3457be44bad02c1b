/*
 * Runnable that stops a Lottie animation if it is still running and then hides a target view.
 */
package fourd;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import androidx.fragment.app.Fragment;

public class HideLottieRunnable implements Runnable {
    public final LottieAnimationView lottieView;
    public final View targetView;

    public HideLottieRunnable(Fragment fragment, LottieAnimationView lottieView, View targetView) {
        this.lottieView = lottieView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // Each step has its own try, so a failure while cancelling still lets the target view be
        // hidden; both failures are swallowed.
        try {
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
        } catch (Exception e) {
        }
        try {
            targetView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
