package app.wallpaper.blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

/**
 * Hides the progress overlay once its fade-out ends, leaving only the playing video visible.
 */
public class ProgressHideListener extends AnimatorListenerAdapter {
    public final VideoDetailFragment fragment;

    public ProgressHideListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            // rootView is nulled in onDestroy, so an animation ending after that throws and the
            // exception is swallowed.
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception | Error ignored) {
        }
    }
}
