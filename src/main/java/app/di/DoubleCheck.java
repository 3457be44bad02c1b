package app.di;

/**
 * A provider that delegates to another but uses double checked locking to ensure we only call the
 * delegate once.
 */

public final class DoubleCheck<T> implements javax.inject.Provider<T> {

    /**
     * This sentinel differs from every delegate result, so even a null result counts as resolved.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile javax.inject.Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(javax.inject.Provider<T> delegate) {

        this.delegate = delegate;
    }

    /**
     * Asserts that the second instance is the same as the first, unless the first is still
     * unresolved, and returns the second instance.
     *
     * @param value1 might be unresolved or a previously resolved instance
     * @param value2 the newly resolved instance
     */
    public static Object assertSameResult(Object value1, Object value2) {
        final boolean isResolved = value1 != UNINITIALIZED;
        // The check compares identity, so a different object is rejected even if it is equals() to
        // the first.
        if (isResolved && (value1 != value2)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: "
                            + value1
                            + " & "
                            + value2
                            + ". This is likely due to a circular dependency.");
        }
        return value2;
    }

    @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
    @Override
    public T get() {
        // The volatile field is read once outside the lock, so calls after resolution skip
        // synchronization.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have resolved the value
                // meanwhile.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Validate that the result hasn't already changed due to a circular call.
                    final Object currentInstance = instance;
                    // A recursive get() from inside delegate.get() re-enters this reentrant lock
                    // and can set instance first.
                    assertSameResult(currentInstance, result);
                    instance = result;
                    // The delegate is never needed again, so release it for garbage collection.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
