/*
 * Creates startup components from their Initializer classes, each at most once per AppInitializer,
 * building the dependencies an initializer declares before calling its create. Results are cached
 * in initialized, keyed by class. Every call, recursive ones included, runs under the single
 * static LOCK, so concurrent callers wait and then get the same cached object. The set passed down
 * the recursion holds the classes still being built, and that set is how a dependency cycle is
 * found.
 */
package app.startup;

import android.content.Context;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer {
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final Set<Class<? extends Initializer<?>>> components;
    /**
     * Filled only after create returns, so a component whose creation threw has no entry and is
     * built again on a later call.
     */
    public final Map<Class<?>, Object> initialized;
    public static final Object LOCK;

    static {
        LOCK = new Object();
    }

    public AppInitializer(final Context context) {
        this.appContext = context.getApplicationContext();
        this.components = new HashSet<Class<? extends Initializer<?>>>();
        this.initialized = new HashMap<Class<?>, Object>();
    }

    /**
     * The set must hold only classes whose initialization is in progress. A fresh empty set starts
     * a new top-level request.
     */
    public <T> T initializeComponent(final Class<? extends Initializer<?>> key, final Set<Class<?>> set) {
        synchronized (AppInitializer.LOCK) {
            boolean traceEnabled = androidx.tracing.Trace.isEnabled();
            try {
                if (traceEnabled) {
                    Trace.beginSection(key.getSimpleName());
                }
                // Finding key already in the set means it is its own ancestor. For example, if A
                // depends on B and B depends on A, building A adds A, B's dependency check then
                // finds A and throws. Because this check runs before the cache lookup, a class
                // that is both cached and in progress also throws.
                if (set.contains(key)) {
                    throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", key.getName()));
                }
                if (!this.initialized.containsKey(key)) {
                    // Added before the dependencies are built and removed only after a successful
                    // create. If creation throws, the class stays in the set, which matters only
                    // if the caller reuses that set.
                    set.add(key);
                    try {
                        // Needs a no-argument constructor. Any failure here or in a dependency,
                        // including a nested cycle error, is wrapped in StartupException.
                        final Initializer initializer = (Initializer) key.getDeclaredConstructor((Class<?>[])new Class[0]).newInstance(new Object[0]);
                        final List<Class<?>> dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            for (final Class<?> next : dependencies) {
                                // Dependencies that are already built are skipped. The value
                                // returned by the recursive call is not kept, because that call
                                // has already stored it in initialized.
                                if (!this.initialized.containsKey(next)) {
                                    this.initializeComponent((Class<? extends Initializer<?>>)next, set);
                                }
                            }
                        }
                        // create runs after every dependency has been built, and it receives the
                        // application context rather than the context passed to the constructor.
                        final Object create = initializer.create(this.appContext);
                        set.remove(key);
                        this.initialized.put(key, create);
                        return (T)create;
                    }
                    catch (Throwable t) {
                        throw new StartupException(t);
                    }
                }
                return (T)this.initialized.get(key);
            }
            finally {
                Trace.endSection();
            }
        }
    }
}
