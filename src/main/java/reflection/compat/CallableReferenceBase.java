/*
 * Property-style callable reference that takes its top-level status from flag bit 0 and bases
 * equality, hashing and text on owner, name, signature and receiver.
 */
package reflection.compat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class CallableReferenceBase extends CallableReference implements KProperty {
    public CallableReferenceBase(
            Object receiver, Class ownerType, String propName, String signature, int flags) {
        // Only the low bit matters: flags 1 or 3 make the reference top-level, 0 or 2 do not.
        super(
                receiver,
                ownerType,
                propName,
                signature,
                (flags & 1) == 1);
    }

    public CallableReferenceBase() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof CallableReferenceBase) {
            CallableReferenceBase other = (CallableReferenceBase) obj;
            // Two references match when owner, name, signature and receiver all agree; any other
            // KProperty is asked to compare itself with the reflected form.
            return getOwner().equals(other.getOwner()) &&
                    name.equals(other.name) &&
                    signature.equals(other.signature) &&
                    Intrinsics.areEqual(receiver, other.receiver);
        }

        if (obj instanceof KProperty) {
            return obj.equals(getReflected());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The receiver is left out, which stays consistent with equals because equal references
        // share the other three parts.
        return (getOwner().hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode();
    }

    @Override
    public String toString() {
        KCallable reflected = getReflected();
        if (reflected != this) {
            return reflected.toString();
        }

        return "property " + name + " (Kotlin reflection is not available)";
    }
}
