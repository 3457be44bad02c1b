/*
 * Drives a loop on the fragment's firstLayout. When the watched animation ends normally, it resets
 * the layout's vertical offset and fades it back in over 800 ms. It then hands the ended animation
 * to DelayedRestartListener to run again. The cancelled flag, set on cancel and cleared on start,
 * stops the loop.
 */
package app.wallpaper.detail;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeLoopListener implements Animator.AnimatorListener {

    public final WallpaperSetFragment fragment;
    public boolean cancelled;

    public FadeLoopListener(WallpaperSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled || fragment.firstLayout == null) return;

        fragment.firstLayout.setTranslationY(0.0f);

        Animator fadeIn = ObjectAnimator
                .ofFloat(fragment.firstLayout, View.ALPHA, 0.0f, 1.0f)
                .setDuration(800);

        fadeIn.start();
        fadeIn.addListener(new DelayedRestartListener(this, animation));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
