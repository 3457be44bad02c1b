/*
 * Click handler that cancels a Lottie animation and hides a target view.
 */
package fourd;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import androidx.fragment.app.Fragment;

public class LottieClickListener implements View.OnClickListener {
    public final LottieAnimationView lottieView;
    public final View targetView;

    public LottieClickListener(Fragment fragment, LottieAnimationView lottieView, View targetView) {
        this.lottieView = lottieView;
        this.targetView = targetView;
    }

    @Override
    public void onClick(View v) {
        // Cancel runs without checking isAnimating. The separate try blocks keep the hide step
        // running if cancelling throws, and only a hide failure is printed.
        try {
            lottieView.cancelAnimation();
        } catch (Exception e) {
        }
        try {
            targetView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
