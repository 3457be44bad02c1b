/*
 * Builds a non-top-level property reference with no receiver, taking the owner's Java class from a
 * ClassOwner.
 */
package reflection.compat;

import reflect.DeclarationContainer;

public class PropertyReferenceImpl extends PropertyReferenceBase {
    public PropertyReferenceImpl(DeclarationContainer owner, String name, String signature) {
        super(NoReceiver.INSTANCE, ((ClassOwner)owner).getJavaClass(), name, signature, 0);
    }
}
