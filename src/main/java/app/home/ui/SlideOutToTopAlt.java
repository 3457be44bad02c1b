/*
 * Animation config with the same effect as SlideOutToTop: TRANSLATION_Y runs from 0 to minus the
 * view's height. It uses its own pair of value providers, ZeroFloatProviderSecond and
 * NegativeHeightProviderSecond.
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
public final class SlideOutToTopAlt extends Lambda implements Function1 {

    public static final SlideOutToTopAlt INSTANCE = new SlideOutToTopAlt();

    public SlideOutToTopAlt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        AnimatorBuilder builder = (AnimatorBuilder) obj;

        Property property = View.TRANSLATION_Y;
        builder.property(property);
        builder.from(ZeroFloatProviderSecond.INSTANCE);
        // A 200 px view ends at -200, so its bottom edge lines up with its original top edge.
        builder.to(NegativeHeightProviderSecond.INSTANCE);
        return Unit.INSTANCE;
    }
}
