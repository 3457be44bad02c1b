package fourd;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDDetailFragment;

public class HideLottieRunnable implements Runnable {
    public final LottieAnimationView lottieView;
    public final View targetView;

    public HideLottieRunnable(FourDDetailFragment fragment, LottieAnimationView lottieView, View targetView) {
        this.lottieView = lottieView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        try {
            // The animation is cancelled only if it is running. The target view is hidden either
            // way, and any exceptions are ignored.
            if (lottieView.f()) {
                lottieView.c();
            }
        } catch (Exception e) {
        }
        try {
            targetView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
