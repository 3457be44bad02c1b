/*
 * Wires the asset pack object graph by giving each dependency a provider field, built from a
 * factory that takes earlier providers and wrapped in a CachingProvider by cached. The state and
 * listener providers depend on each other through longer chains, so each starts as an empty
 * DelegateProvider and gets its delegate later in the constructor. Because field values are passed
 * at the moment each factory is built, the order of statements matters: a provider must be
 * assigned before any factory that takes it is created.
 */
package oblanex;

import android.content.Context;

import binding.PackListenerFactory;
import common.CryptoHelper;
import common.CryptoHelperFactory;
import internal.CachingProvider;
import internal.DelegateProvider;
import internal.InstanceProvider;
import providers.StaticProviders;
import support.PackSettings;

import java.util.concurrent.Executor;

public final class AssetPackComponent {



  public AssetPackComponent(PackModule module) {
    this.module = module;


    this.context = new ContextProvider(module);
    // The int passed last to the shared factory classes selects which object that factory builds,
    // so the same class with ids 2 and 4 gives two different providers here and at
    // packNameProvider.
    this.fileStoreProvider = cached(new SingleDependencyFactory(this.context, 2));
    this.clockProvider = cached(new DualDependencyFactory(this.context, this.fileStoreProvider, 1));
    this.dataProvider = cached(StaticProviders.dataFactory);
    this.assetPackPathProvider =
        cached(new DualDependencyFactory(this.context, this.dataProvider, 0));
    this.packNameProvider = cached(new SingleDependencyFactory(this.context, 4));
    // Created empty because packStoreProvider, verifierProvider, taskProvider and others need it
    // now, while its own delegate needs installerProvider, which needs listenerProvider, which
    // needs coordinatorProvider, which needs packStoreProvider again.
    this.stateProvider = new DelegateProvider<>();
    this.executorProvider = cached(StaticProviders.executorFactory);
    this.packStoreProvider =
        cached(
            new QuadDependencyFactory(
                this.clockProvider, this.stateProvider, this.dataProvider, this.executorProvider, 1));
    // Also empty for now: verifierProvider takes it, yet the listener factory set below needs
    // coordinatorProvider, which takes verifierProvider.
    this.listenerProvider = new DelegateProvider<>();
    this.verifierProvider =
        cached(
            new QuadDependencyFactory(
                this.clockProvider, this.stateProvider, this.listenerProvider, this.dataProvider, 0));
    this.extractorProvider = cached(new SingleDependencyFactory(this.clockProvider, 3));
    this.downloaderProvider = cached(new SingleDependencyFactory(this.clockProvider, 1));
    this.taskProvider =
        cached(
            new TaskSchedulerFactory(
                this.clockProvider,
                this.stateProvider,
                this.packStoreProvider,
                this.executorProvider,
                this.dataProvider));
    this.cryptoProvider = cached(CryptoHelperFactory.INSTANCE);
    this.notifierProvider =
        cached(
            new TripleDependencyFactory(this.clockProvider, this.stateProvider, this.cryptoProvider, 1));
    // The eighth argument is built inline and stored in no field, so only the coordinator reaches
    // it; cached leaves the already wrapped inner provider as it is.
    this.coordinatorProvider =
        cached(
            new MultiDependencyFactory(
                this.packStoreProvider,
                this.stateProvider,
                this.verifierProvider,
                this.extractorProvider,
                this.downloaderProvider,
                this.taskProvider,
                this.notifierProvider,
                cached(
                    new TripleDependencyFactory(
                        this.packStoreProvider,
                        this.clockProvider,
                        cached(new SingleDependencyFactory(this.stateProvider, 0)),
                        0)),
                0));
    this.serviceProvider = cached(StaticProviders.serviceFactory);
    this.threadProvider = cached(PackUtils.threadExecutorFactory);
    // Placed after coordinatorProvider and threadProvider are assigned, since a field read before
    // its assignment would pass null into the factory.
    setDelegate(
        this.listenerProvider,
        cached(
            new PackListenerFactory(
                this.context,
                this.packStoreProvider,
                this.coordinatorProvider,
                this.stateProvider,
                this.dataProvider,
                this.serviceProvider,
                this.cryptoProvider,
                this.executorProvider,
                this.threadProvider)));
    this.installerProvider =
        cached(
            new PackInstallerFactory(
                this.packNameProvider,
                this.listenerProvider,
                this.dataProvider,
                this.context,
                this.fileStoreProvider,
                this.executorProvider));
    // Needs installerProvider, assigned just above; once this runs both delegate providers are
    // filled.
    setDelegate(
        this.stateProvider,
        cached(
            new TripleDependencyFactory(
                this.context,
                this.assetPackPathProvider,
                this.installerProvider,
                2)));
    // Same factory class as fileStoreProvider and packNameProvider, told apart only by id 5.
    this.settingsProvider =
        cached(new SingleDependencyFactory(this.context, 5));
    // Built last because it takes settingsProvider as well as the two delegate providers.
    this.sessionProvider =
        cached(
            new MultiDependencyFactory(
                this.clockProvider,
                this.stateProvider,
                this.listenerProvider,
                this.settingsProvider,
                this.packStoreProvider,
                this.dataProvider,
                this.serviceProvider,
                this.executorProvider,
                1));
    // Built but not kept.
    new DualDependencyFactory(this.sessionProvider, this.context, 2);
  }

  /** Wraps a provider in a caching provider unless it already is one. */
  private static InstanceProvider cached(InstanceProvider provider) {
    // Avoids wrapping twice: a provider that is already a CachingProvider is returned unchanged,
    // any other is wrapped once.
    return provider instanceof CachingProvider ? provider : new CachingProvider<>(provider);
  }

  /** Sets the delegate of a delegate provider; a delegate may only be set once. */
  private static void setDelegate(InstanceProvider target, InstanceProvider delegate) {
    // A target that is not a DelegateProvider fails here with ClassCastException.
    DelegateProvider delegateProvider = (DelegateProvider) target;
    // A second call on the same target throws IllegalStateException, so each delegate provider is
    // wired exactly once.
    if (delegateProvider.delegate != null) {
      throw new IllegalStateException();
    }
    delegateProvider.delegate = delegate;
  }

  public InstanceProvider<PackService> serviceProvider;


  /**
   * A DelegateProvider whose delegate is set near the end of the constructor.
   */
  public InstanceProvider<PackStateStore> stateProvider;
  public InstanceProvider<PackVerifier> verifierProvider;


  public final PackModule module;

  public InstanceProvider<PackNotifier> notifierProvider;
  public InstanceProvider<Context> context;

  public InstanceProvider<CryptoHelper> cryptoProvider;

  public InstanceProvider<PackStore> packStoreProvider;
  public InstanceProvider<PackInstaller> installerProvider;
  public InstanceProvider<PackDownloader> downloaderProvider;
  public InstanceProvider<Executor> threadProvider;
  public InstanceProvider<PackData> dataProvider;
  public InstanceProvider<String> packNameProvider;
  public InstanceProvider<PackServiceClient> assetPackPathProvider;
  public InstanceProvider<Clock> clockProvider;
  /**
   * A DelegateProvider filled by the PackListenerFactory delegate set in the constructor.
   */
  public InstanceProvider<PackListener> listenerProvider;
  public InstanceProvider<Executor> executorProvider;
  public InstanceProvider<TaskScheduler> taskProvider;
  public InstanceProvider<PackExtractor> extractorProvider;
  public InstanceProvider<PackCoordinator> coordinatorProvider;

  public InstanceProvider<FileStore> fileStoreProvider;
  public InstanceProvider<PackSettings> settingsProvider;
  public InstanceProvider<PackSession> sessionProvider;
}
