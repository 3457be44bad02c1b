/*
 * Animation config that sets TRANSLATION_Y to start at 0 and end at minus the view's height. For
 * example, a 120 px view moves from 0 to -120, leaving it fully above its laid-out position.
 */
package app.home.ui;

import android.util.Property;
import android.view.View;

import anim.AnimatorBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Animation trên TRANSLATION_Y:
 * Từ: 0
 * Đến: -height
 */
public final class SlideOutToTop extends Lambda implements Function1 {

    public static final SlideOutToTop INSTANCE = new SlideOutToTop();

    public SlideOutToTop() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        AnimatorBuilder builder = (AnimatorBuilder) obj;

        Property property = View.TRANSLATION_Y;
        builder.property(property);
        builder.from(ZeroFloatProviderAlt.INSTANCE);
        // The end value is read from the animated view itself, so views of different heights each
        // move exactly their own height.
        builder.to(NegativeHeightProvider.INSTANCE);
        return Unit.INSTANCE;
    }
}
