// Stand-in for Play Core asset delivery's background thread factory (R8-renamed; not on Maven Central).
package oblanex;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    public static final BackgroundThreadFactory INSTANCE = new BackgroundThreadFactory();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "asset-pack-background");
    }
}
