/*
 * Declaration container that can hand back the Java class it wraps.
 */
package reflection.compat;

import kotlin.reflect.KDeclarationContainer;

public interface ClassOwner extends KDeclarationContainer {
    Class<?> getJavaClass();
}
