package lottie.model;

import anim.Composition;
import collections.BoundedCache;

public class CompositionCache
{
    public final BoundedCache<String, Composition> cache;
    public static final CompositionCache INSTANCE;

    static {
        INSTANCE = new CompositionCache();
    }

    public CompositionCache() {
        // The shared INSTANCE wraps a BoundedCache created with a size of 20.
        this.cache = new BoundedCache<>(20);
    }
}
