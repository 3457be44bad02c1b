package reflection.compat;

import reflect.DeclarationContainer;

/**
 * A declaration container that exposes the Java class it wraps.
 */
public interface ClassOwner extends DeclarationContainer {
    Class<?> getJavaClass();
}
