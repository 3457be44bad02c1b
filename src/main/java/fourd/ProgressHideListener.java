/*
 * Hides the detail fragment's full-screen progress view when an animation ends.
 */
package fourd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.hdwallpaper.live.walls.background.R;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDDetailFragment;

public class ProgressHideListener extends AnimatorListenerAdapter {
    public final FourDDetailFragment holder;

    public ProgressHideListener(FourDDetailFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Error is caught as well as Exception, so a null root view or a missing progress view is
        // ignored silently.
        try {
            holder.rootView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
        } catch (Error | Exception e) {
        }
    }
}
