package reflection.compat;

import util.Preconditions;

public final class ClassOwnerImpl implements ClassOwner {
    public final Class<?> jClass;
    public ClassOwnerImpl(Class<?> jClass, String moduleName) {
        Preconditions.checkParameterNotNull(jClass, "jClass");
        // moduleName is checked but not stored, so equality depends only on the wrapped class.
        Preconditions.checkParameterNotNull(moduleName, "moduleName");

        this.jClass = jClass;
    }

    @Override
    public Class<?> getJavaClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both wrap the same class, matching hashCode, which uses only jClass.
        return o instanceof ClassOwnerImpl && Preconditions.areEqual(jClass, ((ClassOwnerImpl) o).jClass);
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
