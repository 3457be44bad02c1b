package app.wallpaper.blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.hdwallpaper.live.walls.background.R;

/**
 * Hides the progress overlay once its fade-out ends, leaving only the playing video visible.
 */
public class ProgressHideListener extends AnimatorListenerAdapter {
    public final Fragment fragment;

    public ProgressHideListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // The view is gone after onDestroyView, so an animation ending after that throws and
            // the exception is swallowed.
            fragment.getView().findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error ignored) {
        }
    }
}
