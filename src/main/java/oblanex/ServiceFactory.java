/*
 * Builds one of four objects chosen by factoryId: a PackService, a PackData, or a single-thread
 * executor whose thread factory depends on the id.
 */
package oblanex;

import internal.InstanceProvider;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ServiceFactory implements InstanceProvider {

    public final int factoryId;

    public ServiceFactory( int setFactoryId) {
        factoryId = setFactoryId;
    }

    @Override
    public final Object provide() {

        // Each call creates a new instance; ids 0 and 1 are exact matches, 2 uses
        // BackgroundThreadFactory, and any other id, including negatives, falls to
        // ServiceThreadFactory.
        switch(factoryId) {

            case 0:
                return new PackService();

            case 1:
                return new PackData();

            case 2:
                // Executors.newSingleThreadExecutor does not return null, so this null check
                // always passes.
                return (ExecutorService) Objects.requireNonNull(Executors.newSingleThreadExecutor(BackgroundThreadFactory.INSTANCE), "Cannot return null from a non-@Nullable @Provides method");

            default:
                return (ExecutorService) Objects.requireNonNull(Executors.newSingleThreadExecutor(ServiceThreadFactory.INSTANCE), "Cannot return null from a non-@Nullable @Provides method");
        }


    }
}
