/*
 * Drives the splash progress bar through an animator stored in activity.progressAnimator, so the
 * activity holds the running animator. It does nothing when the bar is invisible, and any
 * exception while building or starting the animation is swallowed.
 */
package app.ads.init;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.SplashScreenActivity;

/**
 * Animates the splash progress from 0 to 1000 over durationMs with slowing motion, then fades in
 * the message.
 */
public class ProgressAnimationTask implements Runnable {

	public final SplashScreenActivity activity;
	public final int durationMs;

	public ProgressAnimationTask(SplashScreenActivity activity, int durationMs) {
		this.activity = activity;
		this.durationMs = durationMs;
	}

	@Override
	public void run() {
		try {
			if (activity.splashProgress.getVisibility() == View.INVISIBLE)
				return;
			// The values pass through the bar's setProgress, so how full the bar ends up depends
			// on its max.
			activity.progressAnimator = ObjectAnimator.ofInt(activity.splashProgress, "progress", 0, 1000);
			activity.progressAnimator.setDuration(durationMs);
			activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
			activity.progressAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator p1) {
				}
				@Override
				public void onAnimationEnd(Animator p1) {
					// onAnimationEnd also runs after a cancel, so these checks keep the fade from
					// touching a closing activity or a missing view.
					if (activity.isFinishing()) return;
					if (activity.almostThereView == null) return;
					activity.fadeIn(activity.almostThereView, 500);
				}
				@Override
				public void onAnimationCancel(Animator p1) {
				}
				@Override
				public void onAnimationRepeat(Animator p1) {
				}
			});
			activity.progressAnimator.start();
		} catch (Exception ex) {
		}
	}
}
