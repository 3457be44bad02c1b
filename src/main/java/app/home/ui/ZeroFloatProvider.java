package app.home.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Luôn trả về 0f; dùng làm end value của {@link SlideInFromBottom}.
 */
public final class ZeroFloatProvider extends Lambda implements Function1 {

    public static final ZeroFloatProvider INSTANCE = new ZeroFloatProvider();

    public ZeroFloatProvider() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The argument is ignored.
        return 0.0f;
    }
}
