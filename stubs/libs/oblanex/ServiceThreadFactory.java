// Stand-in for Play Core asset delivery's service thread factory (R8-renamed; not on Maven Central).
package oblanex;

import java.util.concurrent.ThreadFactory;

public final class ServiceThreadFactory implements ThreadFactory {
    public static final ServiceThreadFactory INSTANCE = new ServiceThreadFactory();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "asset-pack-service");
    }
}
