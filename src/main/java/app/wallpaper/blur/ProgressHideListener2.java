/*
 * Hides the fragment's rl_progress overlay with GONE once its fade-out animation ends. Any
 * exception or error from the lookup, such as after onDestroy has cleared rootView, is caught and
 * ignored.
 */
package app.wallpaper.blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;

public class ProgressHideListener2 extends AnimatorListenerAdapter {

    public final VideoDetailFragment2 fragment;

    public ProgressHideListener2(VideoDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            fragment.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Exception e) {

        } catch (Error e) {

        }
    }
}
