/*
 * Builds a dependency graph once, inside the constructor, and keeps chosen nodes in public final
 * fields for later lookup. Most inputs come from the BaseDependencies fields, plus the app module,
 * context and registry arguments. The constructor wraps them in layers of factories and collects
 * the results into lists, sets and keyed maps. Task factories feed a task runner, then a service
 * assembly, then the app components, then the loader assembly, and these end in managerProvider.
 * The constructor reads only locals and fields it has already assigned, so a new node must be
 * created below everything it consumes.
 */
package com.welsavex.base;

import java.util.LinkedHashMap;

/**
 * Every field is public and final, so each one is assigned exactly once, in the constructor, and
 * callers read the built nodes directly.
 */
public final class ComponentRoot extends BaseComponent {
    /**
     * Java runs field initializers before the constructor body, so self already refers to this
     * object while the wiring below runs.
     */
    public final ComponentRoot self = this;
    /**
     * Holds the bundle that most shared inputs come from: context, clock, executors, stores,
     * queues and more.
     */
    public final BaseDependencies baseDependencies;
    public final AppContextModule appContextModule;
    /**
     * Built from appModule alone, then passed to over twenty factories below. It has to be
     * assigned before moduleProvider, because that line reads the field.
     */
    public final CertificateSource serviceLocator;
    public final Dependency moduleProvider;
    public final Dependency scopedSettings;
    public final Dependency appModuleProvider;
    /**
     * A one-entry list holding SecondaryCaches.DEFAULT. It is built midway through the constructor
     * and also wrapped in an IndexedFactory that goes into the task list.
     */
    public final DependencyList cacheList;
    public final Dependency displayProvider;
    public final Dependency appComponents;
    public final Dependency moduleAppProvider;
    public final Dependency rendererLoader;
    public final Dependency contentProvider;
    public final Dependency managerProvider;
    /**
     * Each storageClient field and local is a ClientHolder over the same storageSource pair. They
     * differ only in the trailing integer (6, 7, 8, 10, 11, 12, 13 and 14 appear here).
     */
    public final ClientHolder storageClient8;
    /**
     * Each SparseCache field is built from an integer alone: 20, 22, 23, 24, 25 and 26. The
     * exception is appContextCache, which takes appContextModule.
     */
    public final SparseCache cache20;
    /**
     * Each clockCallback field is a CallbackFactory over the shared clockPair. clockCallback28 is
     * the only one wrapped in Dependency.of.
     */
    public final CallbackFactory clockCallback26;
    public final ClientHolder storageClient6;
    /**
     * Each appExecutor field is an ExecutorSource over appContextModule, with a different integer
     * per instance.
     */
    public final ExecutorSource appExecutor5;
    public final ScopedFactory taskDefaultsScope;
    public final SettingsFactory settingsFactory;
    public final ExecutorSource appExecutor10;
    public final CallbackFactory clockCallback27;
    /**
     * The labelScoped nodes are ScopedFactory instances over the same labelState, numbered 23 to
     * 28. Three of them are kept as fields and three stay as locals.
     */
    public final Dependency labelScoped25;
    public final ClientHolder storageClient13;
    public final ExecutorSource appExecutor4;
    public final SparseCache cache22;
    public final CallbackFactory clockCallback25;
    public final Dependency labelScoped23;
    public final ClientHolder storageClient12;
    public final ExecutorSource appExecutor1;
    public final SparseCache cache24;
    public final SparseCache cache26;
    public final ExecutorSource appExecutor13;
    public final Dependency clockCallback28;
    public final Dependency flagModuleSource1;
    public final Dependency labelScoped27;
    public final Dependency aggregateClient1;
    /**
     * The only place that uses the moduleBindings argument, paired with the same storageSource as
     * the numbered storage clients.
     */
    public final ClientHolder boundStorageClient;
    public final ExecutorSource appExecutor6;
    public final SparseCache appContextCache;
    public final Dependency workerClient18;
    public final Dependency serviceStateClient27;
    /**
     * A set factory over a two-entry list: one storage client and one app executor, both added as
     * providers.
     */
    public final Dependency storageSet;
    public final ExecutorSource appExecutor0;
    public final EmptyFactory emptyFactory;
    public final ExecutorSource appExecutor3;
    /**
     * A set factory over a one-entry list holding a single app executor, added as a provider.
     */
    public final Dependency executorSet;
    public final SparseCache cache25;
    public final SparseCache cache23;

    /**
     * The graph is built eagerly, in declaration order. Several arguments are each read in one
     * place only: contextHolder in the web view state, labelSource and windowSource in nullable
     * instance wrappers, and managerRegistry in two registry factories.
     */
    public ComponentRoot(BaseDependencies baseDependencies, ModuleBindings moduleBindings, AppContextModule appContextModule, AppModule appModule, ContextHolder contextHolder, ManagerRegistry managerRegistry, LabelSource labelSource, WindowSource windowSource) {
        this.baseDependencies = baseDependencies;
        this.appContextModule = appContextModule;
        // The context and clock locals are read again and again below. context alone feeds more
        // than twenty factories.
        ContextDependency context = baseDependencies.context;
        ClockDependency clock = baseDependencies.clock;
        // clockTask is consumed twice: once by clockTaskFactory for the component list, and once
        // by the flag composite.
        Dependency clockTask = Dependency.of(new SimpleFactory(context, clock, 9));
        IndexedFactory clockTaskFactory = new IndexedFactory(clockTask, 18);
        // contextClient is shared between stateFactory and the service assembly built much later.
        ClientHolder contextClient = new ClientHolder(context, 21);
        Dependency sharedState = Dependency.of(StaticFactories.SHARED_STATE);
        ExecutorDependency executor = baseDependencies.executor;
        SparseCache settingsCache = PrimaryCaches.SETTINGS;
        // The casts set the static argument types, and those types decide which MutableFactory
        // constructor overload Java picks. stateFactory feeds labelState, the kind-keyed service
        // and the first-party manager.
        Dependency stateFactory = Dependency.of(new MutableFactory((BindingProvider) context, (BindingFactory) contextClient, (BindingProvider) executor, (BindingProvider) settingsCache, (BindingProvider) sharedState, 6));
        InstanceFactory labelSourceInstance = InstanceFactory.createNullable(labelSource);
        // labelState joins stateFactory with the nullable label source. All six labelScoped
        // ScopedFactory nodes are built on it.
        Dependency labelState = Dependency.of(new CombinedFactory(stateFactory, labelSourceInstance, 1));
        Dependency labelScoped24 = Dependency.of(new ScopedFactory(labelState, 24));
        this.serviceLocator = new CertificateSource(appModule);
        this.moduleProvider = Dependency.of(new ModuleProvider(this.serviceLocator, 2));
        Dependency scheduledExecutor = baseDependencies.scheduledExecutor;
        SparseCache defaultCache = SecondaryCaches.DEFAULT;
        Dependency configuration = baseDependencies.configuration;
        // aggregate is among the most shared nodes. It is consumed by the content factory, the
        // listener set, the flag composite, the request assembly, the first-party renderer and the
        // loader assembly.
        Dependency aggregate = Dependency.of(new AggregateFactory(context, scheduledExecutor, clock, this.serviceLocator, this.moduleProvider, defaultCache, configuration));
        // appModuleFactory1 is reused by aggregateContent, consentScope, taskComposite,
        // moduleAppTask and the service assembly.
        Dependency appModuleFactory1 = Dependency.of(new AppModuleFactory(appModule, 1));
        Dependency aggregateContent = Dependency.of(new ContentFactory(aggregate, scheduledExecutor, appModuleFactory1, 1));
        Dependency aggregateClient = Dependency.of(new ClientHolder(aggregateContent, 0));
        Dependency storage = baseDependencies.storage;
        InstanceFactory applicationInstance = baseDependencies.applicationInstance;
        // Pairs storage with the application instance. Every numbered storage ClientHolder and
        // boundStorageClient wraps this pair.
        Dependency storageSource = Dependency.of(new PairFactory(storage, applicationInstance, 25));
        ClientHolder storageClient7 = new ClientHolder(storageSource, 7);
        ExecutorSource appExecutor2 = new ExecutorSource(appContextModule, 2);
        Dependency settings = baseDependencies.settings;
        // scopedSettings backs two ClientHolders, with integers 16 and 17: one in the component
        // list and one in the handler list.
        this.scopedSettings = Dependency.of(new ScopedProvider(settings, this.serviceLocator, this.moduleProvider, 2));
        ClientHolder settingsClient17 = new ClientHolder(this.scopedSettings, 17);
        Dependency signalsProvider = Dependency.of(SignalsFactories.INSTANCE);
        RendererFactory rendererFactory = RendererFactories.INSTANCE;
        Dependency rendererProvider = Dependency.of(rendererFactory);
        int mapCapacity = ProviderMap.initialCapacity;

        // Providers keyed by component kind
        LinkedHashMap kindMap = CollectionUtils.newLinkedHashMap(2);
        // Each key and provider is null-checked before insertion. LinkedHashMap keeps insertion
        // order, so SIGNALS iterates before RENDERER, and putting a repeated key would replace the
        // earlier provider.
        ComponentKind signalsKind = ComponentKind.SIGNALS;
        NullChecks.checkNotNull("key", signalsKind);
        NullChecks.checkNotNull("provider", signalsProvider);
        kindMap.put(signalsKind, signalsProvider);
        ComponentKind rendererKind = ComponentKind.RENDERER;
        NullChecks.checkNotNull("key", rendererKind);
        NullChecks.checkNotNull("provider", rendererProvider);
        kindMap.put(rendererKind, rendererProvider);
        // The kind map is wrapped and then linked with stateFactory. It reaches the service list
        // through ServiceHolder 17.
        ProviderMap kindProviders = new ProviderMap(kindMap);
        LinkedFactory stateKinds = new LinkedFactory(stateFactory, kindProviders, 14);
        Dependency stateKindsService = Dependency.of(new ServiceHolder(17, stateKinds));

        // In every DependencyList builder here, the two arguments equal the counts of add and
        // addProvider calls that follow. Here that is two adds and no providers, so a change to
        // the entries goes with a change to these numbers.
        DependencyListBuilder listenerBuilder = DependencyList.create(2, 0);
        listenerBuilder.add(ListenerDefaults.INSTANCE);
        listenerBuilder.add(ObserverDefaults.INSTANCE);
        DependencyList listeners = listenerBuilder.build();
        Dependency uiExecutor = baseDependencies.uiExecutor;
        // The listener set combines aggregate, the two default listeners and the UI executor. It
        // is then wrapped in a ClientHolder for the service list.
        Dependency listenerSet = Dependency.of(new SetBackedFactory(aggregate, listeners, uiExecutor, 12));
        Dependency listenerClient = Dependency.of(new ClientHolder(listenerSet, 3));
        ClientHolder storageClient14 = new ClientHolder(storageSource, 14);
        Dependency eventDefaults = Dependency.of(EventDefaults.INSTANCE);
        ClientHolder contextClient28 = new ClientHolder(context, 28);
        Dependency preferences = baseDependencies.preferences;
        // contextPreferences is the first link of a chain: versionedPreferences adds versionInfo,
        // then eventPreferences adds eventDefaults. contextPreferences is also reused directly by
        // serviceState.
        LinkedFactory contextPreferences = new LinkedFactory(contextClient28, preferences, 19);
        VersionDependency versionInfo = baseDependencies.versionInfo;
        LinkedFactory versionedPreferences = new LinkedFactory(contextPreferences, versionInfo, 21);
        LinkedFactory eventPreferences = new LinkedFactory(eventDefaults, versionedPreferences, 22);
        Dependency eventService = Dependency.of(new ServiceHolder(19, eventPreferences));
        // Two providers and two plain entries, matching the arguments 2 and 2.
        DependencyListBuilder serviceBuilder = DependencyList.create(2, 2);
        serviceBuilder.addProvider(stateKindsService);
        serviceBuilder.add(listenerClient);
        serviceBuilder.addProvider(storageClient14);
        serviceBuilder.add(eventService);
        DependencyList services = serviceBuilder.build();
        // serviceSet is wrapped with taskExecutor into serviceTasks. serviceTasks then reaches
        // serviceTaskPair, the service assembly, three renderers, the loader assembly and
        // managerProvider.
        SetFactory serviceSet = new SetFactory(services, 24);
        Dependency taskExecutor = baseDependencies.taskExecutor;
        Dependency serviceTasks = Dependency.of(new WrappedFactory(taskExecutor, serviceSet, 9));
        this.appModuleProvider = Dependency.of(new AppModuleProvider(appModule, context, 1));
        Dependency serviceTaskPair = Dependency.of(new PairFactory(serviceTasks, this.appModuleProvider, 28));
        Dependency sessionTracker = baseDependencies.sessionTracker;
        Dependency timeSource = baseDependencies.timeSource;
        // The first of many task factories. The usual pattern wraps a source with taskExecutor
        // through WrappedFactory or LinkedFactory, and the integer distinguishes otherwise similar
        // instances.
        HistoryProviderFactory sessionHistory = new HistoryProviderFactory(sessionTracker, this.serviceLocator, context, timeSource);
        LinkedFactory sessionHistoryTask = new LinkedFactory(sessionHistory, taskExecutor, 24);
        // IndexedFactory over context appears with integers 0, 4, 7, 8, 11 and 13. Each is a
        // separate instance that gets its own task wrapper.
        IndexedFactory contextIndexed11 = new IndexedFactory(context, 11);
        WrappedFactory contextTask4 = new WrappedFactory(contextIndexed11, taskExecutor, 4);
        Dependency connectivity = baseDependencies.connectivity;
        Dependency environment = baseDependencies.environment;
        Dependency deviceInfo = baseDependencies.deviceInfo;
        ContentFactory deviceContent = new ContentFactory(connectivity, environment, deviceInfo, 3);
        LinkedFactory deviceTask25 = new LinkedFactory(deviceContent, taskExecutor, 25);
        IndexedFactory contextIndexed7 = new IndexedFactory(context, 7);
        LinkedFactory contextTask29 = new LinkedFactory(contextIndexed7, taskExecutor, 29);
        EventStoreDependency eventStore = baseDependencies.eventStore;
        Dependency eventQueue = baseDependencies.eventQueue;
        Dependency eventDispatcher = baseDependencies.eventDispatcher;
        ContentFactory eventContent = new ContentFactory(eventStore, eventQueue, eventDispatcher, 7);
        MetricsStoreDependency metricsStore = baseDependencies.metricsStore;
        Dependency metricsQueue = baseDependencies.metricsQueue;
        // The metrics, trace, report, audit, cache and query tasks all follow the same store,
        // queue, eventDispatcher and taskExecutor shape, with a different integer each.
        KeyedProviderFactory metricsTask = new KeyedProviderFactory(metricsStore, metricsQueue, eventDispatcher, taskExecutor, 4);
        TraceStoreDependency traceStore = baseDependencies.traceStore;
        Dependency traceQueue = baseDependencies.traceQueue;
        KeyedProviderFactory traceTask = new KeyedProviderFactory(traceStore, traceQueue, eventDispatcher, taskExecutor, 6);
        SimpleFactory sessionTask = new SimpleFactory(sessionTracker, taskExecutor, 5);
        ReportStoreDependency reportStore = baseDependencies.reportStore;
        Dependency reportQueue = baseDependencies.reportQueue;
        KeyedProviderFactory reportTask = new KeyedProviderFactory(reportStore, reportQueue, eventDispatcher, taskExecutor, 7);
        Dependency crashMonitor = baseDependencies.crashMonitor;
        SimpleFactory crashTask = new SimpleFactory(crashMonitor, taskExecutor, 4);
        Dependency logSink = baseDependencies.logSink;
        ContentFactory logContent = new ContentFactory(logSink, eventDispatcher, taskExecutor, 6);
        Dependency networkMonitor = baseDependencies.networkMonitor;
        IndexedFactory networkIndexed = new IndexedFactory(networkMonitor, 12);
        WrappedFactory networkTask = new WrappedFactory(networkIndexed, taskExecutor, 5);
        Dependency packageInfo = baseDependencies.packageInfo;
        SimpleFactory packageContext = new SimpleFactory(packageInfo, context, 7);
        WrappedFactory packageTask = new WrappedFactory(packageContext, taskExecutor, 7);
        IndexedFactory taskIndexed6 = new IndexedFactory(taskExecutor, 6);
        Dependency cookieStore = baseDependencies.cookieStore;
        IndexedFactory cookieIndexed = new IndexedFactory(cookieStore, 10);
        WrappedFactory cookieTask = new WrappedFactory(cookieIndexed, taskExecutor, 3);
        AuditStoreDependency auditStore = baseDependencies.auditStore;
        Dependency auditQueue = baseDependencies.auditQueue;
        KeyedProviderFactory auditTask = new KeyedProviderFactory(auditStore, auditQueue, eventDispatcher, taskExecutor, 2);
        IndexedFactory contextIndexed13 = new IndexedFactory(context, 13);
        WrappedFactory contextTask8 = new WrappedFactory(contextIndexed13, taskExecutor, 8);
        InstanceFactory windowSourceInstance = InstanceFactory.createNullable(windowSource);
        InstanceWrapperFactory windowFactory = new InstanceWrapperFactory(windowSourceInstance, 2);
        LinkedFactory windowTask = new LinkedFactory(windowFactory, taskExecutor, 27);
        Dependency sharedPreferences = baseDependencies.sharedPreferences;
        ScopedProvider preferencesScope = new ScopedProvider(sharedPreferences, this.serviceLocator, defaultCache, 5);
        LinkedFactory preferencesTask = new LinkedFactory(preferencesScope, taskExecutor, 28);
        IndexedFactory taskIndexed5 = new IndexedFactory(taskExecutor, 5);
        IndexedFactory settingsIndexed = new IndexedFactory(settings, 9);
        WrappedFactory settingsTask = new WrappedFactory(settingsIndexed, taskExecutor, 2);
        ModuleProvider moduleProvider4 = new ModuleProvider(this.serviceLocator, 4);
        WrappedFactory moduleTask = new WrappedFactory(moduleProvider4, taskExecutor, 1);
        Dependency consentState = baseDependencies.consentState;
        ScopedProvider consentScope = new ScopedProvider(this.serviceLocator, consentState, appModuleFactory1, 4);
        LinkedFactory consentTask = new LinkedFactory(consentScope, taskExecutor, 23);
        SessionStoreDependency sessionStore = baseDependencies.sessionStore;
        Dependency sessionQueue = baseDependencies.sessionQueue;
        ContentFactory sessionContent = new ContentFactory(sessionStore, sessionQueue, eventDispatcher, 5);
        ScopedProvider executorScope = new ScopedProvider(context, this.serviceLocator, executor, 7);
        WrappedFactory executorTask = new WrappedFactory(executorScope, taskExecutor, 6);
        CacheStoreDependency cacheStore = baseDependencies.cacheStore;
        Dependency cacheQueue = baseDependencies.cacheQueue;
        KeyedProviderFactory cacheTask = new KeyedProviderFactory(cacheStore, cacheQueue, eventDispatcher, taskExecutor, 3);
        IndexedFactory contextIndexed8 = new IndexedFactory(context, 8);
        // This one is paired with context rather than taskExecutor, and it is added to the task
        // list as a provider.
        WrappedFactory contextTask0 = new WrappedFactory(contextIndexed8, context, 0);
        QueryStoreDependency queryStore = baseDependencies.queryStore;
        Dependency queryQueue = baseDependencies.queryQueue;
        KeyedProviderFactory queryTask = new KeyedProviderFactory(queryStore, queryQueue, eventDispatcher, taskExecutor, 5);
        IndexedFactory contextIndexed4 = new IndexedFactory(context, 4);
        LinkedFactory contextTask26 = new LinkedFactory(contextIndexed4, taskExecutor, 26);
        // clockScope feeds clockPair, and clockPair is shared by clockSource, the flag composite,
        // clockSource0 and all five clock CallbackFactory nodes.
        Dependency clockScope = Dependency.of(new ScopedProvider(uiExecutor, clock, this.serviceLocator, 0));
        Dependency clockPair = Dependency.of(new PairFactory(uiExecutor, clockScope, 10));
        SingleSourceFactory clockSource = new SingleSourceFactory(clockPair, 26);
        Dependency requestQueue = baseDependencies.requestQueue;
        Dependency flagStore = baseDependencies.flagStore;
        Dependency flagCache = baseDependencies.flagCache;
        // The flag composite takes nine inputs, including clockTask, aggregate, flagStore and
        // flagCache. flagCache also feeds flagScope and flagHistory.
        CompositeFactory flagComposite = new CompositeFactory(context, clockSource, requestQueue, clockPair, clockTask, this.serviceLocator, aggregate, flagStore, flagCache);
        ScopedProvider flagScope = new ScopedProvider(uiExecutor, this.serviceLocator, flagCache, 3);
        // One plain entry and no providers. The resulting list is both stored as a field and
        // indexed into the task list.
        DependencyListBuilder cacheBuilder = DependencyList.create(1, 0);
        cacheBuilder.add(defaultCache);
        this.cacheList = cacheBuilder.build();
        IndexedFactory cacheIndexed = new IndexedFactory(this.cacheList, 3);
        AppModuleFactory appModuleFactory0 = new AppModuleFactory(appModule, 0);
        ServiceHolder appModuleService = new ServiceHolder(20, appModuleFactory0);
        InstanceWrapperFactory labelFactory = new InstanceWrapperFactory(labelSourceInstance, 3);
        AsyncFactory clockAsync = new AsyncFactory(this.serviceLocator, clock);
        Dependency flagHistory = Dependency.of(new HistoryProviderFactory(configuration, context, this.serviceLocator, flagCache, 1));
        SimpleFactory flagHistoryTask = new SimpleFactory(flagHistory, taskExecutor, 1);
        // connectivityIndexed is shared by taskComposite and connectivityTask. Both also take the
        // raw connectivity dependency.
        Dependency connectivityIndexed = Dependency.of(new IndexedFactory(connectivity, 1));
        Dependency userAgent = baseDependencies.userAgent;
        Dependency screenInfo = baseDependencies.screenInfo;
        CompositeFactory taskComposite = new CompositeFactory(taskExecutor, defaultCache, userAgent, this.appModuleProvider, this.serviceLocator, connectivityIndexed, connectivity, screenInfo, appModuleFactory1);
        SimpleFactory moduleAppTask = new SimpleFactory(this.moduleProvider, appModuleFactory1, 6);
        ContentFactory contextTimeTask = new ContentFactory(context, timeSource, taskExecutor, 4);
        IndexedFactory contextIndexed0 = new IndexedFactory(context, 0);
        // contextIndexed0 is shared between this version task and the topics ServiceHolder in the
        // setting handlers.
        MultiSourceFactory versionTask = new MultiSourceFactory(versionInfo, context, taskExecutor, contextIndexed0, this.serviceLocator, executor);

        // Task bindings collected into one list
        DependencyListBuilder taskBuilder = DependencyList.create(39, 2);
        taskBuilder.add(sessionHistoryTask);
        taskBuilder.add(contextTask4);
        taskBuilder.add(deviceTask25);
        taskBuilder.add(contextTask29);
        taskBuilder.add(eventContent);
        taskBuilder.add(metricsTask);
        taskBuilder.add(traceTask);
        taskBuilder.add(sessionTask);
        taskBuilder.add(reportTask);
        taskBuilder.add(crashTask);
        taskBuilder.add(logContent);
        taskBuilder.add(networkTask);
        taskBuilder.add(packageTask);
        taskBuilder.add(taskIndexed6);
        taskBuilder.add(cookieTask);
        taskBuilder.add(auditTask);
        taskBuilder.add(contextTask8);
        taskBuilder.add(windowTask);
        taskBuilder.add(preferencesTask);
        taskBuilder.addProvider(taskIndexed5);
        taskBuilder.add(settingsTask);
        taskBuilder.add(moduleTask);
        taskBuilder.add(consentTask);
        taskBuilder.add(sessionContent);
        taskBuilder.add(executorTask);
        taskBuilder.add(cacheTask);
        taskBuilder.addProvider(contextTask0);
        taskBuilder.add(queryTask);
        taskBuilder.add(contextTask26);
        taskBuilder.add(flagComposite);
        taskBuilder.add(flagScope);
        taskBuilder.add(cacheIndexed);
        taskBuilder.add(appModuleService);
        taskBuilder.add(labelFactory);
        taskBuilder.add(clockAsync);
        taskBuilder.add(flagHistoryTask);
        // Unlike its neighbours, this entry comes straight from baseDependencies without a local
        // factory around it.
        taskBuilder.add(baseDependencies.extraTask);
        taskBuilder.add(taskComposite);
        taskBuilder.add(moduleAppTask);
        taskBuilder.add(contextTimeTask);
        taskBuilder.add(versionTask);
        DependencyList tasks = taskBuilder.build();
        Dependency displayMetrics = baseDependencies.displayMetrics;
        // displayProvider is consumed by the task runner, the request assembly, contentProvider,
        // the loader assembly and the network adapter.
        this.displayProvider = Dependency.of(new IndexedFactory(displayMetrics, 22));
        Dependency workerPool = baseDependencies.workerPool;
        // The whole task list reaches the graph only through this runner, and the runner's one
        // consumer is the service assembly.
        QuadFactory taskRunner = new QuadFactory(context, tasks, this.displayProvider, workerPool, 10);
        // flagModuleHistory backs two SingleSourceFactory nodes: integer 2 goes into
        // flagModuleSet, and integer 1 is kept as the flagModuleSource1 field.
        Dependency flagModuleHistory = Dependency.of(new HistoryProviderFactory(uiExecutor, flagStore, this.serviceLocator, this.moduleProvider, 0));
        Dependency flagModuleSource = Dependency.of(new SingleSourceFactory(flagModuleHistory, 2));
        DependencyListBuilder flagModuleBuilder = DependencyList.create(0, 1);
        flagModuleBuilder.addProvider(flagModuleSource);
        DependencyList flagModules = flagModuleBuilder.build();
        Dependency flagModuleSet = Dependency.of(new SetFactory(flagModules, 16));
        Dependency idProvider = baseDependencies.idProvider;
        Dependency advertisingIdProvider = baseDependencies.advertisingIdProvider;
        // The service assembly takes twelve inputs and is consumed twice: by serviceState and
        // directly by managerProvider.
        ServiceAssembly serviceAssembly = new ServiceAssembly(serviceTasks, executor, idProvider, contextClient, advertisingIdProvider, serviceTaskPair, versionInfo, sharedState, taskRunner, this.serviceLocator, flagModuleSet, appModuleFactory1);
        MutableFactory serviceState = new MutableFactory(context, serviceAssembly, eventDefaults, contextPreferences, versionInfo);
        // serviceStateVersion backs ClientHolder 26, which goes into the component list, and
        // ClientHolder 27, which is kept as a field.
        Dependency serviceStateVersion = Dependency.of(new LinkedFactory(serviceState, versionInfo, 20));
        Dependency serviceStateClient = Dependency.of(new ClientHolder(serviceStateVersion, 26));
        // Five plain entries and two providers, matching the arguments 5 and 2.
        DependencyListBuilder componentBuilder = DependencyList.create(5, 2);
        componentBuilder.add(clockTaskFactory);
        componentBuilder.add(labelScoped24);
        componentBuilder.add(aggregateClient);
        componentBuilder.addProvider(storageClient7);
        componentBuilder.addProvider(appExecutor2);
        componentBuilder.add(settingsClient17);
        componentBuilder.add(serviceStateClient);
        DependencyList components = componentBuilder.build();
        // appComponents links appContextModule with the seven-entry component list. Its one
        // consumer in this constructor is the loader assembly.
        this.appComponents = Dependency.of(new LinkedFactory(appContextModule, components, 8));
        CallbackFactory clockCallback29 = new CallbackFactory(clockPair, 29);
        Dependency labelScoped28 = Dependency.of(new ScopedFactory(labelState, 28));
        Dependency environmentAggregate = Dependency.of(new AggregateFactory(context, this.serviceLocator, executor, versionInfo, environment, displayMetrics, settings));
        Dependency environmentSource = Dependency.of(new SingleSourceFactory(environmentAggregate, 22));
        Dependency locationSource = baseDependencies.locationSource;
        Dependency locationSourceProvider = Dependency.of(new SingleSourceFactory(locationSource, 20));
        Dependency contentScoped = Dependency.of(new ScopedFactory(aggregateContent, 29));
        ClientHolder storageClient10 = new ClientHolder(storageSource, 10);
        ExecutorSource appExecutor11 = new ExecutorSource(appContextModule, 11);
        ClientHolder settingsClient16 = new ClientHolder(this.scopedSettings, 16);
        PairFactory packagePair = new PairFactory(context, packageInfo, 29);
        Dependency packageService = Dependency.of(new ServiceHolder(18, packagePair));
        Dependency workerPair = Dependency.of(new PairFactory(context, workerPool, 27));
        Dependency workerClient = Dependency.of(new ClientHolder(workerPair, 19));
        // Eight plain entries and two providers. The resulting handlerSet is shared by the request
        // assembly and the adapter handlers.
        DependencyListBuilder handlerBuilder = DependencyList.create(8, 2);
        handlerBuilder.add(clockCallback29);
        handlerBuilder.add(labelScoped28);
        handlerBuilder.add(environmentSource);
        handlerBuilder.add(locationSourceProvider);
        handlerBuilder.add(contentScoped);
        handlerBuilder.addProvider(storageClient10);
        handlerBuilder.addProvider(appExecutor11);
        handlerBuilder.add(settingsClient16);
        handlerBuilder.add(packageService);
        handlerBuilder.add(workerClient);
        DependencyList handlers = handlerBuilder.build();
        SetFactory handlerSet = new SetFactory(handlers, 11);
        Dependency timeoutConfig = baseDependencies.timeoutConfig;
        RequestAssembly requestAssembly = new RequestAssembly(applicationInstance, context, executor, this.serviceLocator, defaultCache, this.displayProvider, aggregate, taskExecutor, timeoutConfig, handlerSet);

        // Setting commands and their handlers
        MeasurementConsentDependency measurementConsent = baseDependencies.measurementConsent;
        // The two commands in settingMap use a consent dependency and the settings dependency. The
        // nine in the handler builder below use other sources.
        CallbackFactory measurementCallback = new CallbackFactory(measurementConsent, 11);
        CallbackFactory inspectorCallback = new CallbackFactory(settings, 8);
        // The command names across this map and the handler map are all distinct, so the linked
        // settingCommands node carries eleven named entries.
        LinkedHashMap settingMap = CollectionUtils.newLinkedHashMap(2);
        settingMap.put("setAppMeasurementNPA", measurementCallback);
        settingMap.put("setInspectorServerData", inspectorCallback);
        ProviderMap settingProviders = new ProviderMap(settingMap);
        CallbackFactory cookieCallback = new CallbackFactory(this.appModuleProvider, 12);
        CallbackFactory renderInBrowserCallback = new CallbackFactory(cookieStore, 10);
        Dependency contentUrlCallback = Dependency.of(new CallbackFactory(versionInfo, 5));
        CallbackFactory contentVerticalCallback = new CallbackFactory(versionInfo, 6);
        CallbackFactory consentConfigCallback = new CallbackFactory(context, 9);
        CallbackFactory inspectorGestureCallback = new CallbackFactory(settings, 7);
        CallbackFactory testModeCallback = new CallbackFactory(settings, 13);
        // This entry is a cached wrapper around a static factory rather than a CallbackFactory,
        // and the builder's put takes it as a BindingProvider.
        BindingProvider privacyConsentProvider = CachedProvider.wrap(StaticFactories.PRIVACY_API_CONSENT);
        ServiceHolder topicsService = new ServiceHolder(0, contextIndexed0);
        // The capacity 9 matches the nine puts that follow.
        ProviderMapBuilder settingHandlerBuilder = new ProviderMapBuilder(9);
        settingHandlerBuilder.put("setCookie", cookieCallback);
        settingHandlerBuilder.put("setRenderInBrowser", renderInBrowserCallback);
        settingHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlCallback);
        settingHandlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalCallback);
        settingHandlerBuilder.put("setAppMeasurementConsentConfig", consentConfigCallback);
        settingHandlerBuilder.put("setInspectorGesture", inspectorGestureCallback);
        settingHandlerBuilder.put("setTestMode", testModeCallback);
        settingHandlerBuilder.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
        settingHandlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsService);
        ProviderMap settingHandlers = settingHandlerBuilder.build();
        // settingCommands reaches the graph only as an argument to managerProvider.
        LinkedFactory settingCommands = new LinkedFactory(settingProviders, settingHandlers, 1);

        Dependency webViewFactory = baseDependencies.webViewFactory;
        Dependency memoryInfo = baseDependencies.memoryInfo;
        ContentFactory webViewContent = new ContentFactory(webViewFactory, memoryInfo, workerPool, 2);
        this.moduleAppProvider = Dependency.of(new AppModuleProvider(appModule, this.moduleProvider, 0));
        // webViewStateProvider is shared by rendererLoader, the recursive renderer, the renderer
        // task and the loader assembly.
        MutableFactory webViewState = new MutableFactory(contextHolder, uiExecutor, webViewContent, this.moduleAppProvider, timeoutConfig);
        Dependency webViewStateProvider = Dependency.of(webViewState);
        AppModuleFactory appModuleFactory2 = new AppModuleFactory(appModule, 2);
        Dependency requestDefaults = Dependency.of(RequestDefaults.INSTANCE);
        this.rendererLoader = Dependency.of(new CompositeFactory(webViewStateProvider, executor, clockSource, requestQueue, context, appModuleFactory2, requestDefaults, uiExecutor, configuration));
        // This hands this component to factories while the constructor is still running. Fields
        // assigned further down, such as contentProvider, managerProvider and the storage, cache
        // and executor fields, are still null if anything reads them before construction ends.
        InstanceFactory selfInstance = InstanceFactory.create(this);
        CombinedFactory appModuleSelf = new CombinedFactory(this.appModuleProvider, selfInstance, 5);
        SimpleFactory connectivityTask = new SimpleFactory(connectivityIndexed, connectivity, 0);
        Dependency rendererRegistry = baseDependencies.rendererRegistry;
        // The three QuadFactory renderers (rtb, third-party and custom) share serviceTasks and
        // rendererRegistry. Only their last two inputs and their integers differ.
        QuadFactory rtbRenderer = new QuadFactory(serviceTasks, rendererRegistry, appModuleSelf, connectivityTask, 2);
        RendererDelegateFactory thirdPartyDelegate = new RendererDelegateFactory(this.appModuleProvider, executor, selfInstance, 1);
        Dependency thirdPartyRegistry = baseDependencies.thirdPartyRegistry;
        QuadFactory thirdPartyRenderer = new QuadFactory(serviceTasks, rendererRegistry, thirdPartyRegistry, thirdPartyDelegate, 8);
        this.contentProvider = Dependency.of(new ContentFactory(context, taskExecutor, this.displayProvider, 0));
        ErrorReporterDependency errorReporter = baseDependencies.errorReporter;
        SingleSourceFactory errorSource = new SingleSourceFactory(errorReporter, 25);
        LifecycleDependency lifecycle = baseDependencies.lifecycle;
        Dependency responseCache = baseDependencies.responseCache;
        Dependency requestCache = baseDependencies.requestCache;
        Dependency idleMonitor = baseDependencies.idleMonitor;
        // This ManagerAssembly call takes twelve arguments ending in an integer, while
        // managerProvider uses an eleven-argument form. They are different constructor overloads.
        Dependency firstPartyManager = Dependency.of(new ManagerAssembly(this.appModuleProvider, configuration, this.contentProvider, executor, lifecycle, stateFactory, errorSource, responseCache, requestCache, workerPool, idleMonitor, 3));
        Dependency randomSource = baseDependencies.randomSource;
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(this.appModuleProvider, executor, this.serviceLocator, randomSource, selfInstance, firstPartyManager, responseCache, aggregate, workerPool, 1);
        // The two RegistryFactory nodes, with integers 0 and 1, are the only uses of
        // managerRegistry. One feeds the custom renderer and the other the recursive renderer.
        RegistryFactory registryFactory0 = new RegistryFactory(managerRegistry, 0);
        InstanceWrapperFactory selfFactory = new InstanceWrapperFactory(selfInstance, 1);
        QuadFactory customRenderer = new QuadFactory(serviceTasks, rendererRegistry, registryFactory0, selfFactory, 9);
        CustomTabsRendererFactory customTabsRenderer = new CustomTabsRendererFactory(this.appModuleProvider, randomSource, selfInstance, cookieStore, workerPool);
        AppModuleFactory appModuleFactory3 = new AppModuleFactory(appModule, 3);
        RegistryFactory registryFactory1 = new RegistryFactory(managerRegistry, 1);
        ExecutorSource appExecutor14 = new ExecutorSource(appContextModule, 14);
        MultiSourceFactory recursiveRenderer = new MultiSourceFactory(applicationInstance, appModuleFactory3, registryFactory1, appExecutor14, webViewStateProvider, this.moduleAppProvider, 2);

        // Renderers by name
        ProviderMapBuilder rendererBuilder = new ProviderMapBuilder(6);
        rendererBuilder.putFactory("RtbRendererInterstitial", rtbRenderer);
        rendererBuilder.putFactory("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putFactory("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.putFactory("CustomRenderer", customRenderer);
        rendererBuilder.putFactory("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.putFactory("RecursiveRenderer", recursiveRenderer);
        ProviderMap renderers = rendererBuilder.build();
        // rendererService is shared by the renderer task and the loader assembly.
        Dependency rendererService = Dependency.of(new ServiceHolder(7, renderers));
        KeyedProviderFactory rendererTask = new KeyedProviderFactory(taskExecutor, rendererService, webViewStateProvider, this.rendererLoader, 1);
        LoaderAssembly loaderAssembly = new LoaderAssembly(context, serviceTasks, webViewStateProvider, this.appComponents, this.rendererLoader, timeoutConfig, rendererService, taskExecutor, this.moduleAppProvider, this.displayProvider, rendererTask, aggregate);
        SingleSourceFactory clockSource0 = new SingleSourceFactory(clockPair, 0);
        Dependency labelScoped26 = Dependency.of(new ScopedFactory(labelState, 26));
        // Two plain entries, a clock source and a label scope, gathered into the label set for
        // managerProvider.
        DependencyListBuilder labelBuilder = DependencyList.create(2, 0);
        labelBuilder.add(clockSource0);
        labelBuilder.add(labelScoped26);
        DependencyList labels = labelBuilder.build();
        Dependency labelSet = Dependency.of(new SetFactory(labels, 15));
        // A nullable instance wrapper over null, filling the seventh slot of managerProvider.
        InstanceFactory emptyInstance = InstanceFactory.createNullable(null);
        ClientHolder contextClient24 = new ClientHolder(context, 24);
        NetworkStateDependency networkState = baseDependencies.networkState;
        ClientHolder networkStateClient = new ClientHolder(networkState, 25);
        NetworkPolicyDependency networkPolicy = baseDependencies.networkPolicy;
        Dependency networkConfig = baseDependencies.networkConfig;
        // networkFactory is linked twice: with a context client for managerProvider, and with an
        // app module client for the network adapter.
        MutableFactory networkFactory = new MutableFactory(context, networkPolicy, networkStateClient, networkConfig, displayMetrics);
        LinkedFactory contextNetwork = new LinkedFactory(contextClient24, networkFactory, 18);
        ClientHolder appModuleClient = new ClientHolder(this.appModuleProvider, 22);
        LinkedFactory appModuleNetwork = new LinkedFactory(appModuleClient, networkFactory, 16);
        MultiSourceFactory networkAdapter = new MultiSourceFactory(context, this.serviceLocator, appModuleNetwork, taskExecutor, eventDefaults, this.displayProvider);
        // A single entry keyed "Network", wrapped as a named provider map and then linked with
        // handlerSet.
        LinkedHashMap adapterMap = CollectionUtils.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        NamedProviderMap adapters = new NamedProviderMap(adapterMap);
        LinkedFactory adapterHandlers = new LinkedFactory(adapters, handlerSet, 17);
        // The top node: it gathers the request, service and loader assemblies, the setting
        // commands, the label set, the network links and the adapter handlers.
        this.managerProvider = Dependency.of(new ManagerAssembly(requestAssembly, this.serviceLocator, serviceTasks, settingCommands, loaderAssembly, labelSet, emptyInstance, contextNetwork, serviceAssembly, adapterHandlers, this.moduleAppProvider));
        // The remaining fields read only locals and fields already built above, so their order
        // among themselves is free.
        this.storageClient8 = new ClientHolder(storageSource, 8);
        this.cache20 = new SparseCache(20);
        this.clockCallback26 = new CallbackFactory(clockPair, 26);
        this.storageClient6 = new ClientHolder(storageSource, 6);
        this.appExecutor5 = new ExecutorSource(appContextModule, 5);
        Dependency taskDefaults = Dependency.of(TaskDefaults.INSTANCE);
        this.taskDefaultsScope = new ScopedFactory(taskDefaults, 11);
        // Built directly from appModule, without going through serviceLocator.
        this.settingsFactory = new SettingsFactory(appModule);
        this.appExecutor10 = new ExecutorSource(appContextModule, 10);
        this.clockCallback27 = new CallbackFactory(clockPair, 27);
        this.labelScoped25 = Dependency.of(new ScopedFactory(labelState, 25));
        this.storageClient13 = new ClientHolder(storageSource, 13);
        this.appExecutor4 = new ExecutorSource(appContextModule, 4);
        this.cache22 = new SparseCache(22);
        this.clockCallback25 = new CallbackFactory(clockPair, 25);
        this.labelScoped23 = Dependency.of(new ScopedFactory(labelState, 23));
        this.storageClient12 = new ClientHolder(storageSource, 12);
        this.appExecutor1 = new ExecutorSource(appContextModule, 1);
        this.cache24 = new SparseCache(24);
        this.cache26 = new SparseCache(26);
        this.appExecutor13 = new ExecutorSource(appContextModule, 13);
        this.clockCallback28 = Dependency.of(new CallbackFactory(clockPair, 28));
        this.flagModuleSource1 = Dependency.of(new SingleSourceFactory(flagModuleHistory, 1));
        this.labelScoped27 = Dependency.of(new ScopedFactory(labelState, 27));
        this.aggregateClient1 = Dependency.of(new ClientHolder(aggregateContent, 1));
        this.boundStorageClient = new ClientHolder(moduleBindings, storageSource);
        this.appExecutor6 = new ExecutorSource(appContextModule, 6);
        // Unlike the numbered caches, this one is built from appContextModule.
        this.appContextCache = new SparseCache(appContextModule);
        this.workerClient18 = Dependency.of(new ClientHolder(workerPair, 18));
        this.serviceStateClient27 = Dependency.of(new ClientHolder(serviceStateVersion, 27));
        ClientHolder storageClient11 = new ClientHolder(storageSource, 11);
        ExecutorSource appExecutor12 = new ExecutorSource(appContextModule, 12);
        // No plain entries and two providers, matching the arguments 0 and 2.
        DependencyListBuilder storageBuilder = DependencyList.create(0, 2);
        storageBuilder.addProvider(storageClient11);
        storageBuilder.addProvider(appExecutor12);
        DependencyList storageEntries = storageBuilder.build();
        this.storageSet = Dependency.of(new SetFactory(storageEntries, 14));
        this.appExecutor0 = new ExecutorSource(appContextModule, 0);
        this.emptyFactory = new EmptyFactory();
        this.appExecutor3 = new ExecutorSource(appContextModule, 3);
        ExecutorSource appExecutor8 = new ExecutorSource(appContextModule, 8);
        // No plain entries and one provider, matching the arguments 0 and 1.
        DependencyListBuilder executorBuilder = DependencyList.create(0, 1);
        executorBuilder.addProvider(appExecutor8);
        DependencyList executors = executorBuilder.build();
        this.executorSet = Dependency.of(new SetFactory(executors, 7));
        this.cache25 = new SparseCache(25);
        this.cache23 = new SparseCache(23);
    }
}
