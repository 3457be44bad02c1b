/*
 * Intermediate base that only forwards its five constructor arguments to CallableReferenceBase.
 */
package reflection.compat;

public abstract class FunctionCallableBase extends CallableReferenceBase {

    public FunctionCallableBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

}
