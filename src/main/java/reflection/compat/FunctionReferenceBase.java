/*
 * Mutable one-parameter property reference whose reflected form is itself, so getter access and
 * invocation work only in a subclass that overrides computeReflected.
 */
package reflection.compat;

import java.util.Objects;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty1;

public abstract class FunctionReferenceBase extends FunctionCallableBase implements KMutableProperty1 {
    public FunctionReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KProperty1.Getter getGetter() {
        // computeReflected below always returns this, so without an override this always throws
        // KotlinReflectionNotSupportedError.
        KCallable target = this.getReflected();
        if (target == this) {
            throw new KotlinReflectionNotSupportedError();
        } else {
            return ((KMutableProperty1)((KProperty)target)).getGetter();
        }
    }

    @Override
    public KCallable computeReflected() {
        // The null check cannot fail, because Reflection always assigns a factory; the result is
        // this regardless.
        ReflectionFactory impl = Reflection.factory;
        Objects.requireNonNull(impl);
        return this;
    }

    @Override
    public Object invoke(Object value) {
        // Fails the same way as getGetter when computeReflected is not overridden; otherwise it
        // calls the reflected getter with value.
        return this.getGetter().call(value);
    }
}
