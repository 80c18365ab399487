/*
 * Builds, in its one constructor, the full object graph for a renderer component from the sources
 * exposed by a ServiceHolder plus nine constructor arguments. Each local wraps earlier locals or
 * holder sources, so the graph is assembled bottom-up and every value has to exist before anything
 * that takes it. Intermediate providers are gathered into ProviderSet and ProviderMap collections.
 * Those collections feed consumers such as SetConsumer, RendererBinding, LoaderBinding and
 * RenderingBinding. The top-level results, and a tail of smaller holders, are kept in public final
 * fields, each assigned exactly once. The class declares no methods of its own, so its whole state
 * is those fields.
 */
package com.welsavex.base;

import java.util.LinkedHashMap;

/**
 * Wires the renderer component's dependency graph on top of the shared service holder.
 */
public final class RendererComponent2 extends ComponentBase {
    /**
     * The field initializer runs before the constructor body, so self already refers to this
     * instance when the body starts.
     */
    public final RendererComponent2 self = this;
    /**
     * Kept as given; the constructor pulls most of its inputs from this holder's fields, such as
     * timingSource, contextHolder, dispatchSource and the input collector sources.
     */
    public final ServiceHolder serviceHolder;
    public final ComponentFactory componentFactory;
    public final CertificateSource certificateSource;
    /**
     * dependency1 through dependency4 are built early and read back through locals
     * (valueDependency, certificateDependency, settingsDependency, configDependency), so their
     * assignments must stay ahead of every binding that uses those locals.
     */
    public final Dependency dependency1;
    public final Dependency dependency2;
    public final Dependency dependency3;
    public final Dependency dependency4;
    /**
     * settingsHolder wraps componentFactory, and bindingSet holds a wrapper of it plus the default
     * provider; both also reach the signal set and the renderer registry.
     */
    public final SettingsHolder2 settingsHolder;
    public final ProviderSet bindingSet;
    /**
     * These five are the main outputs; flowDependency and compositeDependency must be assigned
     * before renderingBinding, and contextDependency before factoryDependency, because later
     * bindings read them.
     */
    public final Dependency flowDependency;
    public final Dependency compositeDependency;
    public final Dependency contextDependency;
    public final Dependency factoryDependency;
    public final Dependency componentDependency;
    /**
     * The fields from here down are filled only in the tail of the constructor, after
     * componentDependency, mostly by rewrapping exchangePair, flowSource, flagPair and
     * moduleDependency.
     */
    public final ClientHolder clientHolder1;
    public final SparseCache sparseCache1;
    public final LazyHolder lazyHolder1;
    public final ClientHolder clientHolder2;
    public final ExecutorSource executorSource1;
    public final LifecycleHelper lifecycleHelper;
    public final ExecutorSource executorSource2;
    public final LazyHolder lazyHolder2;
    public final Dependency dependency5;
    public final ClientHolder clientHolder3;
    public final ExecutorSource executorSource3;
    public final LazyHolder lazyHolder3;
    public final Dependency dependency6;
    public final ClientHolder clientHolder4;
    public final ExecutorSource executorSource4;
    public final SparseCache sparseCache2;
    public final SparseCache sparseCache3;
    public final ExecutorSource executorSource5;
    public final Dependency dependency7;
    public final Dependency layoutDependency;
    public final Dependency moduleStateDependency;
    public final Dependency serviceDependency;
    public final ClientHolder clientHolder5;
    public final ExecutorSource taskExecutor;
    public final SparseCache sparseCache4;
    public final Dependency dependency8;
    public final Dependency dependency9;
    public final Dependency dependency10;
    public final ExecutorSource executorSource6;
    public final ListenerSource listenerSource;
    public final ExecutorSource executorSource7;
    public final ContactsSource contactsSource;
    public final ExecutorSource executorSource8;
    public final ClientHolder clientHolder6;
    public final SparseCache sparseCache5;
    public final Dependency dependency11;
    public final SparseCache sparseCache6;

    public RendererComponent2(ServiceHolder serviceHolder, ConfigSource configSource, ComponentFactory componentFactory,
            ClientSource clientSource, FlowSource flowSource, ApplicationSource applicationSource,
            ConfigSource secondaryConfig, ModuleLoader moduleLoader, RequestSource requestSource) {
        this.serviceHolder = serviceHolder;
        this.componentFactory = componentFactory;
        this.certificateSource = new CertificateSource(applicationSource);
        // timing is shared by dependency1, contentBinding and policyComposite.
        Dependency timing = serviceHolder.timingSource;
        this.dependency1 = Dependency.of(new ValueHolder(timing, 22));
        this.dependency2 = Dependency.of(new CertificateBinding(this.certificateSource, 2));
        ContextHolder context = serviceHolder.contextHolder;
        Dependency identity = serviceHolder.identitySource;
        EventSource events = serviceHolder.eventSource;
        ConstantProvider defaultProvider = CommonProviders.DEFAULT;
        Dependency globalSettings = serviceHolder.globalSettings;
        CertificateSource certificates = this.certificateSource;
        Dependency certificateDependency = this.dependency2;
        // Wrapped once and passed as the same object to requestBinding, serviceTriple,
        // defaultSetBinding, registryComposite, renderingBinding and the request and first-party
        // bindings.
        Dependency serviceBinding = Dependency.of(new ServiceBinding(context, identity, events, certificates,
                certificateDependency, defaultProvider, globalSettings));
        Dependency flags = serviceHolder.flagsSource;
        // Flag chain: flagEvents combines flags, events and certificates, and flagPair joins flags
        // with flagEvents. flagPair is then reused by flagHolder, flagSingle, flagValue,
        // lazyHolder1 to lazyHolder3 and dependency7.
        Dependency flagEvents = Dependency.of(new TripleFactory(flags, events, certificates, 0));
        Dependency flagPair = Dependency.of(new PairFactory(flags, flagEvents, 10));
        LazyHolder flagHolder = new LazyHolder(flagPair, 29);
        ClientHolder contextClient = new ClientHolder(context, 21);
        Dependency baseFactory = Dependency.of(SharedFactories.BASE_FACTORY);
        WorkerSource workers = serviceHolder.workerSource;
        ConstantProvider staticProvider = StaticBindings.INSTANCE;
        // The casts fix the static types of the six arguments passed to the CompositeFactory
        // constructor. contextClient is passed as a FactoryBase, and the other five as
        // ValueProvider.
        Dependency composite = Dependency.of(new CompositeFactory((ValueProvider) context, (FactoryBase) contextClient,
                (ValueProvider) workers, (ValueProvider) staticProvider, (ValueProvider) baseFactory, 6));
        InstanceFactory moduleLoaderInstance = InstanceFactory.ofNullable(moduleLoader);
        // moduleDependency is reused by moduleSingle, moduleValue, moduleState, dependency5,
        // dependency6 and moduleStateDependency. Each wraps it in its own SingleFactory with a
        // different integer.
        Dependency moduleDependency = Dependency.of(new ModuleFactory(composite, moduleLoaderInstance, 1));
        Dependency moduleSingle = Dependency.of(new SingleFactory(moduleDependency, 28));
        ContentSettings contentSettings = serviceHolder.contentSettings;
        Dependency users = serviceHolder.userSource;
        Dependency inspector = serviceHolder.inspectorSource;
        Dependency valueDependency = this.dependency1;
        Dependency contentBinding = Dependency.of(new ServiceBinding(context, certificates, workers, contentSettings,
                users, timing, inspector));
        Dependency contentSingle = Dependency.of(new SingleBinding(contentBinding, 22));
        Dependency assets = serviceHolder.assetSource;
        Dependency assetSingle = Dependency.of(new SingleBinding(assets, 20));
        Dependency applicationBinding = Dependency.of(new ApplicationBinding(applicationSource, 1));
        // serviceTriple joins serviceBinding, identity and applicationBinding. It feeds
        // serviceSingle, serviceClient and serviceDependency.
        Dependency serviceTriple = Dependency.of(new TripleBinding(serviceBinding, identity, applicationBinding, 1));
        Dependency serviceSingle = Dependency.of(new SingleFactory(serviceTriple, 29));
        Dependency exchange = serviceHolder.exchangeSource;
        InstanceFactory factoryInstance = serviceHolder.factoryInstance;
        // exchangePair is the shared base for exchangeClient, exchangeHolder, exchangeReader,
        // exchangeEntry and clientHolder1 to clientHolder5.
        Dependency exchangePair = Dependency.of(new PairFactory(exchange, factoryInstance, 25));
        ClientHolder exchangeClient = new ClientHolder(exchangePair, 10);
        ExecutorSource flowExecutor = new ExecutorSource(flowSource, 11);
        // inspectorTriple backs inspectorClient, inspectorReader and clientHolder6.
        Dependency inspectorTriple = Dependency.of(new TripleFactory(inspector, certificates, certificateDependency, 2));
        ClientHolder inspectorClient = new ClientHolder(inspectorTriple, 16);
        Dependency versions = serviceHolder.versionSource;
        PairFactory versionPair = new PairFactory(context, versions, 29);
        Dependency versionWrapper = Dependency.of(new WrappingFactory(18, versionPair));
        Dependency jobs = serviceHolder.jobSource;
        Dependency jobPair = Dependency.of(new PairFactory(context, jobs, 27));
        Dependency jobClient = Dependency.of(new ClientHolder(jobPair, 19));
        // The two builder sizes equal the calls that follow: eight addProvider and two
        // addCollectionProvider. Adding or moving an entry changes these counts.
        ProviderSetBuilder primaryBuilder = ProviderSet.builder(8, 2);
        primaryBuilder.addProvider(flagHolder);
        primaryBuilder.addProvider(moduleSingle);
        primaryBuilder.addProvider(contentSingle);
        primaryBuilder.addProvider(assetSingle);
        primaryBuilder.addProvider(serviceSingle);
        primaryBuilder.addCollectionProvider(exchangeClient);
        primaryBuilder.addCollectionProvider(flowExecutor);
        primaryBuilder.addProvider(inspectorClient);
        primaryBuilder.addProvider(versionWrapper);
        primaryBuilder.addProvider(jobClient);
        ProviderSet primaryBindings = primaryBuilder.build();
        SetConsumer primaryConsumer = new SetConsumer(primaryBindings, 11);
        Dependency dispatch = serviceHolder.dispatchSource;
        Dependency keys = serviceHolder.keySource;
        // requestBinding takes ten inputs, including primaryConsumer, so it can only be built
        // after the primary set is complete.
        RequestBinding requestBinding = new RequestBinding(factoryInstance, context, workers, certificates,
                defaultProvider, valueDependency, serviceBinding, dispatch, keys, primaryConsumer);
        Dependency signalsFactory = Dependency.of(SignalsFactories.SIGNALS);
        Dependency rendererFactory = Dependency.of(RendererFactories.RENDERER);
        int mapSize = ProviderMap.SIZE;
        // Renderer kinds mapped to the factories that serve them.
        LinkedHashMap kindMap = CollectionUtils.newLinkedHashMap(2);
        RendererKind signalsKind = RendererKind.SIGNALS;
        // Each key and provider is checked with Checks.checkNotNull before insertion, so no null
        // key or provider is put into the map.
        Checks.checkNotNull("key", signalsKind);
        Checks.checkNotNull("provider", signalsFactory);
        // LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER.
        kindMap.put(signalsKind, signalsFactory);
        RendererKind rendererKind = RendererKind.RENDERER;
        Checks.checkNotNull("key", rendererKind);
        Checks.checkNotNull("provider", rendererFactory);
        kindMap.put(rendererKind, rendererFactory);
        ProviderMap kindProviders = new ProviderMap(kindMap);
        PairBinding kindPair = new PairBinding(composite, kindProviders, 14);
        Dependency kindWrapper = Dependency.of(new WrappingFactory(17, kindPair));
        // Sizes match two addProvider calls and no collection entries.
        ProviderSetBuilder defaultBuilder = ProviderSet.builder(2, 0);
        defaultBuilder.addProvider(BaseSetEntries.FIRST);
        defaultBuilder.addProvider(ExtraSetEntries.INSTANCE);
        ProviderSet defaultBindings = defaultBuilder.build();
        // defaultSetBinding combines serviceBinding, the two fixed entries and flags. It is then
        // wrapped by defaultSetClient.
        Dependency defaultSetBinding = Dependency.of(new SetBinding(serviceBinding, defaultBindings, flags, 12));
        Dependency defaultSetClient = Dependency.of(new ClientHolder(defaultSetBinding, 3));
        ClientHolder exchangeHolder = new ClientHolder(exchangePair, 14);
        Dependency sharedInstance = Dependency.of(SharedInstances.DEFAULT);
        ClientHolder contextLookup = new ClientHolder(context, 28);
        Dependency environment = serviceHolder.environmentSource;
        PairBinding environmentPair = new PairBinding(contextLookup, environment, 19);
        PairBinding contentPair = new PairBinding(environmentPair, contentSettings, 21);
        PairBinding sharedPair = new PairBinding(sharedInstance, contentPair, 22);
        Dependency sharedWrapper = Dependency.of(new WrappingFactory(19, sharedPair));
        // Two collection providers (kindWrapper, exchangeHolder) and two plain ones
        // (defaultSetClient, sharedWrapper), matching builder(2, 2).
        ProviderSetBuilder kindBuilder = ProviderSet.builder(2, 2);
        kindBuilder.addCollectionProvider(kindWrapper);
        kindBuilder.addProvider(defaultSetClient);
        kindBuilder.addCollectionProvider(exchangeHolder);
        kindBuilder.addProvider(sharedWrapper);
        ProviderSet kindBindings = kindBuilder.build();
        SetConsumer kindConsumer = new SetConsumer(kindBindings, 24);
        // dispatchBinding joins the dispatch source with kindConsumer. It is shared by
        // dispatchSettings, loaderBinding, both RendererBindings, renderingBinding and
        // componentDependency.
        Dependency dispatchBinding = Dependency.of(new ExecutorBinding(dispatch, kindConsumer, 9));
        NpaSettingSource npaSettings = serviceHolder.npaSettingSource;
        LazyHolder npaHolder = new LazyHolder(npaSettings, 11);
        LazyHolder inspectorDataHolder = new LazyHolder(inspector, 8);
        LinkedHashMap settingMap = CollectionUtils.newLinkedHashMap(2);
        settingMap.put("setAppMeasurementNPA", npaHolder);
        settingMap.put("setInspectorServerData", inspectorDataHolder);
        ProviderMap settingProviders = new ProviderMap(settingMap);
        this.dependency3 = Dependency.of(new ApplicationContextBinding(applicationSource, context, 1));
        LazyHolder cookieHolder = new LazyHolder(this.dependency3, 12);
        Dependency renderInBrowser = serviceHolder.renderInBrowserSource;
        LazyHolder renderInBrowserHolder = new LazyHolder(renderInBrowser, 10);
        // Both content settings read from contentSettings, with different integers; only the first
        // is wrapped in Dependency.of before going into the command map.
        Dependency contentUrlSetting = Dependency.of(new LazyHolder(contentSettings, 5));
        LazyHolder contentVerticalSetting = new LazyHolder(contentSettings, 6);
        LazyHolder consentConfigHolder = new LazyHolder(context, 9);
        LazyHolder inspectorGestureHolder = new LazyHolder(inspector, 7);
        LazyHolder testModeHolder = new LazyHolder(inspector, 13);
        ValueProvider privacyConsent = OnceProvider.of(SharedFactories.CONSENT_FACTORY);
        Dependency settingsDependency = this.dependency3;
        ValueHolder contextValue = new ValueHolder(context, 0);
        WrappingFactory topicsWrapper = new WrappingFactory(0, contextValue);
        // The capacity equals the nine put calls below, one per command name.
        ProviderMapBuilder commandBuilder = new ProviderMapBuilder(9);
        commandBuilder.put("setCookie", cookieHolder);
        commandBuilder.put("setRenderInBrowser", renderInBrowserHolder);
        commandBuilder.put("contentUrlOptedOutSetting", contentUrlSetting);
        commandBuilder.put("contentVerticalOptedOutSetting", contentVerticalSetting);
        commandBuilder.put("setAppMeasurementConsentConfig", consentConfigHolder);
        commandBuilder.put("setInspectorGesture", inspectorGestureHolder);
        commandBuilder.put("setTestMode", testModeHolder);
        commandBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        commandBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsWrapper);
        ProviderMap commandProviders = commandBuilder.build();
        // commandPair joins the two-entry setting map and the nine-entry command map. It is
        // consumed only by componentDependency.
        PairBinding commandPair = new PairBinding(settingProviders, commandProviders, 1);
        Dependency configCache = serviceHolder.configCache;
        Dependency network = serviceHolder.networkSource;
        TripleBinding networkTriple = new TripleBinding(configCache, network, jobs, 2);
        this.dependency4 = Dependency.of(new ApplicationContextBinding(applicationSource, certificateDependency, 0));
        CompositeFactory configComposite = new CompositeFactory(secondaryConfig, flags, networkTriple, this.dependency4,
                keys);
        Dependency configDependency = this.dependency4;
        // configComposite is wrapped once here. compositeDependency, both native renderer
        // bindings, registryBinding and renderingBinding share this wrapper.
        Dependency configCompositeDependency = Dependency.of(configComposite);
        // contextEvents feeds contextEventValue for the loader set and is also passed to
        // registryComposite.
        Dependency contextEvents = Dependency.of(new BindingPair(context, events, 9));
        ValueHolder contextEventValue = new ValueHolder(contextEvents, 18);
        // These five values are the loader set's non-exchange entries built early. exchangeReader
        // and flowWorker join the set as collection providers.
        Dependency moduleValue = Dependency.of(new SingleFactory(moduleDependency, 24));
        Dependency serviceClient = Dependency.of(new ClientHolder(serviceTriple, 0));
        ClientHolder exchangeReader = new ClientHolder(exchangePair, 7);
        ExecutorSource flowWorker = new ExecutorSource(flowSource, 2);
        ClientHolder inspectorReader = new ClientHolder(inspectorTriple, 17);
        // Pairs dispatchBinding with the settings dependency; consumed only by loaderBinding.
        Dependency dispatchSettings = Dependency.of(new PairFactory(dispatchBinding, settingsDependency, 28));
        Dependency adapters = serviceHolder.adapterSource;
        Dependency browser = serviceHolder.browserSource;
        QuadBinding adapterBinding = new QuadBinding(adapters, certificates, context, browser);
        PairBinding adapterSignal = new PairBinding(adapterBinding, dispatch, 24);
        ValueHolder contextReading = new ValueHolder(context, 11);
        ExecutorBinding contextSignal = new ExecutorBinding(contextReading, dispatch, 4);
        Dependency options = serviceHolder.optionsSource;
        Dependency bundles = serviceHolder.bundleSource;
        TripleBinding optionsTriple = new TripleBinding(options, users, bundles, 3);
        PairBinding optionsSignal = new PairBinding(optionsTriple, dispatch, 25);
        ValueHolder contextSnapshot = new ValueHolder(context, 7);
        PairBinding snapshotSignal = new PairBinding(contextSnapshot, dispatch, 29);
        InputCollector inputCollector = serviceHolder.inputCollector;
        Dependency inputCollectorConfig = serviceHolder.inputCollectorConfig;
        Dependency sharedInputConfig = serviceHolder.sharedInputConfig;
        TripleBinding collectorSignal = new TripleBinding(inputCollector, inputCollectorConfig, sharedInputConfig, 7);
        InputReader inputReader = serviceHolder.inputReader;
        Dependency inputReaderConfig = serviceHolder.inputReaderConfig;
        // Each CollectorBinding takes an input object, its own config, the shared
        // sharedInputConfig and dispatch. The same pattern repeats for the loader, fetcher,
        // builder, scanner and watcher inputs.
        CollectorBinding readerSignal = new CollectorBinding(inputReader, inputReaderConfig, sharedInputConfig,
                dispatch, 4);
        InputLoader inputLoader = serviceHolder.inputLoader;
        Dependency inputLoaderConfig = serviceHolder.inputLoaderConfig;
        CollectorBinding loaderSignal = new CollectorBinding(inputLoader, inputLoaderConfig, sharedInputConfig,
                dispatch, 6);
        BindingPair adapterDispatch = new BindingPair(adapters, dispatch, 5);
        InputFetcher inputFetcher = serviceHolder.inputFetcher;
        Dependency inputFetcherConfig = serviceHolder.inputFetcherConfig;
        CollectorBinding fetcherSignal = new CollectorBinding(inputFetcher, inputFetcherConfig, sharedInputConfig,
                dispatch, 7);
        Dependency directInput = serviceHolder.directInput;
        BindingPair directInputSignal = new BindingPair(directInput, dispatch, 4);
        Dependency mergedInput = serviceHolder.mergedInput;
        TripleBinding mergedInputSignal = new TripleBinding(mergedInput, sharedInputConfig, dispatch, 6);
        Dependency nativeInput = serviceHolder.nativeInput;
        ValueHolder nativeInputValue = new ValueHolder(nativeInput, 12);
        ExecutorBinding nativeInputSignal = new ExecutorBinding(nativeInputValue, dispatch, 5);
        BindingPair versionContext = new BindingPair(versions, context, 7);
        ExecutorBinding versionSignal = new ExecutorBinding(versionContext, dispatch, 7);
        ValueHolder dispatchValue = new ValueHolder(dispatch, 6);
        ValueHolder renderInBrowserValue = new ValueHolder(renderInBrowser, 10);
        ExecutorBinding renderInBrowserSignal = new ExecutorBinding(renderInBrowserValue, dispatch, 3);
        InputBuilder inputBuilder = serviceHolder.inputBuilder;
        Dependency inputBuilderConfig = serviceHolder.inputBuilderConfig;
        CollectorBinding builderSignal = new CollectorBinding(inputBuilder, inputBuilderConfig, sharedInputConfig,
                dispatch, 2);
        ValueHolder contextState = new ValueHolder(context, 13);
        ExecutorBinding contextStateSignal = new ExecutorBinding(contextState, dispatch, 8);
        // requestSource goes through ofNullable like moduleLoader, then through InstanceBinding
        // before being paired with dispatch.
        InstanceFactory requestInstance = InstanceFactory.ofNullable(requestSource);
        InstanceBinding requestInstanceBinding = new InstanceBinding(requestInstance, 2);
        PairBinding requestSignal = new PairBinding(requestInstanceBinding, dispatch, 27);
        Dependency web = serviceHolder.webSource;
        TripleFactory webTriple = new TripleFactory(web, certificates, defaultProvider, 5);
        PairBinding webSignal = new PairBinding(webTriple, dispatch, 28);
        ValueHolder dispatchReading = new ValueHolder(dispatch, 5);
        ValueHolder inspectorValue = new ValueHolder(inspector, 9);
        ExecutorBinding inspectorSignal = new ExecutorBinding(inspectorValue, dispatch, 2);
        CertificateBinding certificateValue = new CertificateBinding(certificates, 4);
        ExecutorBinding certificateSignal = new ExecutorBinding(certificateValue, dispatch, 1);
        Dependency quota = serviceHolder.quotaSource;
        TripleFactory quotaTriple = new TripleFactory(certificates, quota, applicationBinding, 4);
        PairBinding quotaSignal = new PairBinding(quotaTriple, dispatch, 23);
        InputParser inputParser = serviceHolder.inputParser;
        Dependency inputParserConfig = serviceHolder.inputParserConfig;
        TripleBinding parserSignal = new TripleBinding(inputParser, inputParserConfig, sharedInputConfig, 5);
        TripleFactory workerTriple = new TripleFactory(context, certificates, workers, 7);
        ExecutorBinding workerSignal = new ExecutorBinding(workerTriple, dispatch, 6);
        InputScanner inputScanner = serviceHolder.inputScanner;
        Dependency inputScannerConfig = serviceHolder.inputScannerConfig;
        CollectorBinding scannerSignal = new CollectorBinding(inputScanner, inputScannerConfig, sharedInputConfig,
                dispatch, 3);
        ValueHolder contextProbe = new ValueHolder(context, 8);
        // Unlike the neighbouring signals, this ExecutorBinding takes context as its second
        // argument, and it is added as a collection provider.
        ExecutorBinding contextProbeSignal = new ExecutorBinding(contextProbe, context, 0);
        InputWatcher inputWatcher = serviceHolder.inputWatcher;
        Dependency inputWatcherConfig = serviceHolder.inputWatcherConfig;
        CollectorBinding watcherSignal = new CollectorBinding(inputWatcher, inputWatcherConfig, sharedInputConfig,
                dispatch, 5);
        ValueHolder contextDetail = new ValueHolder(context, 4);
        PairBinding contextDetailSignal = new PairBinding(contextDetail, dispatch, 26);
        Dependency zones = serviceHolder.zoneSource;
        TripleFactory zoneTriple = new TripleFactory(certificates, zones, contentSettings, 6);
        WrappingFactory configWrapper = new WrappingFactory(1, configSource);
        // settingsHolder is created before settingsWrapper, and bindingSet is built before
        // configSetBinding and bindingSetValue, both of which take it.
        this.settingsHolder = new SettingsHolder2(componentFactory);
        WrappingFactory settingsWrapper = new WrappingFactory(10, this.settingsHolder);
        // One collection entry (settingsWrapper) and one plain entry (defaultProvider), matching
        // builder(1, 1).
        ProviderSetBuilder settingsBuilder = ProviderSet.builder(1, 1);
        settingsBuilder.addCollectionProvider(settingsWrapper);
        settingsBuilder.addProvider(defaultProvider);
        this.bindingSet = settingsBuilder.build();
        SetBinding configSetBinding = new SetBinding(configWrapper, settingsDependency, this.bindingSet, 26);
        SingleBinding flagSingle = new SingleBinding(flagPair, 26);
        Dependency registry = serviceHolder.registrySource;
        Dependency layouts = serviceHolder.layoutSource;
        Dependency views = serviceHolder.viewSource;
        // registryComposite pulls in both flagSingle and flagPair, alongside contextEvents,
        // serviceBinding, layouts and views.
        CompositeBinding registryComposite = new CompositeBinding(context, flagSingle, registry, flagPair,
                contextEvents, certificates, serviceBinding, layouts, views);
        TripleFactory viewTriple = new TripleFactory(flags, certificates, views, 3);
        ValueHolder bindingSetValue = new ValueHolder(this.bindingSet, 3);
        ApplicationBinding applicationValue = new ApplicationBinding(applicationSource, 0);
        WrappingFactory applicationWrapper = new WrappingFactory(20, applicationValue);
        InstanceBinding moduleInstanceBinding = new InstanceBinding(moduleLoaderInstance, 3);
        EventBinding eventBinding = new EventBinding(certificates, events);
        // globalBinding gets its own Dependency wrapper and is paired with dispatch as
        // globalDispatch.
        Dependency globalBinding = Dependency.of(new QuadBinding(globalSettings, context, certificates, views, 1));
        BindingPair globalDispatch = new BindingPair(globalBinding, dispatch, 1);
        Dependency optionsValue = Dependency.of(new ValueHolder(options, 1));
        Dependency queue = serviceHolder.queueSource;
        Dependency sessions = serviceHolder.sessionSource;
        // queueComposite combines dispatch, the default provider, queue, settings, certificates,
        // both option values, sessions and applicationBinding.
        CompositeBinding queueComposite = new CompositeBinding(dispatch, defaultProvider, queue, settingsDependency,
                certificates, optionsValue, options, sessions, applicationBinding);
        BindingPair certificateApplication = new BindingPair(certificateDependency, applicationBinding, 6);
        TripleBinding browserTriple = new TripleBinding(context, browser, dispatch, 4);
        NetworkBinding contentNetwork = new NetworkBinding(contentSettings, context, dispatch, contextValue,
                certificates, workers);
        ProviderSetBuilder signalBuilder = ProviderSet.builder(41, 2);
        signalBuilder.addProvider(adapterSignal);
        signalBuilder.addProvider(contextSignal);
        signalBuilder.addProvider(optionsSignal);
        signalBuilder.addProvider(snapshotSignal);
        signalBuilder.addProvider(collectorSignal);
        signalBuilder.addProvider(readerSignal);
        signalBuilder.addProvider(loaderSignal);
        signalBuilder.addProvider(adapterDispatch);
        signalBuilder.addProvider(fetcherSignal);
        signalBuilder.addProvider(directInputSignal);
        signalBuilder.addProvider(mergedInputSignal);
        signalBuilder.addProvider(nativeInputSignal);
        signalBuilder.addProvider(versionSignal);
        signalBuilder.addProvider(dispatchValue);
        signalBuilder.addProvider(renderInBrowserSignal);
        signalBuilder.addProvider(builderSignal);
        signalBuilder.addProvider(contextStateSignal);
        signalBuilder.addProvider(requestSignal);
        signalBuilder.addProvider(webSignal);
        signalBuilder.addCollectionProvider(dispatchReading);
        signalBuilder.addProvider(inspectorSignal);
        signalBuilder.addProvider(certificateSignal);
        signalBuilder.addProvider(quotaSignal);
        signalBuilder.addProvider(parserSignal);
        signalBuilder.addProvider(workerSignal);
        signalBuilder.addProvider(scannerSignal);
        signalBuilder.addCollectionProvider(contextProbeSignal);
        signalBuilder.addProvider(watcherSignal);
        signalBuilder.addProvider(contextDetailSignal);
        signalBuilder.addProvider(zoneTriple);
        signalBuilder.addProvider(configSetBinding);
        signalBuilder.addProvider(registryComposite);
        signalBuilder.addProvider(viewTriple);
        signalBuilder.addProvider(bindingSetValue);
        signalBuilder.addProvider(applicationWrapper);
        signalBuilder.addProvider(moduleInstanceBinding);
        signalBuilder.addProvider(eventBinding);
        signalBuilder.addProvider(globalDispatch);
        // The holder's additionalBinding goes into the set as is, without a local wrapper.
        signalBuilder.addProvider(serviceHolder.additionalBinding);
        signalBuilder.addProvider(queueComposite);
        signalBuilder.addProvider(certificateApplication);
        signalBuilder.addProvider(browserTriple);
        signalBuilder.addProvider(contentNetwork);
        ProviderSet signalBindings = signalBuilder.build();
        RendererBinding signalRenderer = new RendererBinding(context, signalBindings, valueDependency, jobs, 10);
        Dependency layoutBinding = Dependency.of(new QuadBinding(flags, layouts, certificates, certificateDependency, 0));
        Dependency layoutSingle = Dependency.of(new SingleBinding(layoutBinding, 2));
        // One collection entry and no plain entries, matching builder(0, 1).
        ProviderSetBuilder layoutBuilder = ProviderSet.builder(0, 1);
        layoutBuilder.addCollectionProvider(layoutSingle);
        ProviderSet layoutBindings = layoutBuilder.build();
        Dependency layoutConsumer = Dependency.of(new SetConsumer(layoutBindings, 16));
        Dependency priorityState = serviceHolder.priorityState;
        // loaderBinding takes twelve inputs, including the signal renderer and the layout
        // consumer. The same instance is used by loaderComposite and componentDependency.
        LoaderBinding loaderBinding = new LoaderBinding(dispatchBinding, workers, priorityState, contextClient, zones,
                dispatchSettings, contentSettings, baseFactory, signalRenderer, certificates, layoutConsumer,
                applicationBinding);
        CompositeFactory loaderComposite = new CompositeFactory(context, loaderBinding, sharedInstance, environmentPair,
                contentSettings);
        Dependency loaderPair = Dependency.of(new PairBinding(loaderComposite, contentSettings, 20));
        Dependency loaderClient = Dependency.of(new ClientHolder(loaderPair, 26));
        // Five addProvider and two addCollectionProvider calls follow, matching builder(5, 2).
        ProviderSetBuilder loaderBuilder = ProviderSet.builder(5, 2);
        loaderBuilder.addProvider(contextEventValue);
        loaderBuilder.addProvider(moduleValue);
        loaderBuilder.addProvider(serviceClient);
        loaderBuilder.addCollectionProvider(exchangeReader);
        loaderBuilder.addCollectionProvider(flowWorker);
        loaderBuilder.addProvider(inspectorReader);
        loaderBuilder.addProvider(loaderClient);
        ProviderSet loaderBindings = loaderBuilder.build();
        this.flowDependency = Dependency.of(new PairBinding(flowSource, loaderBindings, 8));
        ApplicationBinding applicationOptions = new ApplicationBinding(applicationSource, 2);
        Dependency loaderDefaults = Dependency.of(LoaderDefaults.INSTANCE);
        this.compositeDependency = Dependency.of(new CompositeBinding(configCompositeDependency, workers, flagSingle,
                registry, context, applicationOptions, loaderDefaults, flags, globalSettings));
        WrappingFactory componentWrapper = new WrappingFactory(9, componentFactory);
        ApplicationBinding applicationState = new ApplicationBinding(applicationSource, 3);
        ExecutorSource flowTask = new ExecutorSource(flowSource, 14);
        // recursiveRenderer takes the component wrapper, application state, a flow executor and
        // both config dependencies. It is the only entry of the one-slot recursive map.
        NativeRendererBinding recursiveRenderer = new NativeRendererBinding(factoryInstance, componentWrapper,
                applicationState, flowTask, configCompositeDependency, configDependency);
        ProviderMapBuilder recursiveBuilder = ProviderMap.builder(1);
        recursiveBuilder.put("RecursiveRendererNative", recursiveRenderer);
        ProviderMap recursiveProviders = recursiveBuilder.build();
        InstanceFactory selfInstance = InstanceFactory.of(this);
        Dependency core = serviceHolder.coreSource;
        ComponentBinding coreComponentBinding = new ComponentBinding(settingsDependency, selfInstance, core, 2);
        Dependency rendererConfig = serviceHolder.rendererConfig;
        Dependency rendererOptions = serviceHolder.rendererOptions;
        // Both renderer entries share dispatchBinding and rendererConfig. They differ in their
        // options input and in the ComponentBinding, which is built over core for this one and
        // over workers for the other.
        RendererBinding thirdPartyRenderer = new RendererBinding(dispatchBinding, rendererConfig, rendererOptions,
                coreComponentBinding, 8);
        BindingPair optionsPair = new BindingPair(optionsValue, options, 0);
        ComponentBinding workerComponentBinding = new ComponentBinding(settingsDependency, selfInstance, workers, 3);
        RendererBinding rtbRenderer = new RendererBinding(dispatchBinding, rendererConfig, optionsPair,
                workerComponentBinding, 8);
        // Capacity 2 matches the two putProvider calls.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(2);
        rendererBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putProvider("RtbRendererNative", rtbRenderer);
        ProviderMap rendererProviders = rendererBuilder.build();
        ValueProvider contextOnce = OnceProvider.of(new LazyHolder(context, 4));
        ValueProvider flagOnce = OnceProvider.of(new PairFactory(contextOnce, flags, 23));
        // contextDependency is built here because factoryDependency, on the next lines, takes it
        // as an argument.
        this.contextDependency = Dependency.of(new TripleBinding(context, dispatch, valueDependency, 0));
        CacheSource cacheSource = serviceHolder.cacheSource;
        SingleBinding cacheSingle = new SingleBinding(cacheSource, 25);
        MonitorSource monitor = serviceHolder.monitorSource;
        Dependency layers = serviceHolder.layerSource;
        Dependency metrics = serviceHolder.metricsSource;
        Dependency storage = serviceHolder.storageSource;
        // factoryDependency is read by requestDependency and firstPartyBinding, so it must come
        // before both.
        this.factoryDependency = Dependency.of(new LargeFactory(settingsDependency, globalSettings,
                this.contextDependency, workers, monitor, composite, cacheSingle, layers, metrics, jobs, storage, 3));
        Dependency presetFactory = Dependency.of(PresetFactories.DEFAULT);
        Dependency info = serviceHolder.infoSource;
        Dependency renderingSource = this.compositeDependency;
        Dependency flowReference = this.flowDependency;
        Dependency requestDependency = Dependency.of(new RequestBinding(certificates, core, this.factoryDependency,
                settingsDependency, jobs, keys, info, presetFactory, serviceBinding, nativeInput));
        // firstPartyBinding takes eighteen inputs, including requestDependency and
        // factoryDependency. It is then wrapped twice, as a pair with serviceBinding and as a
        // SetBinding.
        FirstPartyBinding firstPartyBinding = new FirstPartyBinding(settingsDependency, flagOnce, globalSettings,
                workers, monitor, composite, certificates, requestDependency, this.factoryDependency, dispatch, jobs,
                keys, info, presetFactory, layers, metrics, serviceBinding, nativeInput);
        PairBinding firstPartyPair = new PairBinding(firstPartyBinding, serviceBinding, 11);
        SetBinding firstPartyTriple = new SetBinding(firstPartyBinding, firstPartyPair, serviceBinding, 9);
        Dependency notifications = serviceHolder.notificationSource;
        FirstPartyRendererBinding firstPartyRenderer = new FirstPartyRendererBinding(selfInstance, firstPartyTriple,
                notifications, presetFactory, serviceBinding, workers, settingsDependency);
        ProviderMapBuilder firstPartyBuilder = ProviderMap.builder(1);
        firstPartyBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
        ProviderMap firstPartyProviders = firstPartyBuilder.build();
        Dependency nativeRendererDependency = Dependency.of(new NativeRendererBinding(factoryInstance,
                applicationState, flowTask, componentWrapper, cacheSource, configCompositeDependency));
        // rendererRegistry joins the recursive, third-party and first-party maps with the native
        // renderer and settingsHolder. registryBinding and renderingBinding both use it.
        Dependency rendererRegistry = Dependency.of(new CompositeFactory(recursiveProviders, rendererProviders,
                firstPartyProviders, nativeRendererDependency, this.settingsHolder));
        CollectorBinding registryBinding = new CollectorBinding(dispatch, rendererRegistry, configCompositeDependency,
                renderingSource, 1);
        // renderingBinding gathers twelve inputs: dispatch, config, flow, composite, registry,
        // keys, the value dependency and serviceBinding. It is consumed only by
        // componentDependency.
        RenderingBinding renderingBinding = new RenderingBinding(context, dispatchBinding, configCompositeDependency,
                flowReference, renderingSource, keys, rendererRegistry, dispatch, configDependency, valueDependency,
                registryBinding, serviceBinding);
        SingleBinding flagValue = new SingleBinding(flagPair, 0);
        Dependency moduleState = Dependency.of(new SingleFactory(moduleDependency, 26));
        // Two plain entries and no collection entries, matching builder(2, 0).
        ProviderSetBuilder moduleBuilder = ProviderSet.builder(2, 0);
        moduleBuilder.addProvider(flagValue);
        moduleBuilder.addProvider(moduleState);
        ProviderSet moduleBindings = moduleBuilder.build();
        Dependency moduleConsumer = Dependency.of(new SetConsumer(moduleBindings, 15));
        // A null-backed instance, passed into componentDependency in the slot between
        // moduleConsumer and policyPair.
        InstanceFactory emptyInstance = InstanceFactory.ofNullable(null);
        ClientHolder contextReader = new ClientHolder(context, 24);
        StateSource stateSource = serviceHolder.stateSource;
        ClientHolder stateClient = new ClientHolder(stateSource, 25);
        PolicySource policySource = serviceHolder.policySource;
        Dependency validation = serviceHolder.validationSource;
        // policyComposite is used twice: once paired with contextReader and once with
        // settingsClient, so both pairs share one instance.
        CompositeFactory policyComposite = new CompositeFactory(context, policySource, stateClient, validation, timing);
        PairBinding policyPair = new PairBinding(contextReader, policyComposite, 18);
        ClientHolder settingsClient = new ClientHolder(settingsDependency, 22);
        PairBinding settingsPolicyPair = new PairBinding(settingsClient, policyComposite, 16);
        // networkBinding gets the settings-based policy pair. It is the only entry of the Network
        // map, which is then paired with primaryConsumer.
        NetworkBinding networkBinding = new NetworkBinding(context, certificates, settingsPolicyPair, dispatch,
                sharedInstance, valueDependency);
        LinkedHashMap networkMap = CollectionUtils.newLinkedHashMap(1);
        networkMap.put("Network", networkBinding);
        ProviderMapFactory networkProviders = new ProviderMapFactory(networkMap);
        PairBinding networkPair = new PairBinding(networkProviders, primaryConsumer, 17);
        // Last of the main outputs, combining request, dispatch, command, rendering, module,
        // policy, loader and network bindings with configDependency. Every one of these must
        // already exist.
        this.componentDependency = Dependency.of(new LargeFactory(requestBinding, certificates, dispatchBinding,
                commandPair, renderingBinding, moduleConsumer, emptyInstance, policyPair, loaderBinding, networkPair,
                configDependency));
        // The remaining fields rewrap values built above. They use different integers or sources,
        // so each gets its own holder instance rather than sharing one.
        this.clientHolder1 = new ClientHolder(exchangePair, 8);
        this.sparseCache1 = new SparseCache(20);
        this.lazyHolder1 = new LazyHolder(flagPair, 26);
        this.clientHolder2 = new ClientHolder(exchangePair, 6);
        this.executorSource1 = new ExecutorSource(flowSource, 5);
        this.lifecycleHelper = new LifecycleHelper(applicationSource);
        this.executorSource2 = new ExecutorSource(flowSource, 10);
        this.lazyHolder2 = new LazyHolder(flagPair, 25);
        this.dependency5 = Dependency.of(new SingleFactory(moduleDependency, 23));
        this.clientHolder3 = new ClientHolder(exchangePair, 12);
        this.executorSource3 = new ExecutorSource(flowSource, 1);
        this.lazyHolder3 = new LazyHolder(flagPair, 27);
        this.dependency6 = Dependency.of(new SingleFactory(moduleDependency, 25));
        this.clientHolder4 = new ClientHolder(exchangePair, 13);
        this.executorSource4 = new ExecutorSource(flowSource, 4);
        this.sparseCache2 = new SparseCache(24);
        this.sparseCache3 = new SparseCache(26);
        this.executorSource5 = new ExecutorSource(flowSource, 13);
        this.dependency7 = Dependency.of(new LazyHolder(flagPair, 28));
        this.layoutDependency = Dependency.of(new SingleBinding(layoutBinding, 1));
        this.moduleStateDependency = Dependency.of(new SingleFactory(moduleDependency, 27));
        this.serviceDependency = Dependency.of(new ClientHolder(serviceTriple, 1));
        // The only place clientSource is used, paired with exchangePair.
        this.clientHolder5 = new ClientHolder(clientSource, exchangePair);
        this.taskExecutor = new ExecutorSource(flowSource, 6);
        // Unlike the other SparseCache fields, which take an integer, this one is built from
        // flowSource.
        this.sparseCache4 = new SparseCache(flowSource);
        this.dependency8 = Dependency.of(new ClientHolder(jobPair, 18));
        this.dependency9 = Dependency.of(new ClientHolder(loaderPair, 27));
        ClientHolder exchangeEntry = new ClientHolder(exchangePair, 11);
        ExecutorSource flowEntry = new ExecutorSource(flowSource, 12);
        // Two collection entries and no plain ones, matching builder(0, 2); the result feeds
        // dependency10's SetConsumer.
        ProviderSetBuilder exchangeBuilder = ProviderSet.builder(0, 2);
        exchangeBuilder.addCollectionProvider(exchangeEntry);
        exchangeBuilder.addCollectionProvider(flowEntry);
        ProviderSet exchangeBindings = exchangeBuilder.build();
        this.dependency10 = Dependency.of(new SetConsumer(exchangeBindings, 14));
        this.executorSource6 = new ExecutorSource(flowSource, 0);
        this.listenerSource = new ListenerSource();
        this.executorSource7 = new ExecutorSource(flowSource, 3);
        this.contactsSource = new ContactsSource(flowSource);
        this.executorSource8 = new ExecutorSource(flowSource, 7);
        this.clientHolder6 = new ClientHolder(inspectorTriple, 15);
        this.sparseCache5 = new SparseCache(25);
        ExecutorSource flowSetEntry = new ExecutorSource(flowSource, 8);
        // One collection entry, matching builder(0, 1); the resulting set is consumed by
        // dependency11.
        ProviderSetBuilder flowBuilder = ProviderSet.builder(0, 1);
        flowBuilder.addCollectionProvider(flowSetEntry);
        ProviderSet flowBindings = flowBuilder.build();
        this.dependency11 = Dependency.of(new SetConsumer(flowBindings, 7));
        this.sparseCache6 = new SparseCache(22);
    }
}
