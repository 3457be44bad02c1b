// Stand-in for the tab animation library (not served): collects the animated views of a tab.
package yb;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import anim.AnimatorBuilder;
import kotlin.jvm.functions.Function1;

public class TransitionBuilder {
    public final List<AnimatorBuilder> transitions = new ArrayList<>();
    public long duration = 300;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public void add(int viewId, Function1<AnimatorBuilder, ?> spec) {
        AnimatorBuilder builder = new AnimatorBuilder(viewId);
        spec.invoke(builder);
        transitions.add(builder);
    }
}
