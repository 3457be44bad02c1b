// Stand-in for the tab animation library (not served): one property of a tab's child view, animated between two values.
package anim;

import android.util.Property;
import android.view.View;

import kotlin.jvm.functions.Function1;

public class AnimatorBuilder {
    public final int viewId;
    private Property<View, Float> property;
    private Function1<View, Float> from;
    private Function1<View, Float> to;

    public AnimatorBuilder(int viewId) {
        this.viewId = viewId;
    }

    public void property(Property<View, Float> property) {
        this.property = property;
    }

    public void from(Function1<View, Float> from) {
        this.from = from;
    }

    public void to(Function1<View, Float> to) {
        this.to = to;
    }

    public void apply(View view, float fraction) {
        float start = from.invoke(view), end = to.invoke(view);
        property.set(view, start + (end - start) * fraction);
    }
}
