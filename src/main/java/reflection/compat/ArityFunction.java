package reflection.compat;

import kotlin.Function;

/**
 * A function that reports its own parameter count.
 */
public interface ArityFunction<R> extends Function<R> {
    int getArity();
}
