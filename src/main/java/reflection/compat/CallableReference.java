/*
 * Base for serializable references to a named callable, holding receiver, owner class, name and
 * signature, and resolving the reflected form lazily through computeReflected. getOwner turns the
 * owner class into a declaration container whose kind depends on isTopLevel.
 */
package reflection.compat;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class CallableReference implements KCallable, Serializable {
    /**
     * Transient, so after deserialization it is null and getReflected computes it again.
     */
    public transient KCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReference() {
        // Uses the shared NoReceiver marker and leaves owner, name and signature null.
        this(CallableReference.NoReceiver.INSTANCE, null, null, null, false);
    }

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    /**
     * Computes once and caches; FunctionReferenceBase and PropertyReferenceBase return this from
     * computeReflected.
     */
    public KCallable getReflected() {
        KCallable result = this.reflected;
        if (result == null) {
            result = this.computeReflected();
            this.reflected = result;
        }

        return result;
    }

    public abstract KCallable computeReflected();

    public KDeclarationContainer getOwner() {
        Class ownerClass = this.owner;
        // No owner class gives null; top-level references get a ClassOwnerImpl with an empty
        // module name, and all others a ClassReference from Reflection.createClassOwner.
        if(ownerClass == null) {
            return null;
        } else {
            Object result;
            if (this.isTopLevel) {
                ReflectionFactory impl = Reflection.factory;
                Objects.requireNonNull(impl);
                result = new ClassOwnerImpl(ownerClass,"");
            } else {
                result = Reflection.createClassOwner(ownerClass);
            }

            return (KDeclarationContainer)result;
        }
    }

    @Override
    public String getName() {
        return this.name;
    }


    public static class NoReceiver implements Serializable {
        public static final CallableReference.NoReceiver INSTANCE = new CallableReference.NoReceiver();
    }
}
