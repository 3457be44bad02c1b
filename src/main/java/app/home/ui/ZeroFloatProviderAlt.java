package app.home.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Luôn trả về 0f; dùng làm start value của {@link SlideOutToTop}.
 */
public final class ZeroFloatProviderAlt extends Lambda implements Function1 {

    public static final ZeroFloatProviderAlt INSTANCE = new ZeroFloatProviderAlt();

    public ZeroFloatProviderAlt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is ignored.
        return 0.0f;
    }
}
