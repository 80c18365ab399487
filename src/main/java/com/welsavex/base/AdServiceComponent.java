/*
 * Builds the ad-serving dependency graph in one constructor. It reads providers from an
 * AppComponent and a few extra arguments and combines them in a fixed order into factories, module
 * graphs and string-keyed handler maps. The pieces other code needs are kept in public final
 * fields. Most sub-graphs flow into the EngineFactory held by engineProvider, which engine() reads
 * and casts on each call, while session() and settings() read directly from the context and scope
 * passed in. Every field is assigned once here, but midway the constructor hands a reference to
 * this to two factories while later fields are still unassigned.
 */
package com.welsavex.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Final, so subclasses cannot alter the wiring; besides the constructor, its only methods are the
 * three overrides at the end.
 */
public final class AdServiceComponent extends BaseComponent {
   /**
    * The field initializer runs after the BaseComponent constructor and before the constructor
    * body, so this already refers to the object while the wiring below runs.
    */
   public final AdServiceComponent selfReference = this;
   /**
    * Kept for outside callers; the constructor reads every AppComponent provider through its
    * parameter, not through this field.
    */
   public final AppComponent appComponent;
   /**
    * Read on each session() call; it is also the source for contextModule, cookieStore,
    * localeConfig, contextBinding and several ContextFactory instances.
    */
   public final ApplicationContext applicationContext;
   /**
    * Supplies settings() at call time and is the scope handed to every ScopeFactory, to scopeGraph
    * and to scopeCache.
    */
   public final ContextHolder applicationScope;
   /**
    * One CertificateSource instance shared by retryFactory, both RequestFactory instances,
    * inspectorConfig, many signal factories, the loader config and the engine, so all of them see
    * the same object.
    */
   public final CertificateSource contextModule;
   /**
    * One instance shared by the eviction handler, the signal collector, contextBundle, the
    * app-open loader and the network loader.
    */
   public final Dependency retryPolicy;
   /**
    * Shared by the main request provider, inspectorConfig, localeConfig, the preload config loader
    * and one signal source.
    */
   public final Dependency retryFactory;
   public final Dependency inspectorConfig;
   /**
    * Built before its eight consumers: the cookie handler, slot-cookie pair, app-state signal,
    * both cookie ConfigSource instances, the WebView engine, the first-party renderer and the
    * cookie client of the network adapter loader.
    */
   public final Dependency cookieStore;
   /**
    * Consumed by the environment factory, the recursive app-open renderer, the app-open loader and
    * the engine.
    */
   public final Dependency localeConfig;
   /**
    * A one-entry graph over KotlinIntrinsics.DEFAULT_CACHE whose second list is the immutable
    * empty list; it is also wrapped as one entry of the signal graph.
    */
   public final ModuleGraph defaultCacheGraph;
   /**
    * Composite of applicationScope and a five-provider, two-collection module graph; the app-open
    * loader reads this field, so it must be assigned before that loader is built.
    */
   public final Dependency scopeGraph;
   /**
    * Shared by the app-open renderer signal and the app-open loader.
    */
   public final Dependency adManager;
   /**
    * Assigned before the WebView engine, its only consumer, is built.
    */
   public final Dependency contextBundle;
   /**
    * Root provider behind engine(). Its factory takes the eviction handler, slot task, handler
    * registry, app-open loader, storage graph, adapter loader, loader config and network loader
    * factory, so it is assigned after all of them.
    */
   public final Dependency engineProvider;
   /**
    * This field and every field below it are assigned at the end of the constructor and never read
    * in this class. They wrap the same mediationProvider, storageCache, resourceConfig and
    * applicationScope instances used by the engine graph.
    */
   public final ClientHolder mediationListener;
   /**
    * Each SparseCache field except scopeCache gets its own instance built from an int; scopeCache
    * is built from applicationScope.
    */
   public final SparseCache bannerCache;
   public final PairSource storageListener;
   public final ClientHolder mediationRewardListener;
   public final ScopeFactory scopeListener;
   public final ContextBinding contextBinding;
   public final ScopeFactory scopeClickListener;
   public final PairSource storageClickListener;
   public final Dependency resourceClickListener;
   public final ClientHolder mediationClickListener;
   public final ScopeFactory scopeImpressionListener;
   public final SparseCache impressionCache;
   public final PairSource storageImpressionListener;
   public final Dependency resourceImpressionListener;
   public final ClientHolder mediationImpressionListener;
   public final ScopeFactory scopeAdListener;
   public final SparseCache adEventCache;
   public final SparseCache appEventCache;
   public final ScopeFactory scopeAppEventListener;
   public final Dependency storageEventListener;
   public final Dependency preloadListener;
   public final Dependency resourceEventListener;
   public final Dependency requestListener;
   public final ClientHolder cacheListener;
   public final ScopeFactory scopeVideoListener;
   public final SparseCache scopeCache;
   public final Dependency sdkVersionListener;
   public final Dependency loaderListener;
   public final Dependency mediationListenerGraph;
   public final ScopeFactory scopeLoadListener;
   /**
    * The only field built without arguments, so it depends on none of the shared sources.
    */
   public final TokenSource tokenHolder;
   public final ScopeFactory scopeFailureListener;
   public final Dependency scopeListenerGraph;
   public final SparseCache failureCache;
   public final SparseCache loadCache;

   /**
    * environment, resourceSource, requestSource and cacheSource each feed exactly one object,
    * while the other arguments are reused many times. Java refuses to compile a read of a blank
    * final field placed before its assignment, so each this.x assignment below must stay above its
    * first use.
    */
   public AdServiceComponent(AppComponent appComponent, CacheSource cacheSource, ContextHolder applicationScope, ApplicationContext applicationContext, EnvironmentHolder environment, ResourceSource resourceSource, RequestSource requestSource) {
      this.appComponent = appComponent;
      this.applicationContext = applicationContext;
      this.applicationScope = applicationScope;
      // Built first because the next two lines and many later factories take it.
      this.contextModule = new CertificateSource(applicationContext);
      Dependency versionInfo = appComponent.versionInfoProvider;
      // Many constructors here end in an int that this class only passes on, so two objects of one
      // factory class with different ints are separate instances, not shared ones.
      this.retryPolicy = Dependency.cached(new ComponentFactory(versionInfo, 22));
      this.retryFactory = Dependency.cached(new ModuleFactory(this.contextModule, 2));
      AppContextSource context = appComponent.contextSource;
      Dependency backgroundExecutor = appComponent.backgroundExecutorProvider;
      MainExecutorBinding mainExecutor = appComponent.mainExecutor;
      SparseCache defaultCache = KotlinIntrinsics.DEFAULT_CACHE;
      Dependency adConfig = appComponent.adConfigProvider;
      // One request provider from seven inputs. It is reused by the request bundle, eviction
      // handler, filter factory, preload manager, app-open loader and first-party renderer, so a
      // change here reaches all six.
      Dependency requestProvider = Dependency.cached(new RequestFactory(context, backgroundExecutor, mainExecutor, this.contextModule, this.retryFactory, defaultCache, adConfig));
      Dependency storage = appComponent.storageProvider;
      Dependency storageLoader = Dependency.cached(new ConfigFactory(storage, mainExecutor, this.contextModule, 0));
      // This one storage pair backs the storage handler, the preload manager, two WrapperFactory
      // instances and four storage listener fields.
      Dependency storageCache = Dependency.cached(new PairFactory(storage, storageLoader, 10));
      PairSource storageHandler = new PairSource(storageCache, 29);
      ClientHolder contextClient = new ClientHolder(context, 21);
      // Shared by the service provider and the loader config.
      Dependency defaultFallback = Dependency.cached(Fallbacks.DEFAULT_SOURCE);
      ExecutorBinding executor = appComponent.executor;
      SparseCache bundleCache = BundleUtils.BUNDLE_CACHE;
      // The casts fix the static argument types that Java uses to choose among ServiceFactory's
      // constructors; the same serviceProvider instance later feeds resourceConfig, the slot
      // factory and the WebView engine.
      Dependency serviceProvider = Dependency.cached(new ServiceFactory((ValueSource) context, (SourceFactory) contextClient, (ValueSource) executor, (ValueSource) bundleCache, (ValueSource) defaultFallback, 6));
      // The wrapped resource source is used twice, by resourceConfig and by a signal-graph
      // adapter.
      ResultHolder resourceInstance = ResultHolder.from(resourceSource);
      // Fed into six separate ExecutorSource instances, three held in locals and three in listener
      // fields, each with its own trailing int.
      Dependency resourceConfig = Dependency.cached(new ConfigSource(serviceProvider, resourceInstance, 1));
      Dependency resourceExecutor = Dependency.cached(new ExecutorSource(resourceConfig, 28));
      ClockBinding clock = appComponent.clock;
      Dependency userAgent = appComponent.userAgentProvider;
      Dependency inspector = appComponent.inspectorProvider;
      // A different RequestFactory constructor from the one above, selected by its argument types;
      // its result reaches the request graph only through the wrapper on the next line.
      Dependency signalRequestProvider = Dependency.cached(new RequestFactory(context, this.contextModule, executor, clock, userAgent, versionInfo, inspector));
      Dependency signalRequestWrapper = Dependency.cached(new WrapperFactory(signalRequestProvider, 22));
      Dependency adapterRegistryProvider = appComponent.adapterRegistryProvider;
      Dependency adapterWrapper = Dependency.cached(new WrapperFactory(adapterRegistryProvider, 20));
      Dependency contextInfo = Dependency.cached(new ContextFactory(applicationContext, 1));
      // Shared by requestExecutor, requestBundleClient and the requestListener field.
      Dependency requestBundle = Dependency.cached(new ModuleBundle(requestProvider, backgroundExecutor, contextInfo, 1));
      Dependency requestExecutor = Dependency.cached(new ExecutorSource(requestBundle, 29));
      Dependency mediationConfig = appComponent.mediationConfigProvider;
      ResultHolder applicationInstance = appComponent.applicationInstance;
      // This single pair is wrapped by nine ClientHolder instances across the request, slot and
      // scope graphs, the native mediation graph and the listener fields.
      Dependency mediationProvider = Dependency.cached(new PairFactory(mediationConfig, applicationInstance, 25));
      ClientHolder mediationClient = new ClientHolder(mediationProvider, 10);
      ScopeFactory scopeClient = new ScopeFactory(applicationScope, 11);
      this.inspectorConfig = Dependency.cached(new ConfigFactory(inspector, this.contextModule, this.retryFactory, 2));
      ClientHolder inspectorClient = new ClientHolder(this.inspectorConfig, 16);
      Dependency signalConfig = appComponent.signalConfigProvider;
      PairFactory signalConfigPair = new PairFactory(context, signalConfig, 29);
      Dependency signalConfigHolder = Dependency.cached(new ServiceHolder(18, signalConfigPair));
      Dependency sdkVersion = appComponent.sdkVersionProvider;
      Dependency sdkVersionPair = Dependency.cached(new PairFactory(context, sdkVersion, 27));
      Dependency sdkVersionClient = Dependency.cached(new ClientHolder(sdkVersionPair, 19));
      int graphSize = ModuleGraph.INITIAL_SIZE;
      // Capacities 8 and 2 equal the number of adds into each list below. They only presize the
      // ArrayLists, which still grow if an entry is added.
      List requestProviders = new ArrayList<>(8);
      List requestCollections = new ArrayList<>(2);
      requestProviders.add(storageHandler);
      requestProviders.add(resourceExecutor);
      requestProviders.add(signalRequestWrapper);
      requestProviders.add(adapterWrapper);
      requestProviders.add(requestExecutor);
      // The adds alternate between the lists, but each list keeps its own order: eight providers,
      // then mediationClient and scopeClient as the two collections.
      requestCollections.add(mediationClient);
      requestCollections.add(scopeClient);
      requestProviders.add(inspectorClient);
      requestProviders.add(signalConfigHolder);
      requestProviders.add(sdkVersionClient);
      ModuleGraph requestGraph = new ModuleGraph(requestProviders, requestCollections);
      // This GraphFactory instance is shared by the eviction handler and the network loader
      // factory.
      GraphFactory requestGraphFactory = new GraphFactory(requestGraph, 11);
      Dependency signalExecutor = appComponent.signalExecutorProvider;
      Dependency requestTracker = appComponent.requestTrackerProvider;
      // Ten inputs, including the shared request provider and retry policy; it is passed to the
      // engine.
      CacheEvictionHandler evictionHandler = new CacheEvictionHandler(applicationInstance, context, executor, this.contextModule, defaultCache, this.retryPolicy, requestProvider, signalExecutor, requestTracker, requestGraphFactory);
      Dependency signalsProvider = Dependency.cached(SignalsFactories.INSTANCE);
      Dependency rendererProvider = Dependency.cached(RendererFactories.INSTANCE);
      int mapSize = MapProvider.INITIAL_SIZE;
      // The variable is a LinkedHashMap, so iteration follows insertion order: signals first,
      // renderer second.
      LinkedHashMap slotProviders = CornerFactory.newLinkedHashMap(2);
      SlotKey signalsKey = SlotKey.SIGNALS;
      // A LinkedHashMap accepts null keys and values, so these checks are what stop a null key or
      // provider from entering the slot map.
      NullChecks.requireNonNullNamed("key", signalsKey);
      NullChecks.requireNonNullNamed("provider", signalsProvider);
      slotProviders.put(signalsKey, signalsProvider);
      SlotKey rendererKey = SlotKey.RENDERER;
      NullChecks.requireNonNullNamed("key", rendererKey);
      NullChecks.requireNonNullNamed("provider", rendererProvider);
      slotProviders.put(rendererKey, rendererProvider);
      MapProvider slotMap = new MapProvider(slotProviders);
      CompositeFactory slotFactory = new CompositeFactory(serviceProvider, slotMap, 14);
      Dependency slotHolder = Dependency.cached(new ServiceHolder(17, slotFactory));
      List filterProviders = new ArrayList<>(2);
      // Collections.EMPTY_LIST is immutable and throws UnsupportedOperationException on add, so
      // this second list stays empty unless it is replaced with a new ArrayList.
      List filterCollections = Collections.EMPTY_LIST;
      filterProviders.add(SignalFilters.INSTANCE);
      filterProviders.add(SignalValidators.INSTANCE);
      ModuleGraph filterGraph = new ModuleGraph(filterProviders, filterCollections);
      // Wraps the shared request provider with the two-entry filter graph and storage.
      Dependency filteredRequests = Dependency.cached(new FilterFactory(requestProvider, filterGraph, storage, 12));
      Dependency filteredClient = Dependency.cached(new ClientHolder(filteredRequests, 3));
      ClientHolder mediationSlotClient = new ClientHolder(mediationProvider, 14);
      Dependency sharedCacheProvider = Dependency.cached(KotlinIntrinsics.SHARED_CACHE);
      ClientHolder deviceClient = new ClientHolder(context, 28);
      Dependency deviceInfo = appComponent.deviceInfoProvider;
      // Device info is layered three times: client plus provider, then the clock, then the shared
      // cache. The first layer is also passed straight to the loader service factory, which takes
      // the clock and shared cache as separate arguments.
      CompositeFactory deviceInfoFactory = new CompositeFactory(deviceClient, deviceInfo, 19);
      CompositeFactory timedDeviceInfo = new CompositeFactory(deviceInfoFactory, clock, 21);
      CompositeFactory cachedDeviceInfo = new CompositeFactory(sharedCacheProvider, timedDeviceInfo, 22);
      Dependency deviceInfoHolder = Dependency.cached(new ServiceHolder(19, cachedDeviceInfo));
      // slotHolder and mediationSlotClient go to the second list and filteredClient and
      // deviceInfoHolder to the first, matching capacity 2 for each.
      List slotGraphProviders = new ArrayList<>(2);
      List slotGraphCollections = new ArrayList<>(2);
      slotGraphCollections.add(slotHolder);
      slotGraphProviders.add(filteredClient);
      slotGraphCollections.add(mediationSlotClient);
      slotGraphProviders.add(deviceInfoHolder);
      ModuleGraph slotGraph = new ModuleGraph(slotGraphProviders, slotGraphCollections);
      GraphFactory slotGraphFactory = new GraphFactory(slotGraph, 24);
      // This one task is passed to the slot-cookie pair, the loader config, the RTB and
      // third-party renderers, the app-open loader and the engine.
      Dependency slotTask = Dependency.cached(new TaskFactory(signalExecutor, slotGraphFactory, 9));
      MeasurementBinding measurementBinding = appComponent.measurementBinding;
      PairSource appMeasurementNpaHandler = new PairSource(measurementBinding, 11);
      PairSource inspectorServerDataHandler = new PairSource(inspector, 8);
      // Keys are compared with String.equals, so lookups are case-sensitive and must match these
      // spellings exactly.
      LinkedHashMap measurementHandlers = CornerFactory.newLinkedHashMap(2);
      measurementHandlers.put("setAppMeasurementNPA", appMeasurementNpaHandler);
      measurementHandlers.put("setInspectorServerData", inspectorServerDataHandler);
      MapProvider measurementHandlerMap = new MapProvider(measurementHandlers);
      // Assigned here because the cookie handler on the next line is its first consumer.
      this.cookieStore = Dependency.cached(new LocaleSource(applicationContext, context, 1));
      PairSource cookieHandler = new PairSource(this.cookieStore, 12);
      Dependency renderInBrowser = appComponent.renderInBrowserProvider;
      PairSource renderInBrowserHandler = new PairSource(renderInBrowser, 10);
      // The only setting handler wrapped in Dependency.cached; privacyConsentHandler goes through
      // SingleCheckSource.of, and the rest are passed as built.
      Dependency contentUrlOptOutHandler = Dependency.cached(new PairSource(clock, 5));
      PairSource contentVerticalOptOutHandler = new PairSource(clock, 6);
      PairSource consentConfigHandler = new PairSource(context, 9);
      PairSource inspectorGestureHandler = new PairSource(inspector, 7);
      PairSource testModeHandler = new PairSource(inspector, 13);
      ValueSource privacyConsentHandler = SingleCheckSource.of(Fallbacks.PRIVACY_CONSENT_SOURCE);
      // The same topics factory instance backs both the settings handler below and the topics
      // signal in the signal graph.
      ComponentFactory topicsFactory = new ComponentFactory(context, 0);
      ServiceHolder topicsHandler = new ServiceHolder(0, topicsFactory);
      // Sized for nine entries, the number of put calls before build(); all nine keys differ, so
      // no entry replaces another.
      MapBuilder settingHandlers = new MapBuilder(9);
      settingHandlers.put("setCookie", cookieHandler);
      settingHandlers.put("setRenderInBrowser", renderInBrowserHandler);
      settingHandlers.put("contentUrlOptedOutSetting", contentUrlOptOutHandler);
      settingHandlers.put("contentVerticalOptedOutSetting", contentVerticalOptOutHandler);
      settingHandlers.put("setAppMeasurementConsentConfig", consentConfigHandler);
      settingHandlers.put("setInspectorGesture", inspectorGestureHandler);
      settingHandlers.put("setTestMode", testModeHandler);
      settingHandlers.put("setPrivacyPreservingApiConsent", privacyConsentHandler);
      settingHandlers.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
      MapProvider settingHandlerMap = settingHandlers.build();
      // Joins the two string-keyed maps: 2 measurement handlers plus 9 setting handlers gives 11
      // keys, with no key in both.
      CompositeFactory handlerRegistry = new CompositeFactory(measurementHandlerMap, settingHandlerMap, 1);
      Dependency webViewFactory = appComponent.webViewFactoryProvider;
      Dependency webViewCache = appComponent.webViewCacheProvider;
      ModuleBundle webViewBundle = new ModuleBundle(webViewFactory, webViewCache, sdkVersion, 2);
      // Assigned before its first use in the environment factory on the next line.
      this.localeConfig = Dependency.cached(new LocaleSource(applicationContext, this.retryFactory, 0));
      ServiceFactory environmentFactory = new ServiceFactory(environment, storage, webViewBundle, this.localeConfig, requestTracker);
      // Shared by adManager, the recursive app-open renderer, the app-open renderer signal and the
      // app-open loader.
      Dependency environmentProvider = Dependency.cached(environmentFactory);
      Dependency mainSignal = Dependency.cached(new SignalFactory(context, mainExecutor, 9));
      ComponentFactory mainSignalFactory = new ComponentFactory(mainSignal, 18);
      Dependency resourceTask = Dependency.cached(new ExecutorSource(resourceConfig, 24));
      Dependency requestBundleClient = Dependency.cached(new ClientHolder(requestBundle, 0));
      ClientHolder mediationCollectionClient = new ClientHolder(mediationProvider, 7);
      ScopeFactory scopeCollection = new ScopeFactory(applicationScope, 2);
      ClientHolder inspectorConfigClient = new ClientHolder(this.inspectorConfig, 17);
      Dependency slotCookiePair = Dependency.cached(new PairFactory(slotTask, this.cookieStore, 28));
      Dependency adIdentifier = appComponent.adIdentifierProvider;
      Dependency timeoutConfig = appComponent.timeoutConfigProvider;
      // Many of the signal sources below are bound to signalExecutor and built from AppComponent
      // providers; each goes into the signal graph further down.
      LoaderFactory adIdentifierLoader = new LoaderFactory(adIdentifier, this.contextModule, context, timeoutConfig);
      CompositeFactory adIdentifierSignal = new CompositeFactory(adIdentifierLoader, signalExecutor, 24);
      ComponentFactory contextSignalSource = new ComponentFactory(context, 11);
      TaskFactory contextSignal = new TaskFactory(contextSignalSource, signalExecutor, 4);
      Dependency packageInfo = appComponent.packageInfoProvider;
      Dependency installerInfo = appComponent.installerInfoProvider;
      ModuleBundle packageBundle = new ModuleBundle(packageInfo, userAgent, installerInfo, 3);
      CompositeFactory packageSignal = new CompositeFactory(packageBundle, signalExecutor, 25);
      ComponentFactory displaySignalSource = new ComponentFactory(context, 7);
      CompositeFactory displaySignal = new CompositeFactory(displaySignalSource, signalExecutor, 29);
      NetworkInfoSource networkInfoSource = appComponent.networkInfoSource;
      Dependency networkInfoConfig = appComponent.networkInfoConfigProvider;
      Dependency signalSchedule = appComponent.signalScheduleProvider;
      ModuleBundle networkSignal = new ModuleBundle(networkInfoSource, networkInfoConfig, signalSchedule, 7);
      LocationSource locationSource = appComponent.locationSource;
      Dependency locationConfig = appComponent.locationConfigProvider;
      SignalSourceFactory locationSignal = new SignalSourceFactory(locationSource, locationConfig, signalSchedule, signalExecutor, 4);
      BatterySource batterySource = appComponent.batterySource;
      Dependency batteryConfig = appComponent.batteryConfigProvider;
      SignalSourceFactory batterySignal = new SignalSourceFactory(batterySource, batteryConfig, signalSchedule, signalExecutor, 6);
      SignalFactory adIdentifierTask = new SignalFactory(adIdentifier, signalExecutor, 5);
      AudioSource audioSource = appComponent.audioSource;
      Dependency audioConfig = appComponent.audioConfigProvider;
      SignalSourceFactory audioSignal = new SignalSourceFactory(audioSource, audioConfig, signalSchedule, signalExecutor, 7);
      Dependency memoryInfo = appComponent.memoryInfoProvider;
      SignalFactory memorySignal = new SignalFactory(memoryInfo, signalExecutor, 4);
      Dependency displayInfo = appComponent.displayInfoProvider;
      ModuleBundle displayInfoSignal = new ModuleBundle(displayInfo, signalSchedule, signalExecutor, 6);
      Dependency localeInfo = appComponent.localeInfoProvider;
      ComponentFactory localeSignalSource = new ComponentFactory(localeInfo, 12);
      TaskFactory localeSignal = new TaskFactory(localeSignalSource, signalExecutor, 5);
      SignalFactory signalConfigSource = new SignalFactory(signalConfig, context, 7);
      TaskFactory signalConfigSignal = new TaskFactory(signalConfigSource, signalExecutor, 7);
      ComponentFactory executorSignal = new ComponentFactory(signalExecutor, 6);
      ComponentFactory renderInBrowserSource = new ComponentFactory(renderInBrowser, 10);
      TaskFactory renderInBrowserSignal = new TaskFactory(renderInBrowserSource, signalExecutor, 3);
      AppSetIdSource appSetIdSource = appComponent.appSetIdSource;
      Dependency appSetIdConfig = appComponent.appSetIdConfigProvider;
      SignalSourceFactory appSetIdSignal = new SignalSourceFactory(appSetIdSource, appSetIdConfig, signalSchedule, signalExecutor, 2);
      ComponentFactory appInfoSource = new ComponentFactory(context, 13);
      TaskFactory appInfoSignal = new TaskFactory(appInfoSource, signalExecutor, 8);
      ResultHolder requestInstance = ResultHolder.from(requestSource);
      InstanceAdapter requestAdapter = new InstanceAdapter(requestInstance, 2);
      CompositeFactory requestSignal = new CompositeFactory(requestAdapter, signalExecutor, 27);
      Dependency params = appComponent.paramsProvider;
      ConfigFactory paramsFactory = new ConfigFactory(params, this.contextModule, defaultCache, 5);
      CompositeFactory paramsSignal = new CompositeFactory(paramsFactory, signalExecutor, 28);
      ComponentFactory executorSignals = new ComponentFactory(signalExecutor, 5);
      ComponentFactory inspectorSource = new ComponentFactory(inspector, 9);
      TaskFactory inspectorSignal = new TaskFactory(inspectorSource, signalExecutor, 2);
      ModuleFactory certificateSignalSource = new ModuleFactory(this.contextModule, 4);
      TaskFactory certificateSignal = new TaskFactory(certificateSignalSource, signalExecutor, 1);
      Dependency cacheKey = appComponent.cacheKeyProvider;
      ConfigFactory cacheKeyFactory = new ConfigFactory(this.contextModule, cacheKey, contextInfo, 4);
      CompositeFactory cacheKeySignal = new CompositeFactory(cacheKeyFactory, signalExecutor, 23);
      TelephonySource telephonySource = appComponent.telephonySource;
      Dependency telephonyConfig = appComponent.telephonyConfigProvider;
      ModuleBundle telephonySignal = new ModuleBundle(telephonySource, telephonyConfig, signalSchedule, 5);
      ConfigFactory executorFactory = new ConfigFactory(context, this.contextModule, executor, 7);
      TaskFactory executorTaskSignal = new TaskFactory(executorFactory, signalExecutor, 6);
      StorageStatsSource storageStatsSource = appComponent.storageStatsSource;
      Dependency storageStatsConfig = appComponent.storageStatsConfigProvider;
      SignalSourceFactory storageStatsSignal = new SignalSourceFactory(storageStatsSource, storageStatsConfig, signalSchedule, signalExecutor, 3);
      ComponentFactory contextSignalsSource = new ComponentFactory(context, 8);
      // Unlike the other TaskFactory instances, this one takes the context source where they take
      // signalExecutor, and it is one of the two entries added with addAll.
      TaskFactory contextSignals = new TaskFactory(contextSignalsSource, context, 0);
      SensorSource sensorSource = appComponent.sensorSource;
      Dependency sensorConfig = appComponent.sensorConfigProvider;
      SignalSourceFactory sensorSignal = new SignalSourceFactory(sensorSource, sensorConfig, signalSchedule, signalExecutor, 5);
      ComponentFactory preferenceSource = new ComponentFactory(context, 4);
      CompositeFactory preferenceSignal = new CompositeFactory(preferenceSource, signalExecutor, 26);
      WrapperFactory storageWrapper = new WrapperFactory(storageCache, 26);
      Dependency debugSettings = appComponent.debugSettingsProvider;
      Dependency preloadConfig = appComponent.preloadConfigProvider;
      Dependency preloadManager = appComponent.preloadManagerProvider;
      // Nine inputs, among them the shared storage pair, the main signal and the request provider.
      ManagerFactory preloadSignal = new ManagerFactory(context, storageWrapper, debugSettings, storageCache, mainSignal, this.contextModule, requestProvider, preloadConfig, preloadManager);
      ConfigFactory preloadStorageSignal = new ConfigFactory(storage, this.contextModule, preloadManager, 3);
      List defaultCacheProviders = new ArrayList<>(1);
      List defaultCacheCollections = Collections.EMPTY_LIST;
      defaultCacheProviders.add(defaultCache);
      // Assigned before the next line, which wraps it as a signal source.
      this.defaultCacheGraph = new ModuleGraph(defaultCacheProviders, defaultCacheCollections);
      ComponentFactory defaultCacheSignal = new ComponentFactory(this.defaultCacheGraph, 3);
      ContextFactory contextSignalFactory = new ContextFactory(applicationContext, 0);
      ServiceHolder contextHolderSignal = new ServiceHolder(20, contextSignalFactory);
      InstanceAdapter resourceAdapter = new InstanceAdapter(resourceInstance, 3);
      UiSignalFactory uiSignal = new UiSignalFactory(this.contextModule, mainExecutor);
      Dependency preloadLoader = Dependency.cached(new LoaderFactory(adConfig, context, this.contextModule, preloadManager, 1));
      SignalFactory preloadLoaderSignal = new SignalFactory(preloadLoader, signalExecutor, 1);
      // Shared by the app-state signal and the package signal source used by the RTB renderer.
      Dependency packageInfoCache = Dependency.cached(new ComponentFactory(packageInfo, 1));
      Dependency applicationInfo = appComponent.applicationInfoProvider;
      Dependency activityTracker = appComponent.activityTrackerProvider;
      ManagerFactory appStateSignal = new ManagerFactory(signalExecutor, defaultCache, applicationInfo, this.cookieStore, this.contextModule, packageInfoCache, packageInfo, activityTracker, contextInfo);
      SignalFactory retryContextSignal = new SignalFactory(this.retryFactory, contextInfo, 6);
      ModuleBundle timeoutSignal = new ModuleBundle(context, timeoutConfig, signalExecutor, 4);
      NetworkFactory topicsSignal = new NetworkFactory(clock, context, signalExecutor, topicsFactory, this.contextModule, executor);
      // The arguments 39 and 2 match the 39 add calls and 2 addAll calls that follow. The smaller
      // builders later follow the same pattern: (0, 2) with two addAll calls and (0, 1) with one.
      ModuleGraphBuilder signalGraphBuilder = new ModuleGraphBuilder(39, 2);
      signalGraphBuilder.add(adIdentifierSignal);
      signalGraphBuilder.add(contextSignal);
      signalGraphBuilder.add(packageSignal);
      signalGraphBuilder.add(displaySignal);
      signalGraphBuilder.add(networkSignal);
      signalGraphBuilder.add(locationSignal);
      signalGraphBuilder.add(batterySignal);
      signalGraphBuilder.add(adIdentifierTask);
      signalGraphBuilder.add(audioSignal);
      signalGraphBuilder.add(memorySignal);
      signalGraphBuilder.add(displayInfoSignal);
      signalGraphBuilder.add(localeSignal);
      signalGraphBuilder.add(signalConfigSignal);
      signalGraphBuilder.add(executorSignal);
      signalGraphBuilder.add(renderInBrowserSignal);
      signalGraphBuilder.add(appSetIdSignal);
      signalGraphBuilder.add(appInfoSignal);
      signalGraphBuilder.add(requestSignal);
      signalGraphBuilder.add(paramsSignal);
      signalGraphBuilder.addAll(executorSignals);
      signalGraphBuilder.add(inspectorSignal);
      signalGraphBuilder.add(certificateSignal);
      signalGraphBuilder.add(cacheKeySignal);
      signalGraphBuilder.add(telephonySignal);
      signalGraphBuilder.add(executorTaskSignal);
      signalGraphBuilder.add(storageStatsSignal);
      signalGraphBuilder.addAll(contextSignals);
      signalGraphBuilder.add(sensorSignal);
      signalGraphBuilder.add(preferenceSignal);
      signalGraphBuilder.add(preloadSignal);
      signalGraphBuilder.add(preloadStorageSignal);
      signalGraphBuilder.add(defaultCacheSignal);
      signalGraphBuilder.add(contextHolderSignal);
      signalGraphBuilder.add(resourceAdapter);
      signalGraphBuilder.add(uiSignal);
      signalGraphBuilder.add(preloadLoaderSignal);
      // The only signal-graph entry taken straight from AppComponent instead of being built here.
      signalGraphBuilder.add(appComponent.extraSignalSource);
      signalGraphBuilder.add(appStateSignal);
      signalGraphBuilder.add(retryContextSignal);
      signalGraphBuilder.add(timeoutSignal);
      signalGraphBuilder.add(topicsSignal);
      ModuleGraph signalGraph = signalGraphBuilder.build();
      // Consumes the finished signal graph; it reaches the engine only through the loader config.
      RendererFactory signalCollector = new RendererFactory(context, signalGraph, this.retryPolicy, sdkVersion, 10);
      // Shared by the preload graph wrapper and the preloadListener field.
      Dependency preloadConfigLoader = Dependency.cached(new LoaderFactory(storage, preloadConfig, this.contextModule, this.retryFactory, 0));
      Dependency preloadConfigWrapper = Dependency.cached(new WrapperFactory(preloadConfigLoader, 2));
      // The reverse of the filter graph's layout: the first list is the immutable empty list and
      // the second holds the single wrapper.
      List preloadProviders = Collections.EMPTY_LIST;
      List preloadCollections = new ArrayList<>(1);
      preloadCollections.add(preloadConfigWrapper);
      ModuleGraph preloadGraph = new ModuleGraph(preloadProviders, preloadCollections);
      Dependency preloadGraphProvider = Dependency.cached(new GraphFactory(preloadGraph, 16));
      Dependency adFrame = appComponent.adFrameProvider;
      Dependency omid = appComponent.omidProvider;
      // Twelve inputs, among them the slot task and the signal collector; it is passed both to the
      // loader service factory and directly to the engine.
      LoaderConfigFactory loaderConfig = new LoaderConfigFactory(slotTask, executor, adFrame, contextClient, omid, slotCookiePair, clock, defaultFallback, signalCollector, this.contextModule, preloadGraphProvider, contextInfo);
      ServiceFactory loaderServiceFactory = new ServiceFactory(context, loaderConfig, sharedCacheProvider, deviceInfoFactory, clock);
      // Shared by the scope graph's loader client and the loaderListener field.
      Dependency loaderService = Dependency.cached(new CompositeFactory(loaderServiceFactory, clock, 20));
      Dependency loaderServiceClient = Dependency.cached(new ClientHolder(loaderService, 26));
      // Capacities 5 and 2 match the five provider adds and two collection adds below.
      List scopeProviders = new ArrayList<>(5);
      List scopeCollections = new ArrayList<>(2);
      scopeProviders.add(mainSignalFactory);
      scopeProviders.add(resourceTask);
      scopeProviders.add(requestBundleClient);
      scopeCollections.add(mediationCollectionClient);
      scopeCollections.add(scopeCollection);
      scopeProviders.add(inspectorConfigClient);
      scopeProviders.add(loaderServiceClient);
      ModuleGraph scopeModuleGraph = new ModuleGraph(scopeProviders, scopeCollections);
      this.scopeGraph = Dependency.cached(new CompositeFactory(applicationScope, scopeModuleGraph, 8));
      ContextFactory contextDetails = new ContextFactory(applicationContext, 2);
      Dependency viewDefaults = Dependency.cached(ViewDefaults.INSTANCE);
      this.adManager = Dependency.cached(new ManagerFactory(environmentProvider, executor, storageWrapper, debugSettings, context, contextDetails, viewDefaults, storage, adConfig));
      // Wraps this while construction is still running. contextBundle, engineProvider and every
      // listener field are still null here, so any read of them through selfInstance before the
      // constructor returns would see null.
      ResultHolder selfInstance = ResultHolder.wrap(this);
      // The two ConfigSource instances over cookieStore and selfInstance are separate objects;
      // this one goes to the RTB renderer and the later one to the third-party renderer.
      ConfigSource cookieConfig = new ConfigSource(this.cookieStore, selfInstance, 3);
      SignalFactory packageSignalSource = new SignalFactory(packageInfoCache, packageInfo, 0);
      Dependency rtbConfig = appComponent.rtbConfigProvider;
      RendererFactory rtbAppOpenRenderer = new RendererFactory(slotTask, rtbConfig, cookieConfig, packageSignalSource, 0);
      this.contextBundle = Dependency.cached(new ModuleBundle(context, signalExecutor, this.retryPolicy, 0));
      RenderingSource renderingSource = appComponent.renderingSource;
      WrapperFactory renderingWrapper = new WrapperFactory(renderingSource, 25);
      WebViewBinding webViewBinding = appComponent.webViewBinding;
      Dependency gmsgHandler = appComponent.gmsgHandlerProvider;
      Dependency videoConfig = appComponent.videoConfigProvider;
      Dependency viewability = appComponent.viewabilityProvider;
      // Twelve arguments including contextBundle, which is assigned just above; the first-party
      // renderer is its only consumer.
      Dependency webViewEngine = Dependency.cached(new EngineFactory(this.cookieStore, adConfig, this.contextBundle, executor, webViewBinding, serviceProvider, renderingWrapper, gmsgHandler, videoConfig, sdkVersion, viewability, 3));
      Dependency eventEmitter = appComponent.eventEmitterProvider;
      FirstPartyRendererFactory firstPartyAppOpenRenderer = new FirstPartyRendererFactory(selfInstance, this.cookieStore, eventEmitter, webViewEngine, this.contextModule, executor, gmsgHandler, requestProvider, sdkVersion);
      ContextFactory contextMetadata = new ContextFactory(applicationContext, 3);
      ScopeFactory scopeMetadata = new ScopeFactory(applicationScope, 14);
      ServiceFactory recursiveAppOpenRenderer = new ServiceFactory(applicationInstance, contextMetadata, scopeMetadata, environmentProvider, this.localeConfig, 10);
      ConfigSource cookieSelfConfig = new ConfigSource(this.cookieStore, selfInstance, 2);
      Dependency thirdPartyConfig = appComponent.thirdPartyConfigProvider;
      RendererFactory thirdPartyAppOpenRenderer = new RendererFactory(slotTask, rtbConfig, thirdPartyConfig, cookieSelfConfig, 8);
      // Four app-open renderers keyed by name, iterated in insertion order: RTB, first party,
      // recursive, third party.
      LinkedHashMap appOpenRenderers = CornerFactory.newLinkedHashMap(4);
      appOpenRenderers.put("RtbRendererAppOpenInterstitial", rtbAppOpenRenderer);
      appOpenRenderers.put("FirstPartyRendererAppOpenInterstitial", firstPartyAppOpenRenderer);
      appOpenRenderers.put("RecursiveRendererAppOpenInterstitial", recursiveAppOpenRenderer);
      appOpenRenderers.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyAppOpenRenderer);
      MapProvider appOpenRendererMap = new MapProvider(appOpenRenderers);
      // This provider instance is shared by the renderer signal and the app-open loader.
      Dependency appOpenRendererProvider = Dependency.cached(new ServiceHolder(7, appOpenRendererMap));
      SignalSourceFactory appOpenRendererSignal = new SignalSourceFactory(signalExecutor, appOpenRendererProvider, environmentProvider, this.adManager, 1);
      // Needs scopeGraph and adManager, both assigned earlier; the result goes to the engine.
      AppOpenLoaderFactory appOpenLoader = new AppOpenLoaderFactory(context, slotTask, environmentProvider, this.scopeGraph, this.adManager, requestTracker, appOpenRendererProvider, signalExecutor, this.localeConfig, this.retryPolicy, appOpenRendererSignal, requestProvider);
      WrapperFactory storageCacheWrapper = new WrapperFactory(storageCache, 0);
      Dependency resourceLoader = Dependency.cached(new ExecutorSource(resourceConfig, 26));
      // Capacity 2 matches the two adds; the second list is the immutable empty list.
      List storageProviders = new ArrayList<>(2);
      List storageCollections = Collections.EMPTY_LIST;
      storageProviders.add(storageCacheWrapper);
      storageProviders.add(resourceLoader);
      ModuleGraph storageGraph = new ModuleGraph(storageProviders, storageCollections);
      Dependency storageGraphProvider = Dependency.cached(new GraphFactory(storageGraph, 15));
      ClientHolder contextAdapterClient = new ClientHolder(context, 24);
      AdapterSource adapterSource = appComponent.adapterSource;
      ClientHolder adapterClient = new ClientHolder(adapterSource, 25);
      AdapterRegistry adapterRegistry = appComponent.adapterRegistry;
      Dependency adapterConfigCache = appComponent.adapterConfigCacheProvider;
      // The same adapter factory sits behind two composites, one fronted by a context client and
      // one by a cookieStore client.
      ServiceFactory adapterFactory = new ServiceFactory(context, adapterRegistry, adapterClient, adapterConfigCache, versionInfo);
      CompositeFactory adapterLoader = new CompositeFactory(contextAdapterClient, adapterFactory, 18);
      ClientHolder cookieClient = new ClientHolder(this.cookieStore, 22);
      CompositeFactory networkAdapterLoader = new CompositeFactory(cookieClient, adapterFactory, 16);
      NetworkFactory networkLoader = new NetworkFactory(context, this.contextModule, networkAdapterLoader, signalExecutor, sharedCacheProvider, this.retryPolicy);
      // A one-entry map keyed "Network", wrapped in ProviderMap rather than the MapProvider used
      // for the other maps.
      LinkedHashMap networkLoaders = CornerFactory.newLinkedHashMap(1);
      networkLoaders.put("Network", networkLoader);
      ProviderMap networkLoaderMap = new ProviderMap(networkLoaders);
      // Reuses the request graph factory already given to the eviction handler.
      CompositeFactory networkLoaderFactory = new CompositeFactory(networkLoaderMap, requestGraphFactory, 17);
      // Built last among the engine inputs because it consumes all of them.
      this.engineProvider = Dependency.cached(new EngineFactory(evictionHandler, this.contextModule, slotTask, handlerRegistry, appOpenLoader, storageGraphProvider, ResultHolder.EMPTY, adapterLoader, loaderConfig, networkLoaderFactory, this.localeConfig));
      this.mediationListener = new ClientHolder(mediationProvider, 8);
      this.bannerCache = new SparseCache(20);
      this.storageListener = new PairSource(storageCache, 26);
      this.mediationRewardListener = new ClientHolder(mediationProvider, 6);
      this.scopeListener = new ScopeFactory(applicationScope, 5);
      this.contextBinding = new ContextBinding(applicationContext);
      this.scopeClickListener = new ScopeFactory(applicationScope, 10);
      this.storageClickListener = new PairSource(storageCache, 27);
      this.resourceClickListener = Dependency.cached(new ExecutorSource(resourceConfig, 25));
      this.mediationClickListener = new ClientHolder(mediationProvider, 13);
      this.scopeImpressionListener = new ScopeFactory(applicationScope, 4);
      this.impressionCache = new SparseCache(22);
      this.storageImpressionListener = new PairSource(storageCache, 25);
      this.resourceImpressionListener = Dependency.cached(new ExecutorSource(resourceConfig, 23));
      this.mediationImpressionListener = new ClientHolder(mediationProvider, 12);
      this.scopeAdListener = new ScopeFactory(applicationScope, 1);
      this.adEventCache = new SparseCache(24);
      this.appEventCache = new SparseCache(26);
      this.scopeAppEventListener = new ScopeFactory(applicationScope, 13);
      this.storageEventListener = Dependency.cached(new PairSource(storageCache, 28));
      this.preloadListener = Dependency.cached(new WrapperFactory(preloadConfigLoader, 1));
      this.resourceEventListener = Dependency.cached(new ExecutorSource(resourceConfig, 27));
      this.requestListener = Dependency.cached(new ClientHolder(requestBundle, 1));
      // The only ClientHolder built from cacheSource; it pairs it with the shared
      // mediationProvider instead of an int.
      this.cacheListener = new ClientHolder(cacheSource, mediationProvider);
      this.scopeVideoListener = new ScopeFactory(applicationScope, 6);
      // The one SparseCache built from applicationScope instead of an int.
      this.scopeCache = new SparseCache(applicationScope);
      this.sdkVersionListener = Dependency.cached(new ClientHolder(sdkVersionPair, 18));
      this.loaderListener = Dependency.cached(new ClientHolder(loaderService, 27));
      ClientHolder mediationNativeClient = new ClientHolder(mediationProvider, 11);
      ScopeFactory scopeNativeClient = new ScopeFactory(applicationScope, 12);
      // Two addAll calls match the (0, 2) arguments.
      ModuleGraphBuilder mediationGraphBuilder = ModuleGraph.builder(0, 2);
      mediationGraphBuilder.addAll(mediationNativeClient);
      mediationGraphBuilder.addAll(scopeNativeClient);
      ModuleGraph mediationGraph = mediationGraphBuilder.build();
      this.mediationListenerGraph = Dependency.cached(new GraphFactory(mediationGraph, 14));
      this.scopeLoadListener = new ScopeFactory(applicationScope, 0);
      this.tokenHolder = new TokenSource();
      this.scopeFailureListener = new ScopeFactory(applicationScope, 3);
      ScopeFactory scopeListenerSource = new ScopeFactory(applicationScope, 8);
      // One addAll call matches the (0, 1) arguments.
      ModuleGraphBuilder scopeGraphBuilder = ModuleGraph.builder(0, 1);
      scopeGraphBuilder.addAll(scopeListenerSource);
      ModuleGraph scopeListeners = scopeGraphBuilder.build();
      this.scopeListenerGraph = Dependency.cached(new GraphFactory(scopeListeners, 7));
      this.failureCache = new SparseCache(25);
      this.loadCache = new SparseCache(23);
   }

   /**
    * The annotation makes compilation fail unless a supertype declares engine().
    */
   @Override
   public final Engine engine() {
      // Reads the provider on every call and casts, which throws ClassCastException if the
      // provider yields something that is not an Engine.
      return (Engine) this.engineProvider.get();
   }

   @Override
   public final Session session() {
      // Read from the context at call time, so a session set on it after construction is returned;
      // the NullChecks call runs before the value is handed back.
      Session session = this.applicationContext.session;
      NullChecks.requireNonNull(session);
      return session;
   }

   @Override
   public final Settings settings() {
      // Unlike session(), returns the scope's settings field without a null check, so whatever the
      // field holds, including null, reaches the caller.
      return this.applicationScope.settings;
   }
}
