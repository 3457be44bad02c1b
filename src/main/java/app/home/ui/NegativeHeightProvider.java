package app.home.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Trả về -height của view; dùng làm end value của {@link SlideOutToTop}.
 */
public final class NegativeHeightProvider extends Lambda implements Function1 {

    public static final NegativeHeightProvider INSTANCE = new NegativeHeightProvider();

    public NegativeHeightProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        // For example, a 150 px view gives -150; before layout it gives -0.
        return -(float) view.getHeight();
    }
}
