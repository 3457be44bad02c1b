package reflection.compat;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaBase<R> implements ArityFunction<R>, Serializable {
    public final int arity;
    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        String s = Reflection.factory.renderLambdaToString(this);
        // The rendered string is checked to be non-null before it is returned.
        Intrinsics.checkNotNullExpressionValue(s, "renderLambdaToString(this)");
        return s;
    }
}
