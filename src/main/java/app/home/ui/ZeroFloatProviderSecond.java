package app.home.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Luôn trả về 0f; dùng làm start value của {@link SlideOutToTopAlt}.
 */
public final class ZeroFloatProviderSecond extends Lambda implements Function1 {

    public static final ZeroFloatProviderSecond INSTANCE = new ZeroFloatProviderSecond();

    public ZeroFloatProviderSecond() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is ignored.
        return 0.0f;
    }
}
