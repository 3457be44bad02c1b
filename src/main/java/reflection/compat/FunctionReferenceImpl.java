/*
 * Builds a non-top-level reference with no receiver; the owner must be a ClassOwner or the cast
 * throws.
 */
package reflection.compat;

import reflect.DeclarationContainer;

public class FunctionReferenceImpl extends FunctionReferenceBase {
    public FunctionReferenceImpl(DeclarationContainer owner, String name, String signature) {
        super(NoReceiver.INSTANCE, ((ClassOwner)owner).getJavaClass(), name, signature, 0);
    }
}
