package lottie.model;

import androidx.collection.LruCache;
import com.airbnb.lottie.LottieComposition;

public class CompositionCache
{
    public final LruCache<String, LottieComposition> cache;
    public static final CompositionCache INSTANCE;

    static {
        INSTANCE = new CompositionCache();
    }

    public CompositionCache() {
        // The shared INSTANCE wraps an LruCache created with a size of 20.
        this.cache = new LruCache<>(20);
    }
}
