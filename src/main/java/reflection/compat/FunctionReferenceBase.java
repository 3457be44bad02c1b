package reflection.compat;

import java.util.Objects;

import errors.ReflectionUnavailableError;
import reflect.MutableReceiverProperty;
import reflect.ReceiverProperty;
import reflect.ReflectedCallable;
import reflect.ReflectedProperty;

public abstract class FunctionReferenceBase extends FunctionCallableBase implements MutableReceiverProperty {
    public FunctionReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public ReceiverProperty.Getter getGetter() {
        // computeReflected below always returns this, so without an override this always throws
        // ReflectionUnavailableError.
        ReflectedCallable target = this.getReflected();
        if (target == this) {
            throw new ReflectionUnavailableError();
        } else {
            return ((MutableReceiverProperty)((ReflectedProperty)target)).getGetter();
        }
    }

    @Override
    public ReflectedCallable computeReflected() {
        ReflectionFactory impl = Reflection.factory;
        Objects.requireNonNull(impl);
        return this;
    }

    @Override
    public Object invoke(Object value) {
        return this.getGetter().call(value);
    }
}
