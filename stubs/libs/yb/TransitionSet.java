// Stand-in for the tab animation library (not served): moves a tab's views to a selection progress (0 unselected, 1 selected).
package yb;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.List;

import anim.AnimatorBuilder;

public class TransitionSet {
    public final List<AnimatorBuilder> transitions;
    public final long duration;
    public final Interpolator interpolator;

    public TransitionSet(List<AnimatorBuilder> transitions, long duration, Interpolator interpolator) {
        this.transitions = transitions;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public void apply(View tabView, float progress) {
        tabView.setTag(progress);
        for (AnimatorBuilder transition : transitions) {
            View view = tabView.findViewById(transition.viewId);
            if (view != null) {
                transition.apply(view, interpolator.getInterpolation(progress));
            }
        }
    }

    public void animate(final View tabView, float progress) {
        float start = tabView.getTag() instanceof Float ? (Float) tabView.getTag() : 1f - progress;
        ValueAnimator animator = ValueAnimator.ofFloat(start, progress).setDuration(duration);
        animator.addUpdateListener(a -> apply(tabView, (Float) a.getAnimatedValue()));
        animator.start();
    }
}
