/*
 * Function that reports its own parameter count; FunctionCastChecker reads it before testing the
 * FunctionN interfaces.
 */
package reflection.compat;

import kotlin.jvm.internal.FunctionBase;

public interface ArityFunction<R> extends FunctionBase<R> {
    int getArity();
}
