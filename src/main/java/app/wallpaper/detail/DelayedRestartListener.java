/*
 * Restarts a given animator after a 2000 ms delay once the animation it listens to ends, unless
 * the owning FadeLoopListener is cancelled; FadeLoopListener attaches it to its fade-in so the
 * slide-and-fade set keeps looping.
 */
package app.wallpaper.detail;

import android.animation.Animator;

public class DelayedRestartListener implements Animator.AnimatorListener {

    public final FadeLoopListener parent;
    public final Animator animator;

    public DelayedRestartListener(FadeLoopListener parent, Animator animator) {
        this.parent = parent;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!parent.cancelled && animator != null) {
            animator.setStartDelay(2000);
            animator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
