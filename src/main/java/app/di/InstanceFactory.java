package app.di;

/**
 * A provider that simply returns the instance passed into its constructor.
 */
  public final class InstanceFactory<T> implements javax.inject.Provider {
    public final T instance;

    public InstanceFactory(T instance) {
      this.instance = instance;
    }

    @Override
    public T get() {
      // Returns the same instance on every call, including null if it was constructed with null.
      return instance;
    }
  }
