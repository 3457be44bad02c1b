/*
 * Animation config that sets TRANSLATION_Y to start at the view's own height and end at 0. For
 * example, a 120 px view moves from 120 to 0, sliding up into its laid-out position.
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
 * Từ: height
 * Đến: 0
 */
public final class SlideInFromBottom extends Lambda implements Function1 {

    public static final SlideInFromBottom INSTANCE = new SlideInFromBottom();

    public SlideInFromBottom() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        AnimatorBuilder builder = (AnimatorBuilder) obj;

        Property property = View.TRANSLATION_Y;
        builder.property(property);
        // The start and end values come from providers that receive the View, so each animated
        // view supplies its own height.
        builder.from(ViewHeightProvider.INSTANCE);
        builder.to(ZeroFloatProvider.INSTANCE);
        return Unit.INSTANCE;
    }
}
