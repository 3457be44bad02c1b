/*
 * Holds the process-wide ReflectionFactory and builds class references for owners that are not
 * top-level.
 */
package reflection.compat;

import java.util.Objects;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;

public class Reflection {

    public static final ReflectionFactory factory;

    static {
        ReflectionFactory impl;
        try {
            // Loads the full Kotlin reflection implementation by name; if it is missing, is not a
            // ReflectionFactory or cannot be instantiated, the plain ReflectionFactory is used
            // instead, so factory is never null.
            impl = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            impl = null;
        }
        factory = impl == null ? new ReflectionFactory() : impl;
    }

    public static final KClass[] emptyContainers = new KClass[0];

    public static KClass createClassOwner(Class<?> c) {
        ReflectionFactory impl = factory;
        Objects.requireNonNull(impl);
        return new ClassReference(c);
    }
}
