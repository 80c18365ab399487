/*
 * Wires a large dependency graph in a single constructor. It reads shared providers and sources
 * from the root component and the passed-in modules, then wraps them in layered factories. Many of
 * those factories are grouped into sets or string-keyed maps and fed into further factories, and
 * the final results are kept in public fields. Locals are created in dependency order, because
 * each factory takes earlier ones as constructor arguments, so a binding must exist before any
 * line that passes it on. A few locals, such as the request factory, executor provider, context
 * source, renderer tasks and event binding, are single instances handed to many consumers. After
 * construction, root() resolves the top provider, while contextInfo() and scopeInfo() read
 * straight from the two modules.
 */
package com.welsavex.base;

import java.util.LinkedHashMap;

/**
 * Overrides the root, contextInfo and scopeInfo accessors of GraphBase. Every other member is a
 * public final field, set either at its declaration or in the constructor, so the wiring cannot
 * change once construction returns.
 */
public final class DependencyGraph extends GraphBase
{
  /**
   * Points at this same object. Because it is assigned in its own initializer, it is already set
   * when the constructor body begins.
   */
  public final DependencyGraph self = this;

  /**
   * Supplies most of the providers and sources the constructor reads, including the locale, clock,
   * executor, window, renderer and device providers. The constructor dereferences it at once, so
   * passing null throws NullPointerException.
   */
  public final ServiceHolder rootComponent;

  /**
   * Built first from appContext, because the request bindings, the request options and dozens of
   * later factories take it as an argument.
   */
  public final AdRequestFactory requestFactory;

  /**
   * Passed to the request config, the session, the web view source and the device signals, and it
   * is the only entry of requestBindingSet.
   */
  public final RequestBoundFactory requestBinding;

  /**
   * Wraps the root component's locale provider. The constructor copies it into the local named
   * locale, which the session, signal collector, component bundle, renderer pipeline and network
   * entry all share.
   */
  public final CachingProvider localeBinding;

  /**
   * Shared by the request config, requestIdBinding, contextOptions, the layout binding and the
   * options signal, so it must be assigned before any of those are built.
   */
  public final CachingProvider requestOptions;

  /**
   * Read only by the service binding built from the context source, version source and consent
   * defaults.
   */
  public final RequestBoundFactory requestSource;

  /**
   * Combines the inspector provider, request factory and request options. Two adapters (integers
   * 16 and 17) take it, one through the local requestIds.
   */
  public final CachingProvider requestIdBinding;

  /**
   * Referred to in the constructor as settings. It feeds the cookie handler, renderer settings,
   * device signals, all three renderer sources, the ad manager, the first-party renderer and the
   * settings client.
   */
  public final CachingProvider webSettings;

  /**
   * Referred to in the constructor as options. It is passed to the encoder service, the recursive
   * renderer, the renderer pipeline and the root provider.
   */
  public final CachingProvider contextOptions;

  /**
   * A one-element set holding requestBinding. It enters the signal set through a
   * SingleSourceFactory with argument 3.
   */
  public final SetProvider requestBindingSet;

  /**
   * Pairs contextScope with the scoped set of seven entries, one of which is the loader adapter.
   * The pipeline receives it under the local name handlers.
   */
  public final CachingProvider scopedHandlers;

  /**
   * Built over FileUtils.INSTANCE and read only by adConfig.
   */
  public final CachingProvider fileBinding;

  /**
   * Combines the encoder binding, version source, file binding and context providers. The renderer
   * selector and the pipeline receive it under the local name config.
   */
  public final CachingProvider adConfig;

  /**
   * Must be assigned before the ad manager is built, because the ad manager takes it as its third
   * argument.
   */
  public final CachingProvider componentBundle;

  /**
   * The only provider root() reads. It is built last among the non-adapter bindings, because it
   * takes the session, pipeline, ad loader, handler config and network config.
   */
  public final CachingProvider rootProvider;

  /**
   * Same as experimentListener, experimentObserver and experimentMonitor: a ProviderAdapterFactory
   * over the local experimentBinding. The four differ only in their integer arguments, 8, 6, 13
   * and 12.
   */
  public final ProviderAdapterFactory experimentHandler;

  /**
   * Takes only an integer, as do eventDefaults, loadDefaults, clickDefaults, impressionDefaults
   * and closeDefaults (20, 22, 24, 26, 25 and 23). Only scopeDefaults is built from contextScope
   * instead.
   */
  public final ConstantFactory statusDefaults;

  /**
   * Shares contextBinding with configListener and configObserver (27 and 25). configMonitor uses
   * the same binding with 28 but is additionally wrapped in CachingProvider.of.
   */
  public final HandlerFactory configHandler;

  public final ProviderAdapterFactory experimentListener;

  /**
   * Each ScopeBoundFactory in the constructor, whether a field or a local, is built over
   * contextScope with a different integer. This one uses 5.
   */
  public final ScopeBoundFactory scopeHandler;

  /**
   * Wraps a provider of HolderFactory.INSTANCE with argument 21. It is the only use of that holder
   * binding.
   */
  public final WrappedProviderFactory holderAdapter;

  /**
   * The only factory built from appContext alone, with no integer argument.
   */
  public final ContextFactory contextAdapter;

  public final ScopeBoundFactory scopeListener;

  public final HandlerFactory configListener;

  /**
   * One of six wrappers over eventBinding. Their integers, 23 to 28, are all distinct.
   */
  public final CachingProvider bindingListener;

  public final ProviderAdapterFactory experimentObserver;

  public final ScopeBoundFactory scopeObserver;

  public final ConstantFactory eventDefaults;

  public final HandlerFactory configObserver;

  public final CachingProvider bindingObserver;

  public final ProviderAdapterFactory experimentMonitor;

  public final ScopeBoundFactory scopeMonitor;

  public final ConstantFactory loadDefaults;

  public final ConstantFactory clickDefaults;

  public final ScopeBoundFactory scopeTracker;

  public final CachingProvider configMonitor;

  public final CachingProvider sourceMonitor;

  public final CachingProvider bindingMonitor;

  public final CachingProvider bundleMonitor;

  public final ProviderAdapterFactory servingAdapter;

  public final ScopeBoundFactory scopeReporter;

  public final ConstantFactory scopeDefaults;

  /**
   * Built over the same request-id pair as the requestIdPairAdapter local, but with 18 instead of
   * 19.
   */
  public final CachingProvider requestMonitor;

  /**
   * Built over the same loader config as the loaderAdapter local, but with 27 instead of 26.
   */
  public final CachingProvider loaderMonitor;

  /**
   * A set-backed binding whose set holds two collection providers and no single providers.
   */
  public final CachingProvider experimentSet;

  public final ScopeBoundFactory scopeNotifier;

  /**
   * Takes no constructor arguments, unlike every other factory field.
   */
  public final EmptyFactory emptyAdapter;

  public final ScopeBoundFactory scopeRecorder;

  public final CachingProvider scopeSet;

  public final ConstantFactory impressionDefaults;

  public final ConstantFactory closeDefaults;

  /**
   * contextInfo() reads this module's contextInfo. The module is also passed to the request
   * factory, the context-bound factories and contextAdapter.
   */
  public final AppContextModule appContext;

  /**
   * scopeInfo() reads this module directly. Every ScopeBoundFactory and scopedHandlers is built
   * over it.
   */
  public final ContextScopeModule contextScope;

  @Override
  public final GraphRoot root()
  {
    // Resolves rootProvider and casts the result. If the provider ever yields something that is
    // not a GraphRoot, the cast throws ClassCastException.
    return (GraphRoot)this.rootProvider.get();
  }

  @Override
  public final ContextInfo contextInfo()
  {
    ContextInfo contextInfo = this.appContext.contextInfo;
    // The value is passed to checkNotNull before it is returned, whereas scopeInfo() below returns
    // its value with no such check.
    AdministratorAgreement.checkNotNull(contextInfo);
    return contextInfo;
  }

  @Override
  public final ScopeInfo scopeInfo()
  {
    // Returned as is, without the null check that contextInfo() applies.
    return this.contextScope.scopeInfo;
  }

  /**
   * eventModule and statusModule go through ResultHolder.ofNullable, so either may be null. The
   * other modules and the encoder are stored or passed to factories without checks.
   */
  public DependencyGraph(ServiceHolder rootComponent, ServingModule servingModule, ContextScopeModule contextScope, AppContextModule appContext, BencodeEncoder encoder, EventModule eventModule, StatusModule statusModule)
  {
    // The three constructor inputs kept as fields are assigned first, so that every later line can
    // read them.
    this.rootComponent = rootComponent;
    this.appContext = appContext;
    this.contextScope = contextScope;
    this.requestFactory = new AdRequestFactory(appContext);
    this.requestBinding = new RequestBoundFactory(this.requestFactory, 1);
    // Kept in a local because it is passed three times: to localeBinding, to requestDetails and to
    // the signal service.
    CachingProvider localeProvider = rootComponent.localeProvider;

    this.localeBinding = CachingProvider.of(new SingleSourceFactory(localeProvider, 22));
    this.requestOptions = CachingProvider.of(new RequestBoundFactory(this.requestFactory, 2));
    ContextSource contextSource = rootComponent.contextSource;
    CachingProvider clockProvider = rootComponent.clockProvider;
    CachingProvider globalConfigProvider = rootComponent.globalConfigProvider;
    // The seven-argument request config joins the context source, clock, window source, request
    // factory, options, binding and global config. It is shared by the bundle, session, entry
    // binding, ad signals, first-party renderer and pipeline.
    CachingProvider requestConfig = CachingProvider.of(new RequestConfigFactory(contextSource, clockProvider, rootComponent.windowSource, this.requestFactory, this.requestOptions, this.requestBinding, globalConfigProvider));
    CachingProvider contextProvider = rootComponent.contextProvider;
    // The window binding exists only to feed contextBinding on the next line. contextBinding is in
    // turn shared by the context handler, the derived context, the ad signals, the summary and the
    // config handler fields.
    CachingProvider windowBinding = CachingProvider.of(new TripleFactory(contextProvider, rootComponent.windowSource, this.requestFactory, 0));
    CachingProvider contextBinding = CachingProvider.of(new PairFactory(contextProvider, windowBinding, 10));
    HandlerFactory contextHandler = new HandlerFactory(contextBinding, 29);
    // Shared by the service binding and the ad loader.
    ProviderAdapterFactory sourceAdapter = new ProviderAdapterFactory(contextSource, 21);
    this.requestSource = new RequestBoundFactory(this.requestFactory, 0);
    // Shared by the service binding and the ad loader, so both see the same consent provider.
    CachingProvider consentDefaults = CachingProvider.of(ConsentProviders.INSTANCE);
    VersionSource versionSource = rootComponent.versionSource;
    // Feeds the event binding, the kind config and the ad manager.
    CachingProvider serviceBinding = CachingProvider.of(new ServiceFactory(contextSource, sourceAdapter, versionSource, this.requestSource, consentDefaults, 6));
    ResultHolder eventHolder = ResultHolder.ofNullable(eventModule);
    // Pairs the service binding with the possibly empty event holder. The result is wrapped six
    // times in this constructor, each time with a different integer.
    CachingProvider eventBinding = CachingProvider.of(new PairBindingFactory(serviceBinding, eventHolder, 1));
    CachingProvider wrappedEvents = CachingProvider.of(new WrappedProviderFactory(eventBinding, 28));
    AdministratorSource administratorSource = rootComponent.administratorSource;
    CachingProvider packageProvider = rootComponent.packageProvider;
    CachingProvider inspectorProvider = rootComponent.inspectorProvider;
    CachingProvider locale = this.localeBinding;
    // A second RequestConfigFactory, built from a different seven-argument list (version,
    // administrator, package, locale and inspector providers). It reaches the handler set only
    // through DerivedProviderFactory with 22.
    CachingProvider requestDetails = CachingProvider.of(new RequestConfigFactory(contextSource, this.requestFactory, versionSource, administratorSource, packageProvider, localeProvider, inspectorProvider));
    CachingProvider derivedDetails = CachingProvider.of(new DerivedProviderFactory(requestDetails, 22));
    CachingProvider adapterProvider = rootComponent.adapterProvider;
    CachingProvider derivedAdapter = CachingProvider.of(new DerivedProviderFactory(adapterProvider, 20));
    // Shared by the bundle, queue source, options signal, device signals and ad loader.
    CachingProvider contextOptionsBinding = CachingProvider.of(new ContextBoundFactory(appContext, 1));
    // Also wrapped as bundleAdapter (0) and bundleMonitor (1). Here it is wrapped with 29 for the
    // handler set.
    CachingProvider bundle = CachingProvider.of(new ComponentBundle(requestConfig, clockProvider, contextOptionsBinding, 1));
    CachingProvider wrappedBundle = CachingProvider.of(new WrappedProviderFactory(bundle, 29));
    CachingProvider experimentProvider = rootComponent.experimentProvider;
    ResultHolder resultHolder = rootComponent.resultHolder;
    // Pairs the experiment provider with the root component's result holder. That same holder also
    // goes to the session and the recursive renderer.
    CachingProvider experimentBinding = CachingProvider.of(new PairFactory(experimentProvider, resultHolder, 25));
    ProviderAdapterFactory experimentAdapter = new ProviderAdapterFactory(experimentBinding, 10);
    ScopeBoundFactory scopeBinding = new ScopeBoundFactory(contextScope, 11);

    // Assigned here because the adapter on the next line and the requestIds local both read it.
    this.requestIdBinding = CachingProvider.of(new TripleFactory(inspectorProvider, this.requestFactory, this.requestOptions, 2));

    ProviderAdapterFactory requestIdAdapter = new ProviderAdapterFactory(this.requestIdBinding, 16);
    CachingProvider versionInfoProvider = rootComponent.versionInfoProvider;
    PairFactory versionInfoPair = new PairFactory(contextSource, versionInfoProvider, 29);
    // Wraps the pairing of the context source and version info with index 18.
    CachingProvider indexedVersionInfo = CachingProvider.of(new IndexedFactory(18, versionInfoPair));
    CachingProvider requestIdProvider = rootComponent.requestIdProvider;
    CachingProvider requestIds = this.requestIdBinding;
    CachingProvider requestIdPair = CachingProvider.of(new PairFactory(contextSource, requestIdProvider, 27));
    CachingProvider requestIdPairAdapter = CachingProvider.of(new ProviderAdapterFactory(requestIdPair, 19));
    // The builder arguments match the calls that follow: 8 addProvider calls and 2
    // addCollectionProvider calls. Every builder in this constructor follows the same pattern.
    SetProviderBuilder handlerSetBuilder = SetProvider.builder(8, 2);
    handlerSetBuilder.addProvider(contextHandler);
    handlerSetBuilder.addProvider(wrappedEvents);
    handlerSetBuilder.addProvider(derivedDetails);
    handlerSetBuilder.addProvider(derivedAdapter);
    handlerSetBuilder.addProvider(wrappedBundle);
    handlerSetBuilder.addCollectionProvider(experimentAdapter);
    handlerSetBuilder.addCollectionProvider(scopeBinding);
    handlerSetBuilder.addProvider(requestIdAdapter);
    handlerSetBuilder.addProvider(indexedVersionInfo);
    handlerSetBuilder.addProvider(requestIdPairAdapter);

    SetProvider handlerSet = handlerSetBuilder.build();

    // Shared by the session and the network config, so both draw on the same set of handlers.
    SetBackedFactory handlerSetFactory = new SetBackedFactory(handlerSet, 11);

    CachingProvider executorProvider = rootComponent.executorProvider;
    CachingProvider keyProvider = rootComponent.keyProvider;

    // The session takes ten inputs, among them the handler set. The root provider is its only
    // consumer.
    SessionSource session = new SessionSource(resultHolder, contextSource, versionSource, this.requestFactory, this.requestBinding, locale, requestConfig, executorProvider, keyProvider, handlerSetFactory);

    CachingProvider signalsProvider = CachingProvider.of(SignalsProviderFactory.INSTANCE);
    CachingProvider rendererKindProvider = CachingProvider.of(RendererProviderFactory.INSTANCE);
    int sizeHint = ProviderMapFactory.sizeHint;
    // A LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER when the map is
    // iterated.
    LinkedHashMap kindMap = MapUtils.newLinkedHashMap(2);
    ProviderKind signalsKind = ProviderKind.SIGNALS;
    // Both the key and the provider are passed to checkNotNullParameter, under the labels "key"
    // and "provider", before each put.
    AdministratorAgreement.checkNotNullParameter("key", signalsKind);
    AdministratorAgreement.checkNotNullParameter("provider", signalsProvider);
    kindMap.put(signalsKind, signalsProvider);
    ProviderKind rendererKind = ProviderKind.RENDERER;
    AdministratorAgreement.checkNotNullParameter("key", rendererKind);
    AdministratorAgreement.checkNotNullParameter("provider", rendererKindProvider);
    kindMap.put(rendererKind, rendererKindProvider);
    ProviderMapFactory kindProviders = new ProviderMapFactory(kindMap);

    ConfigSource kindConfig = new ConfigSource(serviceBinding, kindProviders, 14);
    // The kind providers are paired with the service binding and indexed with 17 before joining
    // the renderer set as a collection.
    CachingProvider indexedKinds = CachingProvider.of(new IndexedFactory(17, kindConfig));

    // Holds the two fixed set entries, which are combined with the request config and the context
    // provider.
    SetProviderBuilder entryBuilder = SetProvider.builder(2, 0);
    entryBuilder.addProvider(PrimarySetEntry.INSTANCE);
    entryBuilder.addProvider(SecondarySetEntry.INSTANCE);
    SetProvider entrySet = entryBuilder.build();

    CachingProvider entryBinding = CachingProvider.of(new TripleBindingFactory(requestConfig, entrySet, contextProvider, 12));

    CachingProvider entryAdapter = CachingProvider.of(new ProviderAdapterFactory(entryBinding, 3));
    ProviderAdapterFactory experimentEntry = new ProviderAdapterFactory(experimentBinding, 14);
    CachingProvider intrinsics = CachingProvider.of(KotlinIntrinsics.INSTANCE);
    ProviderAdapterFactory contextAdapterEntry = new ProviderAdapterFactory(contextSource, 28);
    CachingProvider configProvider = rootComponent.configProvider;
    // Builds a chain: the context adapter plus the config provider, then wrapped with the
    // administrator source, then with the intrinsics, and finally indexed with 19. The loader
    // service reuses the first link, contextConfig.
    ConfigSource contextConfig = new ConfigSource(contextAdapterEntry, configProvider, 19);
    ConfigSource administratorConfig = new ConfigSource(contextConfig, administratorSource, 21);
    ConfigSource intrinsicConfig = new ConfigSource(intrinsics, administratorConfig, 22);
    CachingProvider indexedIntrinsics = CachingProvider.of(new IndexedFactory(19, intrinsicConfig));
    // Takes 2 single providers (the entry adapter and the indexed intrinsics) and 2 collection
    // providers (the kinds and the experiment entry).
    SetProviderBuilder rendererSetBuilder = SetProvider.builder(2, 2);

    rendererSetBuilder.addCollectionProvider(indexedKinds);
    rendererSetBuilder.addProvider(entryAdapter);
    rendererSetBuilder.addCollectionProvider(experimentEntry);
    rendererSetBuilder.addProvider(indexedIntrinsics);
    SetProvider rendererSet = rendererSetBuilder.build();

    SetBackedFactory rendererSetFactory = new SetBackedFactory(rendererSet, 24);
    // Pairs the executor with the renderer set. It is shared by the renderer settings, the ad
    // loader, all three renderer builders, the pipeline and the root provider.
    CachingProvider rendererTasks = CachingProvider.of(new PairTaskFactory(executorProvider, rendererSetFactory, 9));
    SettingsSource settingsSource = rootComponent.settingsSource;
    HandlerFactory measurementHandler = new HandlerFactory(settingsSource, 11);
    HandlerFactory inspectorDataHandler = new HandlerFactory(inspectorProvider, 8);
    // Two string keys map to handlers over the settings source and the inspector provider. This
    // map is later combined with the nine-entry command map.
    LinkedHashMap measurementMap = MapUtils.newLinkedHashMap(2);
    measurementMap.put("setAppMeasurementNPA", measurementHandler);
    measurementMap.put("setInspectorServerData", inspectorDataHandler);
    ProviderMapFactory measurementHandlers = new ProviderMapFactory(measurementMap);

    // Must be assigned before the cookie handler on the next line reads it.
    this.webSettings = CachingProvider.of(new ContextPairFactory(appContext, contextSource, 1));
    HandlerFactory cookieHandler = new HandlerFactory(this.webSettings, 12);
    CachingProvider browserProvider = rootComponent.browserProvider;
    HandlerFactory browserHandler = new HandlerFactory(browserProvider, 10);
    // The only command handler wrapped in CachingProvider.of. privacyConsent is a single-instance
    // provider over a fixed consent value, and topicsHandler is an IndexedFactory.
    CachingProvider urlOptOut = CachingProvider.of(new HandlerFactory(administratorSource, 5));
    HandlerFactory verticalOptOut = new HandlerFactory(administratorSource, 6);
    HandlerFactory consentConfigHandler = new HandlerFactory(contextSource, 9);
    HandlerFactory gestureHandler = new HandlerFactory(inspectorProvider, 7);
    HandlerFactory testModeHandler = new HandlerFactory(inspectorProvider, 13);
    ValueProvider privacyConsent = SingleInstanceProvider.of(ConsentProviders.PRIVACY_PRESERVING_API_CONSENT);
    CachingProvider settings = this.webSettings;
    // Kept as a local because the topics signal later reuses it.
    SingleSourceFactory contextTopics = new SingleSourceFactory(contextSource, 0);
    IndexedFactory topicsHandler = new IndexedFactory(0, contextTopics);
    // Sized 9 for the nine puts that follow.
    MapBuilder handlerMapBuilder = new MapBuilder(9);
    handlerMapBuilder.put("setCookie", cookieHandler);
    handlerMapBuilder.put("setRenderInBrowser", browserHandler);
    handlerMapBuilder.put("contentUrlOptedOutSetting", urlOptOut);
    handlerMapBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
    handlerMapBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
    handlerMapBuilder.put("setInspectorGesture", gestureHandler);
    handlerMapBuilder.put("setTestMode", testModeHandler);
    handlerMapBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
    handlerMapBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);
    ProviderMapFactory commandHandlers = handlerMapBuilder.build();
    // Merges the 2 measurement keys and the 9 command keys into one config, which is passed to the
    // root provider.
    ConfigSource handlerConfig = new ConfigSource(measurementHandlers, commandHandlers, 1);

    CachingProvider consentProvider = rootComponent.consentProvider;
    CachingProvider preferencesProvider = rootComponent.preferencesProvider;
    ComponentBundle consentBundle = new ComponentBundle(consentProvider, preferencesProvider, requestIdProvider, 2);

    // Assigned before the encoder service on the next line takes it as an argument.
    this.contextOptions = CachingProvider.of(new ContextPairFactory(appContext, this.requestOptions, 0));
    ServiceFactory encoderService = new ServiceFactory(encoder, contextProvider, consentBundle, this.contextOptions, keyProvider);
    CachingProvider options = this.contextOptions;
    // Shared by the adConfig field, the recursive renderer, the renderer selector and the
    // pipeline.
    CachingProvider encoderBinding = CachingProvider.of(encoderService);
    // Shared by windowEntry in the scoped set and by the ad signals.
    CachingProvider windowPair = CachingProvider.of(new PairSourceFactory(contextSource, rootComponent.windowSource, 9));
    SingleSourceFactory windowEntry = new SingleSourceFactory(windowPair, 18);
    CachingProvider wrappedEventBinding = CachingProvider.of(new WrappedProviderFactory(eventBinding, 24));
    CachingProvider bundleAdapter = CachingProvider.of(new ProviderAdapterFactory(bundle, 0));
    ProviderAdapterFactory experimentSource = new ProviderAdapterFactory(experimentBinding, 7);
    ScopeBoundFactory scopeSource = new ScopeBoundFactory(contextScope, 2);
    ProviderAdapterFactory requestIdSource = new ProviderAdapterFactory(requestIds, 17);
    CachingProvider rendererSettings = CachingProvider.of(new PairFactory(rendererTasks, settings, 28));
    CachingProvider analyticsProvider = rootComponent.analyticsProvider;
    CachingProvider backgroundProvider = rootComponent.backgroundProvider;
    // Most sources from here to the signal set are paired with executorProvider through a
    // ConfigSource, PairTaskFactory, PairSourceFactory or QuadFactory.
    QuadSourceFactory analyticsSource = new QuadSourceFactory(analyticsProvider, this.requestFactory, contextSource, backgroundProvider);
    ConfigSource analyticsConfig = new ConfigSource(analyticsSource, executorProvider, 24);
    SingleSourceFactory contextSignal = new SingleSourceFactory(contextSource, 11);
    PairTaskFactory contextSignalTask = new PairTaskFactory(contextSignal, executorProvider, 4);
    CachingProvider deviceInfoProvider = rootComponent.deviceInfoProvider;
    CachingProvider bannerProvider = rootComponent.bannerProvider;
    ComponentBundle deviceBundle = new ComponentBundle(deviceInfoProvider, packageProvider, bannerProvider, 3);
    ConfigSource deviceConfig = new ConfigSource(deviceBundle, executorProvider, 25);
    SingleSourceFactory contextState = new SingleSourceFactory(contextSource, 7);
    ConfigSource contextStateConfig = new ConfigSource(contextState, executorProvider, 29);
    CachingProvider eventProvider = rootComponent.eventProvider;
    ComponentBundle gestureBundle = new ComponentBundle(rootComponent.gestureSource, rootComponent.gestureProvider, eventProvider, 7);
    QuadFactory keyboardSignal = new QuadFactory(rootComponent.keyboardSource, rootComponent.keyboardProvider, eventProvider, executorProvider, 4);
    QuadFactory queryInfoSignal = new QuadFactory(rootComponent.queryInfoSource, rootComponent.queryInfoProvider, eventProvider, executorProvider, 6);
    PairSourceFactory analyticsSignal = new PairSourceFactory(analyticsProvider, executorProvider, 5);
    QuadFactory audioSignal = new QuadFactory(rootComponent.audioSource, rootComponent.audioProvider, eventProvider, executorProvider, 7);
    PairSourceFactory locationSignal = new PairSourceFactory(rootComponent.locationProvider, executorProvider, 4);
    ComponentBundle memoryBundle = new ComponentBundle(rootComponent.memoryProvider, eventProvider, executorProvider, 6);
    SingleSourceFactory networkSource = new SingleSourceFactory(rootComponent.networkProvider, 12);
    PairTaskFactory networkSignal = new PairTaskFactory(networkSource, executorProvider, 5);
    PairSourceFactory versionInfoSource = new PairSourceFactory(versionInfoProvider, contextSource, 7);
    PairTaskFactory versionInfoSignal = new PairTaskFactory(versionInfoSource, executorProvider, 7);
    SingleSourceFactory executorSignal = new SingleSourceFactory(executorProvider, 6);
    SingleSourceFactory browserSource = new SingleSourceFactory(browserProvider, 10);
    PairTaskFactory browserSignal = new PairTaskFactory(browserSource, executorProvider, 3);
    QuadFactory cameraSignal = new QuadFactory(rootComponent.cameraSource, rootComponent.cameraProvider, eventProvider, executorProvider, 2);
    SingleSourceFactory contextDetails = new SingleSourceFactory(contextSource, 13);
    PairTaskFactory contextDetailsSignal = new PairTaskFactory(contextDetails, executorProvider, 8);
    // statusModule may be null, so the holder is created with ofNullable before being bound.
    ResultHolder statusHolder = ResultHolder.ofNullable(statusModule);
    InstanceBoundFactory statusSource = new InstanceBoundFactory(statusHolder, 2);
    ConfigSource statusConfig = new ConfigSource(statusSource, executorProvider, 27);
    CachingProvider webViewProvider = rootComponent.webViewProvider;
    TripleFactory webViewSource = new TripleFactory(webViewProvider, this.requestFactory, this.requestBinding, 5);
    ConfigSource webViewConfig = new ConfigSource(webViewSource, executorProvider, 28);
    SingleSourceFactory executorState = new SingleSourceFactory(executorProvider, 5);
    SingleSourceFactory inspectorSource = new SingleSourceFactory(inspectorProvider, 9);
    PairTaskFactory inspectorSignal = new PairTaskFactory(inspectorSource, executorProvider, 2);
    RequestBoundFactory requestState = new RequestBoundFactory(this.requestFactory, 4);
    PairTaskFactory requestSignal = new PairTaskFactory(requestState, executorProvider, 1);
    CachingProvider queueProvider = rootComponent.queueProvider;
    TripleFactory queueSource = new TripleFactory(this.requestFactory, queueProvider, contextOptionsBinding, 4);
    ConfigSource queueConfig = new ConfigSource(queueSource, executorProvider, 23);
    ComponentBundle telephonyBundle = new ComponentBundle(rootComponent.telephonySource, rootComponent.telephonyProvider, eventProvider, 5);
    TripleFactory versionSignalSource = new TripleFactory(contextSource, this.requestFactory, versionSource, 7);
    PairTaskFactory versionSignal = new PairTaskFactory(versionSignalSource, executorProvider, 6);
    QuadFactory installSignal = new QuadFactory(rootComponent.installSource, rootComponent.installProvider, eventProvider, executorProvider, 3);
    SingleSourceFactory contextFlags = new SingleSourceFactory(contextSource, 8);
    // Unlike its neighbours, this task pairs the context flags with contextSource rather than the
    // executor. It joins the signal set as a collection.
    PairTaskFactory contextFlagsSignal = new PairTaskFactory(contextFlags, contextSource, 0);
    QuadFactory batterySignal = new QuadFactory(rootComponent.batterySource, rootComponent.batteryProvider, eventProvider, executorProvider, 5);
    SingleSourceFactory contextInfoSource = new SingleSourceFactory(contextSource, 4);
    ConfigSource contextInfoConfig = new ConfigSource(contextInfoSource, executorProvider, 26);
    DerivedProviderFactory contextDerived = new DerivedProviderFactory(contextBinding, 26);
    CachingProvider resourcesProvider = rootComponent.resourcesProvider;
    CachingProvider layoutConfigProvider = rootComponent.layoutConfigProvider;
    CachingProvider displayProvider = rootComponent.displayProvider;
    // Nine inputs, among them contextBinding both directly and through contextDerived.
    // contextDerived is reused by adConfig.
    AdConfigFactory adSignals = new AdConfigFactory(contextSource, contextDerived, resourcesProvider, contextBinding, windowPair, this.requestFactory, requestConfig, layoutConfigProvider, displayProvider);
    TripleFactory displaySource = new TripleFactory(contextProvider, this.requestFactory, displayProvider, 3);

    SetProviderBuilder bindingSetBuilder = SetProvider.builder(1, 0);
    bindingSetBuilder.addProvider(this.requestBinding);
    // Assigned here because bindingSetSource on the next line wraps it.
    this.requestBindingSet = bindingSetBuilder.build();
    SingleSourceFactory bindingSetSource = new SingleSourceFactory(this.requestBindingSet, 3);
    ContextBoundFactory contextBound = new ContextBoundFactory(appContext, 0);
    IndexedFactory indexedContext = new IndexedFactory(20, contextBound);
    InstanceBoundFactory eventSource = new InstanceBoundFactory(eventHolder, 3);
    ListenerFactory windowListener = new ListenerFactory(this.requestFactory, rootComponent.windowSource);
    // Cached and paired with the executor as the global signal.
    CachingProvider globalSettings = CachingProvider.of(new QuadSourceFactory(globalConfigProvider, contextSource, this.requestFactory, displayProvider, 1));
    PairSourceFactory globalSignal = new PairSourceFactory(globalSettings, executorProvider, 1);
    CachingProvider deviceBinding = CachingProvider.of(new SingleSourceFactory(deviceInfoProvider, 1));
    CachingProvider layoutProvider = rootComponent.layoutProvider;
    CachingProvider storageProvider = rootComponent.storageProvider;
    AdConfigFactory deviceSignals = new AdConfigFactory(executorProvider, this.requestBinding, layoutProvider, settings, this.requestFactory, deviceBinding, deviceInfoProvider, storageProvider, contextOptionsBinding);

    PairSourceFactory optionsSignal = new PairSourceFactory(this.requestOptions, contextOptionsBinding, 6);

    ComponentBundle backgroundBundle = new ComponentBundle(contextSource, backgroundProvider, executorProvider, 4);

    // Reuses contextTopics from the command map, so the topics command and this signal share one
    // source.
    NetworkFactory topicsSignal = new NetworkFactory(administratorSource, contextSource, executorProvider, contextTopics, this.requestFactory, versionSource);
    // Providers collected into one set for the collector below
    SetProviderBuilder signalSetBuilder = SetProvider.builder(39, 2);
    // The builder was sized (39, 2). Of the calls that follow, 39 use addProvider and 2 use
    // addCollectionProvider (executorState and contextFlagsSignal).
    signalSetBuilder.addProvider(analyticsConfig);
    signalSetBuilder.addProvider(contextSignalTask);
    signalSetBuilder.addProvider(deviceConfig);
    signalSetBuilder.addProvider(contextStateConfig);
    signalSetBuilder.addProvider(gestureBundle);
    signalSetBuilder.addProvider(keyboardSignal);
    signalSetBuilder.addProvider(queryInfoSignal);
    signalSetBuilder.addProvider(analyticsSignal);
    signalSetBuilder.addProvider(audioSignal);
    signalSetBuilder.addProvider(locationSignal);
    signalSetBuilder.addProvider(memoryBundle);
    signalSetBuilder.addProvider(networkSignal);
    signalSetBuilder.addProvider(versionInfoSignal);
    signalSetBuilder.addProvider(executorSignal);
    signalSetBuilder.addProvider(browserSignal);
    signalSetBuilder.addProvider(cameraSignal);
    signalSetBuilder.addProvider(contextDetailsSignal);
    signalSetBuilder.addProvider(statusConfig);
    signalSetBuilder.addProvider(webViewConfig);
    signalSetBuilder.addCollectionProvider(executorState);
    signalSetBuilder.addProvider(inspectorSignal);
    signalSetBuilder.addProvider(requestSignal);
    signalSetBuilder.addProvider(queueConfig);
    signalSetBuilder.addProvider(telephonyBundle);
    signalSetBuilder.addProvider(versionSignal);
    signalSetBuilder.addProvider(installSignal);
    signalSetBuilder.addCollectionProvider(contextFlagsSignal);
    signalSetBuilder.addProvider(batterySignal);
    signalSetBuilder.addProvider(contextInfoConfig);
    signalSetBuilder.addProvider(adSignals);
    signalSetBuilder.addProvider(displaySource);
    signalSetBuilder.addProvider(bindingSetSource);
    signalSetBuilder.addProvider(indexedContext);
    signalSetBuilder.addProvider(eventSource);
    signalSetBuilder.addProvider(windowListener);
    signalSetBuilder.addProvider(globalSignal);
    // The only entry taken straight from the root component, with no wrapper around it.
    signalSetBuilder.addProvider(rootComponent.auxiliarySignalProvider);
    signalSetBuilder.addProvider(deviceSignals);
    signalSetBuilder.addProvider(optionsSignal);
    signalSetBuilder.addProvider(backgroundBundle);
    signalSetBuilder.addProvider(topicsSignal);
    SetProvider signalSet = signalSetBuilder.build();

    // Combines the 41-entry signal set with the context source, locale and request ids. The ad
    // loader is its only consumer.
    QuadBindingFactory signalCollector = new QuadBindingFactory(contextSource, signalSet, locale, requestIdProvider, 10);
    CachingProvider layoutBinding = CachingProvider.of(new QuadSourceFactory(contextProvider, layoutConfigProvider, this.requestFactory, this.requestOptions, 0));
    CachingProvider derivedLayout = CachingProvider.of(new DerivedProviderFactory(layoutBinding, 2));
    SetProviderBuilder layoutSetBuilder = SetProvider.builder(0, 1);
    layoutSetBuilder.addCollectionProvider(derivedLayout);
    SetProvider layoutSet = layoutSetBuilder.build();
    // A set with a single collection provider, the derived layout. It is bound with 16 and passed
    // to the ad loader.
    CachingProvider layoutSetBinding = CachingProvider.of(new SetBackedFactory(layoutSet, 16));
    CachingProvider mediationProvider = rootComponent.mediationProvider;
    CachingProvider cacheProvider = rootComponent.cacheProvider;
    // The ad loader takes twelve inputs, including renderer tasks, the signal collector and the
    // layout set. The loader service and the root provider use the same instance.
    AdLoaderFactory adLoader = new AdLoaderFactory(rendererTasks, versionSource, mediationProvider, sourceAdapter, cacheProvider, rendererSettings, administratorSource, consentDefaults, signalCollector, this.requestFactory, layoutSetBinding, contextOptionsBinding);
    ServiceFactory loaderService = new ServiceFactory(contextSource, adLoader, intrinsics, contextConfig, administratorSource);

    // Adapted twice, with 26 for the scoped set and with 27 for the loaderMonitor field.
    CachingProvider loaderConfig = CachingProvider.of(new ConfigSource(loaderService, administratorSource, 20));
    CachingProvider loaderAdapter = CachingProvider.of(new ProviderAdapterFactory(loaderConfig, 26));
    // 5 single providers and 2 collection providers, matching the builder sizes.
    SetProviderBuilder scopedSetBuilder = SetProvider.builder(5, 2);
    scopedSetBuilder.addProvider(windowEntry);
    scopedSetBuilder.addProvider(wrappedEventBinding);
    scopedSetBuilder.addProvider(bundleAdapter);
    scopedSetBuilder.addCollectionProvider(experimentSource);
    scopedSetBuilder.addCollectionProvider(scopeSource);
    scopedSetBuilder.addProvider(requestIdSource);
    scopedSetBuilder.addProvider(loaderAdapter);
    SetProvider scopedSet = scopedSetBuilder.build();

    this.scopedHandlers = CachingProvider.of(new ConfigSource(contextScope, scopedSet, 8));
    ContextBoundFactory contextFiles = new ContextBoundFactory(appContext, 2);
    this.fileBinding = CachingProvider.of(FileUtils.INSTANCE);

    this.adConfig = CachingProvider.of(new AdConfigFactory(encoderBinding, versionSource, contextDerived, resourcesProvider, contextSource, contextFiles, this.fileBinding, contextProvider, globalConfigProvider));

    // Hands this graph to the renderer sources and the first-party renderer. Fields assigned after
    // this line, such as componentBundle and rootProvider, are not yet set when the holder is
    // made.
    ResultHolder selfHolder = ResultHolder.of(this);
    CachingProvider appProvider = rootComponent.appProvider;
    // The third-party and rewarded sources share the same three inputs and differ only in 5 versus
    // 4. Their renderers differ in rendererProvider versus rewardedProvider.
    TripleSourceFactory thirdPartySource = new TripleSourceFactory(settings, appProvider, selfHolder, 5);
    CachingProvider rendererExecutorProvider = rootComponent.rendererExecutorProvider;
    CachingProvider rendererProvider = rootComponent.rendererProvider;
    QuadBindingFactory thirdPartyRenderer = new QuadBindingFactory(rendererTasks, rendererExecutorProvider, rendererProvider, thirdPartySource, 8);
    TripleSourceFactory rewardedSource = new TripleSourceFactory(settings, appProvider, selfHolder, 4);
    CachingProvider rewardedProvider = rootComponent.rewardedProvider;
    QuadBindingFactory rewardedRenderer = new QuadBindingFactory(rendererTasks, rendererExecutorProvider, rewardedProvider, rewardedSource, 8);
    TripleBindingFactory thirdPartyRendererFactory = new TripleBindingFactory(thirdPartyRenderer, rewardedRenderer, this.requestFactory, 10);

    // The RTB renderer gets the settings and self holder through its own source, plus a device
    // pair built from the device binding and the device provider.
    PairBindingFactory rtbSource = new PairBindingFactory(settings, selfHolder, 6);
    PairSourceFactory rtbDevice = new PairSourceFactory(deviceBinding, deviceInfoProvider, 0);
    QuadBindingFactory rtbRenderer = new QuadBindingFactory(rendererTasks, rendererExecutorProvider, rtbSource, rtbDevice, 6);
    // Must be assigned before the ad manager on the next lines reads it.
    this.componentBundle = CachingProvider.of(new ComponentBundle(contextSource, executorProvider, locale, 0));

    DerivedProviderFactory eventKit = new DerivedProviderFactory(rootComponent.eventKitSource, 25);
    CachingProvider loggerProvider = rootComponent.loggerProvider;
    CachingProvider metricsProvider = rootComponent.metricsProvider;
    CachingProvider sessionProvider = rootComponent.sessionProvider;
    // The ad manager takes twelve inputs, and the first-party renderer is its only consumer.
    CachingProvider adManager = CachingProvider.of(new AdManagerFactory(settings, globalConfigProvider, this.componentBundle, versionSource, rootComponent.handlerSource, serviceBinding, eventKit, loggerProvider, metricsProvider, requestIdProvider, sessionProvider, 3));
    CachingProvider config = this.adConfig;
    CachingProvider handlers = this.scopedHandlers;

    FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(settings, versionSource, this.requestFactory, appProvider, selfHolder, adManager, loggerProvider, requestConfig, requestIdProvider, 2);

    ContextBoundFactory recursiveContext = new ContextBoundFactory(appContext, 3);
    ScopeBoundFactory recursiveScope = new ScopeBoundFactory(contextScope, 14);
    // The recursive renderer builds its own context-bound factory (3) and scope-bound factory
    // (14), alongside the files, encoder and options.
    NetworkFactory recursiveRenderer = new NetworkFactory(resultHolder, recursiveContext, recursiveScope, contextFiles, encoderBinding, options, 3);

    // Renderers keyed by name
    LinkedHashMap rendererMap = MapUtils.newLinkedHashMap(4);
    // The LinkedHashMap keeps these four names in insertion order.
    rendererMap.put("ThirdPartyRenderer", thirdPartyRendererFactory);
    rendererMap.put("RtbRendererRewarded", rtbRenderer);
    rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
    rendererMap.put("RecursiveRenderer", recursiveRenderer);
    ProviderMapFactory renderers = new ProviderMapFactory(rendererMap);
    CachingProvider indexedRenderers = CachingProvider.of(new IndexedFactory(7, renderers));
    // Selects among the indexed renderers using the executor, encoder and adConfig.
    QuadFactory rendererSelector = new QuadFactory(executorProvider, indexedRenderers, encoderBinding, config, 1);

    // The pipeline takes twelve inputs, including the renderer map both directly and through the
    // selector.
    RendererPipelineFactory pipeline = new RendererPipelineFactory(contextSource, rendererTasks, encoderBinding, handlers, config, keyProvider, indexedRenderers, executorProvider, options, locale, rendererSelector, requestConfig);

    DerivedProviderFactory contextSummary = new DerivedProviderFactory(contextBinding, 0);
    CachingProvider wrappedEventSummary = CachingProvider.of(new WrappedProviderFactory(eventBinding, 26));
    SetProviderBuilder summaryBuilder = SetProvider.builder(2, 0);

    summaryBuilder.addProvider(contextSummary);
    summaryBuilder.addProvider(wrappedEventSummary);
    SetProvider summarySet = summaryBuilder.build();
    // Combines the derived context and a wrapped event binding (26). The root provider receives
    // it.
    CachingProvider summaryBinding = CachingProvider.of(new SetBackedFactory(summarySet, 15));
    // A holder made from null, passed to the root provider as its empty slot.
    ResultHolder emptyHolder = ResultHolder.ofNullable(null);

    ProviderAdapterFactory contextClient = new ProviderAdapterFactory(contextSource, 24);

    ProviderAdapterFactory extraSignals = new ProviderAdapterFactory(rootComponent.extraSignalSource, 25);
    CachingProvider clientProvider = rootComponent.clientProvider;

    // Shared by the client config (18) and the settings config (16), so both configs use the same
    // signal service.
    ServiceFactory signalService = new ServiceFactory(contextSource, rootComponent.adsSignalSource, extraSignals, clientProvider, localeProvider);
    ConfigSource clientConfig = new ConfigSource(contextClient, signalService, 18);
    ProviderAdapterFactory settingsClient = new ProviderAdapterFactory(settings, 22);
    ConfigSource settingsConfig = new ConfigSource(settingsClient, signalService, 16);

    NetworkFactory networkEntry = new NetworkFactory(contextSource, this.requestFactory, settingsConfig, executorProvider, intrinsics, locale);
    LinkedHashMap networkMap = MapUtils.newLinkedHashMap(1);
    networkMap.put("Network", networkEntry);
    // A one-key map under "Network". It is combined with the handler set and passed to the root
    // provider.
    ValueMapFactory networks = new ValueMapFactory(networkMap);

    ConfigSource networkConfig = new ConfigSource(networks, handlerSetFactory, 17);

    // Built from eleven inputs. root() casts its result.
    this.rootProvider = CachingProvider.of(new AdManagerFactory(session, this.requestFactory, rendererTasks, handlerConfig, pipeline, summaryBinding, emptyHolder, clientConfig, adLoader, networkConfig, options));
    this.experimentHandler = new ProviderAdapterFactory(experimentBinding, 8);

    this.statusDefaults = new ConstantFactory(20);

    this.configHandler = new HandlerFactory(contextBinding, 26);

    this.experimentListener = new ProviderAdapterFactory(experimentBinding, 6);

    this.scopeHandler = new ScopeBoundFactory(contextScope, 5);

    CachingProvider holderBinding = CachingProvider.of(HolderFactory.INSTANCE);
    this.holderAdapter = new WrappedProviderFactory(holderBinding, 21);

    this.contextAdapter = new ContextFactory(appContext);
    this.scopeListener = new ScopeBoundFactory(contextScope, 10);
    this.configListener = new HandlerFactory(contextBinding, 27);

    this.bindingListener = CachingProvider.of(new WrappedProviderFactory(eventBinding, 25));
    this.experimentObserver = new ProviderAdapterFactory(experimentBinding, 13);

    this.scopeObserver = new ScopeBoundFactory(contextScope, 4);
    this.eventDefaults = new ConstantFactory(22);

    this.configObserver = new HandlerFactory(contextBinding, 25);

    this.bindingObserver = CachingProvider.of(new WrappedProviderFactory(eventBinding, 23));

    this.experimentMonitor = new ProviderAdapterFactory(experimentBinding, 12);

    this.scopeMonitor = new ScopeBoundFactory(contextScope, 1);

    this.loadDefaults = new ConstantFactory(24);

    this.clickDefaults = new ConstantFactory(26);

    this.scopeTracker = new ScopeBoundFactory(contextScope, 13);

    this.configMonitor = CachingProvider.of(new HandlerFactory(contextBinding, 28));

    this.sourceMonitor = CachingProvider.of(new DerivedProviderFactory(layoutBinding, 1));

    this.bindingMonitor = CachingProvider.of(new WrappedProviderFactory(eventBinding, 27));

    this.bundleMonitor = CachingProvider.of(new ProviderAdapterFactory(bundle, 1));

    // The only use of servingModule, which is paired here with experimentBinding.
    this.servingAdapter = new ProviderAdapterFactory(servingModule, experimentBinding);

    this.scopeReporter = new ScopeBoundFactory(contextScope, 6);

    // The only ConstantFactory built from a module rather than an integer.
    this.scopeDefaults = new ConstantFactory(contextScope);

    this.requestMonitor = CachingProvider.of(new ProviderAdapterFactory(requestIdPair, 18));

    this.loaderMonitor = CachingProvider.of(new ProviderAdapterFactory(loaderConfig, 27));

    ProviderAdapterFactory experimentTracker = new ProviderAdapterFactory(experimentBinding, 11);
    ScopeBoundFactory scopeTrackerEntry = new ScopeBoundFactory(contextScope, 12);
    // Holds no single providers and two collection providers, an experiment adapter (11) and a
    // scope factory (12).
    SetProviderBuilder experimentSetBuilder = SetProvider.builder(0, 2);
    experimentSetBuilder.addCollectionProvider(experimentTracker);
    experimentSetBuilder.addCollectionProvider(scopeTrackerEntry);
    SetProvider experimentTrackers = experimentSetBuilder.build();

    this.experimentSet = CachingProvider.of(new SetBackedFactory(experimentTrackers, 14));
    this.scopeNotifier = new ScopeBoundFactory(contextScope, 0);

    this.emptyAdapter = new EmptyFactory();

    this.scopeRecorder = new ScopeBoundFactory(contextScope, 3);

    ScopeBoundFactory scopeEntry = new ScopeBoundFactory(contextScope, 8);
    // A single collection provider, the scope factory with 8, bound through SetBackedFactory with
    // 7.
    SetProviderBuilder scopeSetBuilder = SetProvider.builder(0, 1);
    scopeSetBuilder.addCollectionProvider(scopeEntry);
    SetProvider scopeEntries = scopeSetBuilder.build();
    this.scopeSet = CachingProvider.of(new SetBackedFactory(scopeEntries, 7));
    this.impressionDefaults = new ConstantFactory(25);

    // The last field assigned. After this line, every final field has been set.
    this.closeDefaults = new ConstantFactory(23);
  }
}
