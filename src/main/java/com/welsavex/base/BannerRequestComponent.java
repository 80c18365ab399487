/*
 * Builds, entirely inside one constructor, a graph of factory and Dependency nodes that ends in
 * the adLoader field. Inputs come from the constructor arguments and from dozens of
 * parentComponent fields such as context, application, settings, versionInfo and
 * backgroundExecutor. Each node is created from nodes made earlier, so the order of statements
 * follows the flow of data. Two signal paths, a small request-signal set behind signalCollector
 * and a large signal set behind signalLoader, both reach requestPipeline. requestPipeline then
 * joins the listener sets, the renderer and setter maps, the banner state and the network adapter
 * in adLoader. The public fields expose some of these intermediate nodes, plus a run of handlers
 * and bindings created after adLoader.
 */
package com.welsavex.base;

import java.util.LinkedHashMap;

/**
 * Wires the dependencies used while requesting and rendering a banner ad.
 */
public final class BannerRequestComponent extends BaseComponent {
    /**
     * Refers to this same instance. Java runs field initializers before the constructor body, so
     * self is already set for the whole constructor.
     */
    public final BannerRequestComponent self = this;
    /**
     * The constructor reads many of this parent's fields while building nodes, among them context,
     * application, settings, backgroundExecutor, inspectorDependency and requestDependency.
     */
    public final ParentComponent parentComponent;
    public final EventBus eventBus;
    public final RequestFactory requestFactory;
    public final SettingsProvider settingsProvider;
    /**
     * Built from requestFactory before any node that uses it. It is the most widely shared input
     * here: the signal sources, requestInfo, the network adapter, the renderers, requestPipeline
     * and adLoader all receive it.
     */
    public final RequestParamsProvider requestParams;
    /**
     * ParamsFactory over requestParams with 2. The instances with 3 and 4 feed the signal set
     * instead, and this one feeds requestInfo, inspectorHandler, adIdRequest, requestOptions and
     * requestFactoryParamsSignal.
     */
    public final Dependency requestParamsDependency;
    /**
     * Combines the parent's log dependency with parentInstance. Eight UnaryFactory nodes are built
     * over it, each with a different integer, and they are spread across the listener sets and the
     * exposed fields.
     */
    public final Dependency logHandler;
    /**
     * Joins the parent's inspector dependency with requestParams and requestParamsDependency.
     * UnaryFactory nodes over it with 17, 16 and 15 feed the listener set, the ad listener set and
     * inspectorReporter.
     */
    public final Dependency inspectorHandler;
    /**
     * Built from requestFactory and the parent's context. It is shared by signalRequest,
     * holderSignal, cachedRequestSignal, the cookie setter, several renderers, firstPartyLoader
     * and the network request.
     */
    public final Dependency requestContext;
    /**
     * A one-element set holding SystemDefaults.SHARED_BINDING. It is read by holderSignal and
     * sharedBindingSignal after being built.
     */
    public final DependencySet sharedBindingSet;
    /**
     * Wraps the parent's threadDependency. It is read by signalLoader, rendererGraph, loadTask,
     * rendererFlow and the network adapter.
     */
    public final Dependency threadHandler;
    /**
     * Pairs eventBus with the seven-member listener set. Its only reader inside the constructor is
     * rendererFlow.
     */
    public final Dependency eventListeners;
    /**
     * A second RequestScopedBinding over requestFactory, this one built on requestParamsDependency
     * with 0, where requestContext uses context with 1. It reaches bannerState,
     * recursiveRendererBanner, rendererFlow and adLoader.
     */
    public final Dependency requestOptions;
    /**
     * Built on bannerState, so it follows it. It is read by rendererTask and rendererFlow.
     */
    public final Dependency adConfiguration;
    /**
     * Combines context, executor and threadHandler. Its one reader is firstPartyLoader.
     */
    public final Dependency loadTask;
    /**
     * Wraps timerSource. The same timerSource also feeds two TimerDependencyFactory nodes, one
     * with 0 for the ad listener set and one with 1 for recursiveRendererBanner.
     */
    public final TimerBinding timerBinding;
    /**
     * Wraps the map of six renderer nodes keyed by name. It must exist before rendererTask and
     * rendererFlow, which both take it.
     */
    public final Dependency rendererSelector;
    /**
     * The node where the graph converges. It is built from eleven inputs in the last
     * AdLoaderFactory call among the locals.
     */
    public final Dependency adLoader;
    /**
     * From this field to the end of the field list, every field is assigned after adLoader and
     * none is read by the constructor itself. Each is reachable only through the public field.
     */
    public final UnaryFactory logTask;
    /**
     * Six ConstantBinding fields take the integers 20, 22, 23, 24, 25 and 26, one each.
     * eventBinding instead wraps eventBus.
     */
    public final ConstantBinding clickBinding;
    /**
     * Five SourceFactory nodes are built over adIdInfoSource, using 25 through 29 once each. Four
     * are fields, and the one with 29 feeds the ad listener set.
     */
    public final SourceFactory adIdListener;
    public final UnaryFactory logListener;
    /**
     * One of the AsyncHelper nodes over eventBus. Across the constructor each integer from 0 to 14
     * is used exactly once for these, ten in fields and five in locals.
     */
    public final AsyncHelper loadedHandler;
    /**
     * Built directly from requestFactory, apart from the RequestScopedBinding and
     * RequestFactoryBinding nodes that also take it.
     */
    public final RequestOptionsProvider requestOptionsBinding;
    public final AsyncHelper clickedHandler;
    public final SourceFactory adIdReporter;
    /**
     * Six DerivedFactory nodes are built over apiRequest, using 23 through 28 once each. Three are
     * fields, and the others feed the listener set, the ad listener set and the identifier set.
     */
    public final Dependency signalListener;
    public final UnaryFactory logReporter;
    public final AsyncHelper openedHandler;
    public final SourceFactory adIdRecorder;
    public final Dependency signalReporter;
    public final UnaryFactory logRecorder;
    public final AsyncHelper closedHandler;
    public final ConstantBinding impressionBinding;
    public final ConstantBinding adClosedBinding;
    public final AsyncHelper impressionHandler;
    public final Dependency adIdTracker;
    /**
     * Maps the same adIdRequest node that, through adIdRequestSource, reaches requestPipeline. It
     * uses 1 where that path uses 2.
     */
    public final Dependency adIdInfo;
    public final Dependency signalRecorder;
    /**
     * Each of these three reporters has a sibling over the same node inside a listener set.
     * requestSignals uses 0 there and 1 here, loaderListener uses 19 and 18, and pipeline uses 26
     * and 27.
     */
    public final Dependency requestParamsReporter;
    public final Dependency loaderReporter;
    public final Dependency pipelineReporter;
    public final AsyncHelper leftApplicationHandler;
    public final ConstantBinding adOpenedBinding;
    /**
     * A set built only from two collections, a UnaryFactory over logHandler with 11 and an
     * AsyncHelper over eventBus with 12.
     */
    public final Dependency logListenerSet;
    public final AsyncHelper failedHandler;
    public final NoOpBinding noOpBinding;
    public final AsyncHelper reportedHandler;
    /**
     * settingsProvider reaches three nodes: this field, settingsValueBinding and the
     * WrappingFactory with 9 that recursiveRendererBanner takes.
     */
    public final SettingsBinding settingsBinding;
    /**
     * The one UnaryFactory built from two nodes, deviceHolder and logHandler, rather than a node
     * and an integer. It is also the only use of the deviceHolder argument.
     */
    public final UnaryFactory deviceLogBinding;
    public final AsyncHelper appEventHandler;
    public final ConstantBinding eventBinding;
    /**
     * eventBus is held four ways in this class: the raw field, this binding, eventBinding and the
     * fifteen AsyncHelper nodes.
     */
    public final EventBusBinding eventBusBinding;
    public final AsyncHelper videoHandler;
    public final UnaryFactory inspectorReporter;
    public final SettingsValueBinding settingsValueBinding;
    /**
     * A set built from one collection, the AsyncHelper over eventBus with 8.
     */
    public final Dependency videoHandlerSet;
    public final ConstantBinding adLeftBinding;
    public final ConstantBinding adFailedBinding;

    /**
     * contextHolder and contextHolder2 share a type but go to different places. The first becomes
     * contextHolderFactory for signal and renderer nodes, and the second goes only into
     * bannerStateSetup. apiSource and extensionSource are the arguments passed through
     * InstanceDependency.ofNullable.
     */
    public BannerRequestComponent(
            ParentComponent parentComponent,
            ContextHolder contextHolder,
            SettingsProvider settingsProvider,
            DeviceHolder deviceHolder,
            EventBus eventBus,
            RequestFactory requestFactory,
            ContextHolder contextHolder2,
            LifecycleHolder lifecycleHolder,
            TimerSource timerSource,
            ApiSource apiSource,
            ExtensionSource extensionSource) {
        // Java's definite-assignment rule rejects reading a blank final field, even as this.field,
        // before it is assigned. Moving an assignment such as requestParams or logHandler below
        // its first use would therefore not compile.
        this.parentComponent = parentComponent;
        this.eventBus = eventBus;
        this.requestFactory = requestFactory;
        this.settingsProvider = settingsProvider;
        // context and application are the parent inputs reused most. context alone reaches dozens
        // of nodes below.
        ContextDependency context = parentComponent.context;
        ApplicationDependency application = parentComponent.application;
        // applicationInfo is reused twice, once through applicationInfoSource in the listener set
        // and once directly in adIdSignal.
        Dependency applicationInfo = Dependency.of(new PairedFactory(context, application, 9));
        SingleSourceFactory applicationInfoSource = new SingleSourceFactory(applicationInfo, 18);
        UnaryFactory contextFactory = new UnaryFactory(context, 21);
        // Shared by requestSetup and requestPipeline, so both hold the same node.
        Dependency requestState = Dependency.of(DefaultFactories.REQUEST_STATE);
        VersionInfoDependency versionInfo = parentComponent.versionInfo;
        ConstantBinding defaultBinding = ByteUtils.DEFAULT;
        // The casts fix the static argument types used by overload resolution for this
        // FiveSourceFactory constructor. requestSetup later also feeds apiRequest, setupSources
        // and firstPartyLoader.
        Dependency requestSetup = Dependency.of(new FiveSourceFactory((ValueProvider) context, (ValueFactory) contextFactory, (ValueProvider) versionInfo, (ValueProvider) defaultBinding, (ValueProvider) requestState, 6));
        // Takes the apiSource argument as given. The resulting node feeds apiRequest here and
        // apiSignalFactory in the signal set.
        InstanceDependency api = InstanceDependency.ofNullable(apiSource);
        Dependency apiRequest = Dependency.of(new JoinedFactory(requestSetup, api, 1));
        Dependency apiSignal = Dependency.of(new DerivedFactory(apiRequest, 24));
        this.requestParams = new RequestParamsProvider(requestFactory);
        this.requestParamsDependency = Dependency.of(new ParamsFactory(this.requestParams, 2));
        Dependency adConfig = parentComponent.adConfigDependency;
        ConstantBinding sharedBinding = SystemDefaults.SHARED_BINDING;
        // Takes seven inputs, among them requestParams and requestParamsDependency, so it must
        // follow both. It reappears in requestSignals, baseSignalsTask, adIdSignal, rendererGraph,
        // firstPartyRenderer and rendererFlow.
        Dependency requestInfo = Dependency.of(new RequestSetupFactory(context, adConfig, application, this.requestParams, this.requestParamsDependency, sharedBinding, parentComponent.packageDependency));
        // RequestFactoryBinding over requestFactory appears four times, with 1 here, then 0, 2 and
        // 3. This instance feeds requestSignals, paramsConfigSignal, cachedRequestSignal,
        // requestFactoryParamsSignal and requestPipeline.
        Dependency requestFactoryInfo = Dependency.of(new RequestFactoryBinding(requestFactory, 1));
        Dependency requestSignals = Dependency.of(new TernaryFactory(requestInfo, adConfig, requestFactoryInfo, 1));
        Dependency requestSignalSource = Dependency.of(new UnaryFactory(requestSignals, 0));
        // Assigned at this point because logHandlerFactory, on the next line, and all later log
        // nodes take it.
        this.logHandler = Dependency.of(new CombinedFactory(parentComponent.logDependency, parentComponent.parentInstance, 25));
        UnaryFactory logHandlerFactory = new UnaryFactory(this.logHandler, 7);
        AsyncHelper eventHandlerFactory = new AsyncHelper(eventBus, 2);
        Dependency inspector = parentComponent.inspectorDependency;
        this.inspectorHandler = Dependency.of(new TripleSourceFactory(inspector, this.requestParams, this.requestParamsDependency, 2));
        UnaryFactory inspectorHandlerFactory = new UnaryFactory(this.inspectorHandler, 17);
        Dependency signalsSource = Dependency.of(SignalsSourceFactory.INSTANCE);
        RendererSourceFactory rendererSourceFactory = RendererSources.INSTANCE;
        Dependency rendererSource = Dependency.of(rendererSourceFactory);
        int mapSizeHint = DependencyMap.sizeHint;
        // A two-entry map from ProviderKind to provider node. SIGNALS is inserted first, then
        // RENDERER, and LinkedHashMap iterates in that insertion order.
        LinkedHashMap sourceMap = CollectionUtils.newLinkedHashMap(2);
        ProviderKind signalsKind = ProviderKind.SIGNALS;
        // Each key and provider goes through Checks.checkNotNull before its put. LinkedHashMap
        // itself accepts null keys and values.
        Checks.checkNotNull("key", signalsKind);
        Checks.checkNotNull("provider", signalsSource);
        sourceMap.put(signalsKind, signalsSource);
        ProviderKind rendererKind = ProviderKind.RENDERER;
        Checks.checkNotNull("key", rendererKind);
        Checks.checkNotNull("provider", rendererSource);
        sourceMap.put(rendererKind, rendererSource);
        DependencyMap sourcesByKind = new DependencyMap(sourceMap);
        // Pairs requestSetup with the SIGNALS/RENDERER map. The wrapper is registered in the
        // request-signal set through addCollection.
        BinaryFactory setupSources = new BinaryFactory(requestSetup, sourcesByKind, 14);
        Dependency setupSourcesWrapper = Dependency.of(new WrappingFactory(17, setupSources));
        // The 2 and 0 equal the two add calls that follow and the absence of addCollection calls.
        // Every DependencySet.builder call in this constructor is sized this way.
        DependencySetBuilder baseSignalsBuilder = DependencySet.builder(2, 0);
        baseSignalsBuilder.add(BaseSignalSource.INSTANCE);
        baseSignalsBuilder.add(ExtraSignalSource.INSTANCE);
        DependencySet baseSignals = baseSignalsBuilder.build();
        Dependency requestDependency = parentComponent.requestDependency;
        // Combines requestInfo, the two-source base set and the parent's requestDependency. The
        // result reaches the request-signal set through baseSignalsSource.
        Dependency baseSignalsTask = Dependency.of(new TripleFactory(requestInfo, baseSignals, requestDependency, 12));
        Dependency baseSignalsSource = Dependency.of(new UnaryFactory(baseSignalsTask, 3));
        UnaryFactory logHandlerSource = new UnaryFactory(this.logHandler, 14);
        // sharedState is reused three times: here, in pipelineSetup and in the network adapter.
        Dependency sharedState = Dependency.of(SharedStateFactory.INSTANCE);
        UnaryFactory contextSource = new UnaryFactory(context, 28);
        // clockSource chains contextSource with the parent clock. It is then combined with
        // settings and sharedState here, and it is passed again to pipelineSetup.
        BinaryFactory clockSource = new BinaryFactory(contextSource, parentComponent.clockDependency, 19);
        SettingsDependency settings = parentComponent.settings;
        BinaryFactory settingsSource = new BinaryFactory(clockSource, settings, 21);
        BinaryFactory sharedStateSource = new BinaryFactory(sharedState, settingsSource, 22);
        Dependency sharedStateWrapper = Dependency.of(new WrappingFactory(19, sharedStateSource));
        // Sized for two add calls, baseSignalsSource and sharedStateWrapper, and two addCollection
        // calls, setupSourcesWrapper and logHandlerSource.
        DependencySetBuilder requestSignalsBuilder = DependencySet.builder(2, 2);
        requestSignalsBuilder.addCollection(setupSourcesWrapper);
        requestSignalsBuilder.add(baseSignalsSource);
        requestSignalsBuilder.addCollection(logHandlerSource);
        requestSignalsBuilder.add(sharedStateWrapper);
        DependencySet requestSignalSet = requestSignalsBuilder.build();
        SetBackedFactory requestSignalSetFactory = new SetBackedFactory(requestSignalSet, 24);
        Dependency executor = parentComponent.backgroundExecutor;
        // Pairs the parent's backgroundExecutor with the request-signal set. This node reaches
        // signalRequest, requestPipeline, three renderers, rendererFlow and adLoader.
        Dependency signalCollector = Dependency.of(new ExecutorTaskFactory(executor, requestSignalSetFactory, 9));
        this.requestContext = Dependency.of(new RequestScopedBinding(requestFactory, context, 1));
        Dependency signalRequest = Dependency.of(new CombinedFactory(signalCollector, this.requestContext, 28));
        // Shared by contextSignal, holderSignal and recursiveRendererBanner. It is the only use of
        // the contextHolder argument.
        WrappingFactory contextHolderFactory = new WrappingFactory(1, contextHolder);
        // From here to the signal set, most sources are built and then paired with executor, in a
        // BinaryFactory, ExecutorTaskFactory or PairedFactory. Others go with a parent dependency,
        // signalTimeout and executor in a QuaternaryFactory. Instances of one class differ only in
        // their inputs and trailing integer.
        TripleFactory contextSignal = new TripleFactory(context, this.requestParams, contextHolderFactory, 14);
        BinaryFactory contextSignalTask = new BinaryFactory(contextSignal, executor, 3);
        ParamsFactory paramsSignal = new ParamsFactory(this.requestParams, 3);
        BinaryFactory paramsSignalTask = new BinaryFactory(paramsSignal, executor, 4);
        DependencySetBuilder sharedBindingBuilder = DependencySet.builder(1, 0);
        sharedBindingBuilder.add(sharedBinding);
        this.sharedBindingSet = sharedBindingBuilder.build();
        TripleFactory holderSignal = new TripleFactory(contextHolderFactory, this.requestContext, this.sharedBindingSet, 26);
        BinaryFactory holderSignalTask = new BinaryFactory(holderSignal, executor, 5);
        Dependency signalConfig = parentComponent.signalConfigDependency;
        Dependency config = parentComponent.configDependency;
        // configSignal and the later signalConfigTask both read signalConfig. Here it is joined
        // with requestParams, context and config, and there it is paired with executor alone.
        QuadSourceFactory configSignal = new QuadSourceFactory(signalConfig, this.requestParams, context, config);
        BinaryFactory configSignalTask = new BinaryFactory(configSignal, executor, 24);
        SingleSourceFactory packageSignal = new SingleSourceFactory(context, 11);
        ExecutorTaskFactory packageSignalTask = new ExecutorTaskFactory(packageSignal, executor, 4);
        Dependency cache = parentComponent.cacheDependency;
        TernaryFactory cacheSignal = new TernaryFactory(cache, parentComponent.uiDependency, parentComponent.cacheConfigDependency, 3);
        BinaryFactory cacheSignalTask = new BinaryFactory(cacheSignal, executor, 25);
        SingleSourceFactory localeSignal = new SingleSourceFactory(context, 7);
        BinaryFactory localeSignalTask = new BinaryFactory(localeSignal, executor, 29);
        // Reads the parent's preferences and preferences-editor dependencies, the same two that
        // requestPipeline later takes.
        StoredSignalSource storedSignal = new StoredSignalSource(parentComponent.preferencesDependency, parentComponent.preferencesEditorDependency, context);
        // Shared by nine signal tasks: stored, device, platform, app, network, battery, storage,
        // screen and memory.
        Dependency signalTimeout = parentComponent.signalTimeoutDependency;
        TernaryFactory storedSignalTask = new TernaryFactory(storedSignal, parentComponent.signalCacheDependency, signalTimeout, 7);
        DeviceSignalSource deviceSignal = new DeviceSignalSource(context);
        QuaternaryFactory deviceSignalTask = new QuaternaryFactory(deviceSignal, parentComponent.deviceSignalDependency, signalTimeout, executor, 4);
        PlatformSignalSource platformSignal = new PlatformSignalSource(context, versionInfo, parentComponent.timeSource);
        QuaternaryFactory platformSignalTask = new QuaternaryFactory(platformSignal, parentComponent.platformSignalDependency, signalTimeout, executor, 6);
        PairedFactory signalConfigTask = new PairedFactory(signalConfig, executor, 5);
        AppSignalSource appSignal = new AppSignalSource(context);
        QuaternaryFactory appSignalTask = new QuaternaryFactory(appSignal, parentComponent.appSignalDependency, signalTimeout, executor, 7);
        PairedFactory locationSignalTask = new PairedFactory(parentComponent.locationSignalDependency, executor, 4);
        TernaryFactory networkSignalTask = new TernaryFactory(parentComponent.networkSignalDependency, signalTimeout, executor, 6);
        SingleSourceFactory audioSignal = new SingleSourceFactory(parentComponent.audioSignalDependency, 12);
        ExecutorTaskFactory audioSignalTask = new ExecutorTaskFactory(audioSignal, executor, 5);
        // view feeds viewSignal in the signal set and viewListener in the ad listener set.
        Dependency view = parentComponent.viewDependency;
        PairedFactory viewSignal = new PairedFactory(view, context, 7);
        ExecutorTaskFactory viewSignalTask = new ExecutorTaskFactory(viewSignal, executor, 7);
        SingleSourceFactory executorSignal = new SingleSourceFactory(executor, 6);
        // renderInBrowser feeds browserSignal and the setRenderInBrowser entry of the ad setter
        // map.
        Dependency renderInBrowser = parentComponent.renderInBrowserDependency;
        SingleSourceFactory browserSignal = new SingleSourceFactory(renderInBrowser, 10);
        ExecutorTaskFactory browserSignalTask = new ExecutorTaskFactory(browserSignal, executor, 3);
        // The one signal source here built from the parent's configDependency rather than from
        // context or versionInfo.
        BatterySignalSource batterySignal = new BatterySignalSource(config);
        QuaternaryFactory batterySignalTask = new QuaternaryFactory(batterySignal, parentComponent.batterySignalDependency, signalTimeout, executor, 2);
        SingleSourceFactory displaySignal = new SingleSourceFactory(context, 13);
        ExecutorTaskFactory displaySignalTask = new ExecutorTaskFactory(displaySignal, executor, 8);
        // Takes the extensionSource argument as given, like the api node. Its only consumer is
        // extensionSignal.
        InstanceDependency extension = InstanceDependency.ofNullable(extensionSource);
        ApiBindingFactory extensionSignal = new ApiBindingFactory(extension, 2);
        BinaryFactory extensionSignalTask = new BinaryFactory(extensionSignal, executor, 27);
        TripleSourceFactory webViewSignal = new TripleSourceFactory(parentComponent.webViewDependency, this.requestParams, sharedBinding, 5);
        BinaryFactory webViewSignalTask = new BinaryFactory(webViewSignal, executor, 28);
        // A second SingleSourceFactory over executor, with 5 where executorSignal uses 6. This one
        // enters the signal set through addCollection, while executorSignal enters through add.
        SingleSourceFactory executorSignalGroup = new SingleSourceFactory(executor, 5);
        SingleSourceFactory inspectorSignal = new SingleSourceFactory(inspector, 9);
        ExecutorTaskFactory inspectorSignalTask = new ExecutorTaskFactory(inspectorSignal, executor, 2);
        ParamsFactory requestParamsSignal = new ParamsFactory(this.requestParams, 4);
        ExecutorTaskFactory requestParamsSignalTask = new ExecutorTaskFactory(requestParamsSignal, executor, 1);
        TripleSourceFactory paramsConfigSignal = new TripleSourceFactory(this.requestParams, parentComponent.paramsDependency, requestFactoryInfo, 4);
        BinaryFactory paramsConfigSignalTask = new BinaryFactory(paramsConfigSignal, executor, 23);
        StorageSignalSource storageSignal = new StorageSignalSource(context);
        TernaryFactory storageSignalTask = new TernaryFactory(storageSignal, parentComponent.storageSignalDependency, signalTimeout, 5);
        TripleSourceFactory versionSignal = new TripleSourceFactory(context, this.requestParams, versionInfo, 7);
        ExecutorTaskFactory versionSignalTask = new ExecutorTaskFactory(versionSignal, executor, 6);
        ScreenSignalSource screenSignal = new ScreenSignalSource(versionInfo);
        QuaternaryFactory screenSignalTask = new QuaternaryFactory(screenSignal, parentComponent.screenSignalDependency, signalTimeout, executor, 3);
        SingleSourceFactory contextSignalSource = new SingleSourceFactory(context, 8);
        // Like executorSignalGroup, this node is registered in the signal set through
        // addCollection rather than add.
        ExecutorTaskFactory contextSignalGroup = new ExecutorTaskFactory(contextSignalSource, context, 0);
        MemorySignalSource memorySignal = new MemorySignalSource(context, parentComponent.memoryDependency);
        QuaternaryFactory memorySignalTask = new QuaternaryFactory(memorySignal, parentComponent.memorySignalDependency, signalTimeout, executor, 5);
        SingleSourceFactory resourceSignal = new SingleSourceFactory(context, 4);
        BinaryFactory resourceSignalTask = new BinaryFactory(resourceSignal, executor, 26);
        // The ad id chain runs from adIdClient into adIdInfoSource (together with
        // requestDependency) and then into adIdFactory. adIdInfoSource feeds the five
        // SourceFactory nodes and adIdSource, and adIdFactory feeds adIdSignal and
        // adConfiguration.
        Dependency adIdClient = Dependency.of(new TripleSourceFactory(requestDependency, application, this.requestParams, 0));
        Dependency adIdInfoSource = Dependency.of(new CombinedFactory(requestDependency, adIdClient, 10));
        MappedFactory adIdFactory = new MappedFactory(adIdInfoSource, 26);
        Dependency adIdConfig = parentComponent.adIdConfigDependency;
        // One of three CompositeRequestFactory nodes built from nine inputs. The others are
        // cachedRequestSignal and adConfiguration, each with a different set of inputs.
        CompositeRequestFactory adIdSignal = new CompositeRequestFactory(context, adIdFactory, parentComponent.responseDependency, adIdInfoSource, applicationInfo, this.requestParams, requestInfo, parentComponent.adIdDependency, adIdConfig);
        TripleSourceFactory adIdConfigSignal = new TripleSourceFactory(requestDependency, this.requestParams, adIdConfig, 3);
        SingleSourceFactory sharedBindingSignal = new SingleSourceFactory(this.sharedBindingSet, 3);
        RequestFactoryBinding requestFactorySignal = new RequestFactoryBinding(requestFactory, 0);
        WrappingFactory requestFactorySignalWrapper = new WrappingFactory(20, requestFactorySignal);
        ApiBindingFactory apiSignalFactory = new ApiBindingFactory(api, 3);
        ApplicationSignalSource applicationSignal = new ApplicationSignalSource(this.requestParams, application);
        Dependency packageInfo = Dependency.of(new QuadSourceFactory(parentComponent.packageDependency, context, this.requestParams, adIdConfig, 1));
        PairedFactory packageInfoSignalTask = new PairedFactory(packageInfo, executor, 1);
        // Shared by cachedRequestSignal and cacheRequest, which both also take the raw cache
        // dependency.
        Dependency cacheInfo = Dependency.of(new SingleSourceFactory(cache, 1));
        CompositeRequestFactory cachedRequestSignal = new CompositeRequestFactory(executor, sharedBinding, parentComponent.queryDependency, this.requestContext, this.requestParams, cacheInfo, cache, parentComponent.sessionDependency, requestFactoryInfo);
        PairedFactory requestFactoryParamsSignal = new PairedFactory(this.requestParamsDependency, requestFactoryInfo, 6);
        TernaryFactory contextConfigSignal = new TernaryFactory(context, config, executor, 4);
        // Shared by settingsSignal and topicsInvoker, the invokeGetTopicsApiWithRecordObservation
        // entry of the ad setter map.
        SingleSourceFactory contextFeature = new SingleSourceFactory(context, 0);
        AdapterFactory settingsSignal = new AdapterFactory(settings, context, executor, contextFeature, this.requestParams, versionInfo);
        // All signal sources gathered for a request.
        DependencySetBuilder signalSetBuilder = DependencySet.builder(42, 2);
        // The 42 and 2 passed to the builder equal the add calls in this list and its two
        // addCollection calls, for executorSignalGroup and contextSignalGroup. Adding or removing
        // a source changes one of those counts.
        signalSetBuilder.add(contextSignalTask);
        signalSetBuilder.add(paramsSignalTask);
        signalSetBuilder.add(holderSignalTask);
        signalSetBuilder.add(configSignalTask);
        signalSetBuilder.add(packageSignalTask);
        signalSetBuilder.add(cacheSignalTask);
        signalSetBuilder.add(localeSignalTask);
        signalSetBuilder.add(storedSignalTask);
        signalSetBuilder.add(deviceSignalTask);
        signalSetBuilder.add(platformSignalTask);
        signalSetBuilder.add(signalConfigTask);
        signalSetBuilder.add(appSignalTask);
        signalSetBuilder.add(locationSignalTask);
        signalSetBuilder.add(networkSignalTask);
        signalSetBuilder.add(audioSignalTask);
        signalSetBuilder.add(viewSignalTask);
        signalSetBuilder.add(executorSignal);
        signalSetBuilder.add(browserSignalTask);
        signalSetBuilder.add(batterySignalTask);
        signalSetBuilder.add(displaySignalTask);
        signalSetBuilder.add(extensionSignalTask);
        signalSetBuilder.add(webViewSignalTask);
        signalSetBuilder.addCollection(executorSignalGroup);
        signalSetBuilder.add(inspectorSignalTask);
        signalSetBuilder.add(requestParamsSignalTask);
        signalSetBuilder.add(paramsConfigSignalTask);
        signalSetBuilder.add(storageSignalTask);
        signalSetBuilder.add(versionSignalTask);
        signalSetBuilder.add(screenSignalTask);
        signalSetBuilder.addCollection(contextSignalGroup);
        signalSetBuilder.add(memorySignalTask);
        signalSetBuilder.add(resourceSignalTask);
        signalSetBuilder.add(adIdSignal);
        signalSetBuilder.add(adIdConfigSignal);
        signalSetBuilder.add(sharedBindingSignal);
        signalSetBuilder.add(requestFactorySignalWrapper);
        signalSetBuilder.add(apiSignalFactory);
        signalSetBuilder.add(applicationSignal);
        signalSetBuilder.add(packageInfoSignalTask);
        // The only entry taken straight from a parent field without a local factory around it.
        signalSetBuilder.add(parentComponent.extraSignalDependency);
        signalSetBuilder.add(cachedRequestSignal);
        signalSetBuilder.add(requestFactoryParamsSignal);
        signalSetBuilder.add(contextConfigSignal);
        signalSetBuilder.add(settingsSignal);
        DependencySet signalSet = signalSetBuilder.build();
        this.threadHandler = Dependency.of(new SingleSourceFactory(parentComponent.threadDependency, 22));
        Dependency loader = parentComponent.loaderDependency;
        // Feeds the whole signal set, threadHandler and the parent loader into requestPipeline.
        RendererStepFactory signalLoader = new RendererStepFactory(context, signalSet, this.threadHandler, loader, 10);
        // adIdRequest feeds two places: a one-collection set whose collector goes into
        // requestPipeline, and the adIdInfo field.
        Dependency adIdRequest = Dependency.of(new QuadSourceFactory(requestDependency, parentComponent.adIdDependency, this.requestParams, this.requestParamsDependency, 0));
        Dependency adIdRequestSource = Dependency.of(new MappedFactory(adIdRequest, 2));
        DependencySetBuilder adIdRequestBuilder = DependencySet.builder(0, 1);
        adIdRequestBuilder.addCollection(adIdRequestSource);
        DependencySet adIdRequestSet = adIdRequestBuilder.build();
        Dependency adIdRequestCollector = Dependency.of(new SetBackedFactory(adIdRequestSet, 16));
        // Both signal paths meet here: signalCollector carries the small request-signal set and
        // signalLoader the large one. The node takes twelve inputs and is passed again to
        // pipelineSetup and to adLoader.
        RequestPipelineFactory requestPipeline = new RequestPipelineFactory(signalCollector, versionInfo, parentComponent.preferencesDependency, contextFactory, parentComponent.preferencesEditorDependency, signalRequest, settings, requestState, signalLoader, this.requestParams, adIdRequestCollector, requestFactoryInfo);
        // settings reaches the pipeline twice, once inside this setup and once in the
        // BinaryFactory that wraps it on the next line.
        FiveSourceFactory pipelineSetup = new FiveSourceFactory(context, requestPipeline, sharedState, clockSource, settings);
        Dependency pipeline = Dependency.of(new BinaryFactory(pipelineSetup, settings, 20));
        Dependency pipelineSource = Dependency.of(new UnaryFactory(pipeline, 26));
        // Sized for five add calls and two addCollection calls, the UnaryFactory with 7 over
        // logHandler and the AsyncHelper with 2.
        DependencySetBuilder listenerBuilder = DependencySet.builder(5, 2);
        listenerBuilder.add(applicationInfoSource);
        listenerBuilder.add(apiSignal);
        listenerBuilder.add(requestSignalSource);
        listenerBuilder.addCollection(logHandlerFactory);
        listenerBuilder.addCollection(eventHandlerFactory);
        listenerBuilder.add(inspectorHandlerFactory);
        listenerBuilder.add(pipelineSource);
        DependencySet listenerSet = listenerBuilder.build();
        this.eventListeners = Dependency.of(new BinaryFactory(eventBus, listenerSet, 8));
        SourceFactory adIdListenerFactory = new SourceFactory(adIdInfoSource, 29);
        Dependency apiListener = Dependency.of(new DerivedFactory(apiRequest, 28));
        // A second RequestSetupFactory, this one over requestParams, versionInfo, settings, the
        // parent UI and thread dependencies, and inspector. It is unrelated to requestInfo apart
        // from its class.
        Dependency uiSetup = Dependency.of(new RequestSetupFactory(context, this.requestParams, versionInfo, settings, parentComponent.uiDependency, parentComponent.threadDependency, inspector));
        Dependency uiListener = Dependency.of(new MappedFactory(uiSetup, 22));
        Dependency adapterListener = Dependency.of(new MappedFactory(parentComponent.adapterDependency, 20));
        Dependency requestSignalsListener = Dependency.of(new DerivedFactory(requestSignals, 29));
        UnaryFactory logListenerFactory = new UnaryFactory(this.logHandler, 10);
        AsyncHelper eventListenerFactory = new AsyncHelper(eventBus, 11);
        UnaryFactory inspectorListener = new UnaryFactory(this.inspectorHandler, 16);
        CombinedFactory viewListener = new CombinedFactory(context, view, 29);
        Dependency viewListenerWrapper = Dependency.of(new WrappingFactory(18, viewListener));
        // loaderListener feeds loaderListenerSource here and the loaderReporter field.
        Dependency loaderListener = Dependency.of(new CombinedFactory(context, loader, 27));
        Dependency loaderListenerSource = Dependency.of(new UnaryFactory(loaderListener, 19));
        Dependency timerListener = Dependency.of(new TimerDependencyFactory(timerSource, 0));
        // Sized for nine add calls and two addCollection calls, for logListenerFactory and
        // eventListenerFactory.
        DependencySetBuilder adListenerBuilder = DependencySet.builder(9, 2);
        adListenerBuilder.add(adIdListenerFactory);
        adListenerBuilder.add(apiListener);
        adListenerBuilder.add(uiListener);
        adListenerBuilder.add(adapterListener);
        adListenerBuilder.add(requestSignalsListener);
        adListenerBuilder.addCollection(logListenerFactory);
        adListenerBuilder.addCollection(eventListenerFactory);
        adListenerBuilder.add(inspectorListener);
        adListenerBuilder.add(viewListenerWrapper);
        adListenerBuilder.add(loaderListenerSource);
        adListenerBuilder.add(timerListener);
        DependencySet adListenerSet = adListenerBuilder.build();
        // One instance shared by rendererGraph and adapterListeners, so both receive the same ad
        // listener set.
        SetBackedFactory adListeners = new SetBackedFactory(adListenerSet, 11);
        // Takes ten inputs. The same class with a different set of ten builds
        // recursiveRendererBanner.
        RendererGraphFactory rendererGraph = new RendererGraphFactory(parentComponent.parentInstance, context, versionInfo, this.requestParams, sharedBinding, this.threadHandler, requestInfo, executor, parentComponent.eventDependency, adListeners);
        SourceFactory npaSetter = new SourceFactory(parentComponent.measurementNpa, 11);
        SourceFactory inspectorServerDataSetter = new SourceFactory(inspector, 8);
        // Two string keys name the measurement setters. Each value is a SourceFactory, over
        // measurementNpa and over inspector.
        DependencyMapBuilder measurementSettersBuilder = DependencyMap.builder(2);
        measurementSettersBuilder.put("setAppMeasurementNPA", npaSetter);
        measurementSettersBuilder.put("setInspectorServerData", inspectorServerDataSetter);
        DependencyMap measurementSetters = measurementSettersBuilder.build();
        SourceFactory cookieSetter = new SourceFactory(this.requestContext, 12);
        SourceFactory renderInBrowserSetter = new SourceFactory(renderInBrowser, 10);
        Dependency contentUrlOptedOutSetting = Dependency.of(new SourceFactory(settings, 5));
        SourceFactory contentVerticalOptedOutSetting = new SourceFactory(settings, 6);
        SourceFactory measurementConsentConfigSetter = new SourceFactory(context, 9);
        SourceFactory inspectorGestureSetter = new SourceFactory(inspector, 7);
        SourceFactory testModeSetter = new SourceFactory(inspector, 13);
        ValueProvider privacyConsentSetter = SingleDependency.of(DefaultFactories.PRIVACY_CONSENT);
        WrappingFactory topicsInvoker = new WrappingFactory(0, contextFeature);
        // Nine string keys. The values mix node types, including plain SourceFactory nodes, a
        // Dependency for contentUrlOptedOutSetting, a ValueProvider for privacy consent and a
        // WrappingFactory for topics.
        DependencyMapBuilder adSettersBuilder = DependencyMap.builder(9);
        adSettersBuilder.put("setCookie", cookieSetter);
        adSettersBuilder.put("setRenderInBrowser", renderInBrowserSetter);
        adSettersBuilder.put("contentUrlOptedOutSetting", contentUrlOptedOutSetting);
        adSettersBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptedOutSetting);
        adSettersBuilder.put("setAppMeasurementConsentConfig", measurementConsentConfigSetter);
        adSettersBuilder.put("setInspectorGesture", inspectorGestureSetter);
        adSettersBuilder.put("setTestMode", testModeSetter);
        adSettersBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetter);
        adSettersBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsInvoker);
        DependencyMap adSetters = adSettersBuilder.build();
        // Pairs the two setter maps into the single setterRegistry that adLoader takes.
        BinaryFactory setterRegistry = new BinaryFactory(measurementSetters, adSetters, 1);
        // bannerState draws on contextHolder2, requestDependency, this factory, requestOptions and
        // the parent event dependency. requestOptions is assigned just before it because the setup
        // takes it.
        TernaryFactory bannerStateFactory = new TernaryFactory(parentComponent.bannerStateDependency, parentComponent.sharedStoreDependency, loader, 2);
        this.requestOptions = Dependency.of(new RequestScopedBinding(requestFactory, this.requestParamsDependency, 0));
        FiveSourceFactory bannerStateSetup = new FiveSourceFactory(contextHolder2, requestDependency, bannerStateFactory, this.requestOptions, parentComponent.eventDependency);
        Dependency bannerState = Dependency.of(bannerStateSetup);
        RequestFactoryBinding requestFactoryConfig = new RequestFactoryBinding(requestFactory, 2);
        Dependency marketDefaults = Dependency.of(AppMarketUtils.DEFAULT);
        // Builds adConfiguration on bannerState, adIdFactory and parent package and response
        // dependencies. The DEFAULT constant is wrapped once as marketDefaults.
        this.adConfiguration = Dependency.of(new CompositeRequestFactory(bannerState, versionInfo, adIdFactory, parentComponent.responseDependency, context, requestFactoryConfig, marketDefaults, requestDependency, parentComponent.packageDependency));
        // Wraps this component before the constructor finishes. Fields assigned after this point,
        // such as rendererSelector, adLoader and every handler field, are still null until the
        // constructor returns.
        InstanceDependency componentInstance = InstanceDependency.of(this);
        JoinedFactory componentRequest = new JoinedFactory(this.requestContext, componentInstance, 4);
        PairedFactory cacheRequest = new PairedFactory(cacheInfo, cache, 0);
        Dependency renderer = parentComponent.rendererDependency;
        RendererStepFactory rtbRendererBanner = new RendererStepFactory(signalCollector, renderer, componentRequest, cacheRequest, 1);
        // loadTask and timerBinding are assigned before firstPartyLoader because that
        // AdLoaderFactory takes both.
        this.loadTask = Dependency.of(new TernaryFactory(context, executor, this.threadHandler, 0));
        this.timerBinding = new TimerBinding(timerSource);
        Dependency firstPartyLoader = Dependency.of(new AdLoaderFactory(this.requestContext, parentComponent.packageDependency, this.loadTask, versionInfo, parentComponent.measurement, requestSetup, this.timerBinding, parentComponent.mediationDependency, parentComponent.mediationConfigDependency, loader, parentComponent.storageDependency, 3));
        Dependency firstPartyContext = Dependency.of(new TripleSourceFactory(this.requestContext, versionInfo, this.requestParams, 1));
        Dependency renderContext = parentComponent.renderContextDependency;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(componentInstance, this.requestContext, renderContext, firstPartyLoader, this.requestParams, firstPartyContext, requestInfo);
        WrappingFactory firstPartyRendererBanner = new WrappingFactory(5, firstPartyRenderer);
        RequestFactoryBinding requestFactoryRenderer = new RequestFactoryBinding(requestFactory, 3);
        LifecycleFactory lifecycleRenderer = new LifecycleFactory(lifecycleHolder, 1);
        AsyncHelper rendererEvents = new AsyncHelper(eventBus, 14);
        WrappingFactory settingsRenderer = new WrappingFactory(9, settingsProvider);
        Dependency timerRenderer = Dependency.of(new TimerDependencyFactory(timerSource, 1));
        // Needs bannerState, requestOptions, timerBinding and contextHolderFactory, so it follows
        // all four.
        RendererGraphFactory recursiveRendererBanner = new RendererGraphFactory(parentComponent.parentInstance, requestFactoryRenderer, lifecycleRenderer, rendererEvents, settingsRenderer, this.timerBinding, contextHolderFactory, timerRenderer, bannerState, this.requestOptions);
        RendererTripleFactory thirdPartyRendererSetup = new RendererTripleFactory(this.requestContext, componentInstance, renderContext, 0);
        RendererStepFactory thirdPartyRendererBanner = new RendererStepFactory(signalCollector, renderer, parentComponent.thirdPartyRendererDependency, thirdPartyRendererSetup, 8);
        // Combines recursiveRendererBanner and thirdPartyRendererBanner. Both are also registered
        // under their own keys in the renderer map, so each instance is reachable two ways.
        BinaryFactory recursiveRendererSwitcher = new BinaryFactory(recursiveRendererBanner, thirdPartyRendererBanner, 6);
        // lifecycleHolder feeds two LifecycleFactory nodes: with 1 for recursiveRendererBanner and
        // with 0 for customRenderer.
        LifecycleFactory customLifecycle = new LifecycleFactory(lifecycleHolder, 0);
        FiveSourceFactory customRenderer = new FiveSourceFactory(this.requestContext, componentInstance, signalCollector, renderer, customLifecycle, 12);
        // Six string keys, each mapped to one renderer node built above.
        DependencyMapBuilder renderersBuilder = DependencyMap.builder(6);
        renderersBuilder.put("RtbRendererBanner", rtbRendererBanner);
        renderersBuilder.put("FirstPartyRendererBanner", firstPartyRendererBanner);
        renderersBuilder.put("RecursiveRendererSwitcher", recursiveRendererSwitcher);
        renderersBuilder.put("ThirdPartyRendererBanner", thirdPartyRendererBanner);
        renderersBuilder.put("CustomRenderer", customRenderer);
        renderersBuilder.put("RecursiveRendererBanner", recursiveRendererBanner);
        DependencyMap renderers = renderersBuilder.build();
        this.rendererSelector = Dependency.of(new WrappingFactory(7, renderers));
        // Combines executor, rendererSelector, bannerState and adConfiguration. rendererFlow then
        // takes this task alongside the same selector and configuration.
        QuaternaryFactory rendererTask = new QuaternaryFactory(executor, this.rendererSelector, bannerState, this.adConfiguration, 1);
        RendererFlowFactory rendererFlow = new RendererFlowFactory(context, signalCollector, bannerState, this.eventListeners, this.adConfiguration, parentComponent.eventDependency, this.rendererSelector, executor, this.requestOptions, this.threadHandler, rendererTask, requestInfo);
        MappedFactory adIdSource = new MappedFactory(adIdInfoSource, 0);
        Dependency apiRequestSource = Dependency.of(new DerivedFactory(apiRequest, 26));
        // Sized for two add calls, adIdSource and apiRequestSource. The collector over this set is
        // passed to adLoader.
        DependencySetBuilder identifierBuilder = DependencySet.builder(2, 0);
        identifierBuilder.add(adIdSource);
        identifierBuilder.add(apiRequestSource);
        DependencySet identifierSet = identifierBuilder.build();
        Dependency identifierCollector = Dependency.of(new SetBackedFactory(identifierSet, 15));
        // A literal null passed through the same ofNullable call used for apiSource and
        // extensionSource. The result goes only to adLoader.
        InstanceDependency emptyInstance = InstanceDependency.ofNullable(null);
        UnaryFactory networkContext = new UnaryFactory(context, 24);
        UnaryFactory networkInfoSource = new UnaryFactory(parentComponent.networkInfo, 25);
        // parentComponent.networkState here is the parent's field, distinct from the local
        // networkState declared on the next line. networkSetup is shared by that local and
        // networkRequest.
        FiveSourceFactory networkSetup = new FiveSourceFactory(context, parentComponent.networkState, networkInfoSource, parentComponent.networkDependency, parentComponent.threadDependency);
        BinaryFactory networkState = new BinaryFactory(networkContext, networkSetup, 18);
        UnaryFactory requestContextSource = new UnaryFactory(this.requestContext, 22);
        BinaryFactory networkRequest = new BinaryFactory(requestContextSource, networkSetup, 16);
        AdapterFactory networkAdapter = new AdapterFactory(context, this.requestParams, networkRequest, executor, sharedState, this.threadHandler);
        // A one-entry map keyed by the string Network, whose value is the network adapter built
        // just above.
        LinkedHashMap adapterMap = CollectionUtils.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        DependencyMapFactory adapters = new DependencyMapFactory(adapterMap);
        BinaryFactory adapterListeners = new BinaryFactory(adapters, adListeners, 17);
        // The last AdLoaderFactory takes eleven inputs, joining the renderer graph, signals,
        // setters, render flow, identifiers, network state, pipeline, adapters and requestOptions.
        this.adLoader = Dependency.of(new AdLoaderFactory(rendererGraph, this.requestParams, signalCollector, setterRegistry, rendererFlow, identifierCollector, emptyInstance, networkState, requestPipeline, adapterListeners, this.requestOptions));
        // Everything from here on only fills the remaining public fields. None of these nodes can
        // feed adLoader or any earlier node.
        this.logTask = new UnaryFactory(this.logHandler, 8);
        this.clickBinding = new ConstantBinding(20);
        this.adIdListener = new SourceFactory(adIdInfoSource, 26);
        this.logListener = new UnaryFactory(this.logHandler, 6);
        this.loadedHandler = new AsyncHelper(eventBus, 5);
        this.requestOptionsBinding = new RequestOptionsProvider(requestFactory);
        this.clickedHandler = new AsyncHelper(eventBus, 10);
        this.adIdReporter = new SourceFactory(adIdInfoSource, 25);
        this.signalListener = Dependency.of(new DerivedFactory(apiRequest, 23));
        this.logReporter = new UnaryFactory(this.logHandler, 12);
        this.openedHandler = new AsyncHelper(eventBus, 1);
        this.adIdRecorder = new SourceFactory(adIdInfoSource, 27);
        this.signalReporter = Dependency.of(new DerivedFactory(apiRequest, 25));
        this.logRecorder = new UnaryFactory(this.logHandler, 13);
        this.closedHandler = new AsyncHelper(eventBus, 4);
        this.impressionBinding = new ConstantBinding(24);
        this.adClosedBinding = new ConstantBinding(26);
        this.impressionHandler = new AsyncHelper(eventBus, 13);
        this.adIdTracker = Dependency.of(new SourceFactory(adIdInfoSource, 28));
        this.adIdInfo = Dependency.of(new MappedFactory(adIdRequest, 1));
        this.signalRecorder = Dependency.of(new DerivedFactory(apiRequest, 27));
        this.requestParamsReporter = Dependency.of(new UnaryFactory(requestSignals, 1));
        this.loaderReporter = Dependency.of(new UnaryFactory(loaderListener, 18));
        this.pipelineReporter = Dependency.of(new UnaryFactory(pipeline, 27));
        this.leftApplicationHandler = new AsyncHelper(eventBus, 9);
        this.adOpenedBinding = new ConstantBinding(22);
        // These two nodes are built for logListenerSet alone and are not kept in fields of their
        // own.
        UnaryFactory logListenerSource = new UnaryFactory(this.logHandler, 11);
        AsyncHelper logEventHandler = new AsyncHelper(eventBus, 12);
        DependencySetBuilder logListenerBuilder = DependencySet.builder(0, 2);
        logListenerBuilder.addCollection(logListenerSource);
        logListenerBuilder.addCollection(logEventHandler);
        DependencySet logListeners = logListenerBuilder.build();
        this.logListenerSet = Dependency.of(new SetBackedFactory(logListeners, 14));
        this.failedHandler = new AsyncHelper(eventBus, 0);
        this.noOpBinding = new NoOpBinding();
        this.reportedHandler = new AsyncHelper(eventBus, 3);
        this.settingsBinding = new SettingsBinding(settingsProvider);
        // The two-node UnaryFactory form. Its inputs, deviceHolder and logHandler, are already set
        // at this point.
        this.deviceLogBinding = new UnaryFactory(deviceHolder, this.logHandler);
        this.appEventHandler = new AsyncHelper(eventBus, 6);
        this.eventBinding = new ConstantBinding(eventBus);
        this.eventBusBinding = new EventBusBinding(eventBus);
        this.videoHandler = new AsyncHelper(eventBus, 7);
        this.inspectorReporter = new UnaryFactory(this.inspectorHandler, 15);
        // The third node built from settingsProvider, after settingsBinding and the renderer's
        // WrappingFactory.
        this.settingsValueBinding = new SettingsValueBinding(settingsProvider);
        // The AsyncHelper with 8 completes the 0 to 14 run of AsyncHelper integers. It is wrapped
        // into videoHandlerSet rather than stored directly.
        AsyncHelper videoEventHandler = new AsyncHelper(eventBus, 8);
        DependencySetBuilder videoHandlerBuilder = DependencySet.builder(0, 1);
        videoHandlerBuilder.addCollection(videoEventHandler);
        DependencySet videoHandlers = videoHandlerBuilder.build();
        this.videoHandlerSet = Dependency.of(new SetBackedFactory(videoHandlers, 7));
        this.adLeftBinding = new ConstantBinding(25);
        this.adFailedBinding = new ConstantBinding(23);
    }
}
