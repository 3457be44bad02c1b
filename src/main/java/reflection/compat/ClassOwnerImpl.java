/*
 * Declaration container wrapping a single Java class; equality, hashing and text depend on that
 * class alone.
 */
package reflection.compat;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class ClassOwnerImpl implements ClassOwner {
    public final Class<?> jClass;
    public ClassOwnerImpl(Class<?> jClass, String moduleName) {
        // Both arguments must be non-null, but the module name is not kept, so two owners of the
        // same class with different module names are equal.
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");

        this.jClass = jClass;
    }

    @Override
    public Class<?> getJavaClass() {
        return jClass;
    }

    @Override
    public Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClassOwnerImpl && Intrinsics.areEqual(jClass, ((ClassOwnerImpl) o).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
