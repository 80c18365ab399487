/*
 * Runs one native ad render: call() blocks until the ad data and JS engine futures resolve, then
 * builds a graph of providers layered on the request's RenderComponentImpl and its app component,
 * merging the parent's listener collections with locally built entries. Construction only wires
 * nodes; values are pulled afterwards through the bindings, the two configurators and the native
 * ad delegate. A DelegateProvider closes a cycle in the graph, so its target is set before the
 * first get(). Optional timing stamps bracket the work in the request's timings bundle, and the
 * result is the NativeAd the delegate yields.
 */
package com.welsavex.base;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * All fields are final and set only by the constructor; call() copies them into locals and keeps
 * no other state on the instance.
 */
public final class RenderTaskCallable implements Callable {
    public final RenderRequest renderRequest;
    /**
     * Must complete with a NativeAdData; call() blocks on it and casts the result.
     */
    public final TrackedFuture dataFuture;
    /**
     * Must complete with a JsEngine, whose view binder, load future and executor are used once the
     * graph is built.
     */
    public final ResultFuture webViewFuture;
    public final ClickListener clickListener;
    public final ImpressionListener impressionListener;
    public final JSONObject json;
    public final zzb internalAdHelper;
    public final AdCallback adListener;

    /**
     * adListener arrives as AdCallbackImpl but is stored as AdCallback and is handed on to
     * NativeAdModule in call().
     */
    public RenderTaskCallable(RenderRequest renderRequest, TrackedFuture dataFuture, ResultFuture webViewFuture, ClickListener clickListener,
                                     ImpressionListener impressionListener, JSONObject json, zzb internalAdHelper, AdCallbackImpl adListener) {
        this.renderRequest = renderRequest;
        this.dataFuture = dataFuture;
        this.webViewFuture = webViewFuture;
        this.clickListener = clickListener;
        this.impressionListener = impressionListener;
        this.json = json;
        this.internalAdHelper = internalAdHelper;
        this.adListener = adListener;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        final RenderRequest renderRequest = this.renderRequest;
        ObservableFuture dataFuture = this.dataFuture;
        final Future webViewFuture = this.webViewFuture;
        final ClickListener clickListener = this.clickListener;
        final ImpressionListener impressionListener = this.impressionListener;
        final JSONObject json = this.json;
        final zzb internalAdHelper = this.internalAdHelper;
        final AdCallback adListener = this.adListener;
        // Ad data is awaited before the engine, so the call waits for whichever finishes last; a
        // null result is wrapped into the graph as is and first checked after construction.
        final NativeAdData adData = (NativeAdData) dataFuture.get();
        final JsEngine engine = (JsEngine) webViewFuture.get();
        Flag timingsFlag = Flags.renderTimingsEnabled;
        // The flag is read again at each of the three stamp points, so each stamp is written only
        // if the flag reads true at that moment.
        if ((Boolean) zzbd.zzc().get(timingsFlag)) {
            // Stamps the end of webview creation now that the engine future has resolved.
            Timings.putCurrentTime((WallClock) zzt.zzk(), renderRequest.timings.bundle, RenderTimingEvent.RENDERING_WEBVIEW_CREATION_END.key());
        }
        RenderComponent component = renderRequest.component;
        // A single ListenerModule wraps the caller's click and impression listeners; the four
        // ListenerModuleProvider views built from it below, with trailing arguments 0 through 3,
        // all read this one instance.
        ListenerModule listenerModule = new ListenerModule(clickListener, impressionListener, null);
        // Puts the resolved ad data into the graph as a provider so nodes can depend on it like
        // any other.
        ConstantProvider adDataProvider = new ConstantProvider(6, adData);
        // Bundles json, engine, helper and listener; four NativeAdModuleProvider nodes below read
        // from this one module.
        NativeAdModule nativeAdModule = new NativeAdModule(json, engine, internalAdHelper, adListener, 9);
        // The cast requires the component to be a RenderComponentImpl; any other implementation
        // throws ClassCastException here.
        RenderComponentImpl componentImpl = (RenderComponentImpl) component;
        // App-level providers such as executors, modules, clock and config come from this
        // component and are passed by reference into the nodes below.
        AppComponentImpl app = componentImpl.appComponent;
        // parent supplies at least one collection or entry to every ProviderSet below.
        RenderComponentImpl parent = componentImpl.parent;
        // environment is derived from the app's environment provider and feeds both assembled and
        // environmentBound.
        CachingProvider environment = CachingProvider.of(new DerivedProvider(app.environmentProvider, 14));
        ListenerModuleProvider listenerProvider = new ListenerModuleProvider(listenerModule, 0);
        NativeAdModuleProvider nativeAdModuleProvider = new NativeAdModuleProvider(nativeAdModule, 0);
        // Pairs the listener view with the native ad module view; wrappedListeners and
        // indexedListeners built from it are shared by several later nodes.
        CachingProvider pairedListeners = CachingProvider.of(new PairedProvider(listenerProvider, nativeAdModuleProvider, 10));
        WrappedProvider wrappedListeners = new WrappedProvider(pairedListeners, 13);
        // indexedListeners feeds the context binding, the load collection and both the ad event
        // and web view collections.
        CachingProvider indexedListeners = CachingProvider.of(new IndexedProvider(11, wrappedListeners));
        // contextBound joins the app context module, indexed listeners and the default shared
        // modules; appBound and environmentBound are both built on it.
        CachingProvider contextBound = CachingProvider.of(new TripleProvider(app.contextModule, indexedListeners, SharedModules.DEFAULT, 2));
        CachingProvider appBound = CachingProvider.of(new BinaryProvider(app.appModule, contextBound, 3));
        CachingProvider environmentBound = CachingProvider.of(new BinaryProvider(contextBound, environment, 4));
        // assembled joins environment, app and context bindings with both executors; the load, ad
        // event and web view collections and the native ad renderer all reuse it.
        CachingProvider assembled = CachingProvider.of(new FiveWayProvider(environment, appBound, app.executorProvider, environmentBound, app.mainExecutorProvider, 0));
        CachingProvider loadCollection = CachingProvider.of(new BinaryProvider(assembled, indexedListeners, 6));
        CachingProvider contextListeners = CachingProvider.of(new CombinedProvider(parent.contextProvider, listenerProvider, 1));
        CachingProvider loadEntry = CachingProvider.of(new SetEntryProvider(contextListeners, 18));
        // Each provider set takes single entries first, then whole collections.
        List loadEntries = new ArrayList<>(1);
        List loadCollections = new ArrayList<>(3);
        loadCollections.add(parent.loadListenersPrimary);
        loadCollections.add(parent.loadListenersSecondary);
        loadCollections.add(loadCollection);
        loadEntries.add(loadEntry);
        ProviderSet loadSet = new ProviderSet(loadEntries, loadCollections);
        CachingProvider loadListeners = CachingProvider.of(new ListenerSetProvider(loadSet, 3));
        // shared is paired with app.executorProvider seven times below, each with a different
        // trailing argument, giving one executor-backed node for each of the click, render,
        // impression, ad event, video, visibility and logging lists.
        CachingProvider shared = CachingProvider.of(SharedProviders.INSTANCE);
        CachingProvider clickExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 14));
        ListenerModuleProvider impressionProvider = new ListenerModuleProvider(listenerModule, 3);
        ListenerModuleProvider clickProvider = new ListenerModuleProvider(listenerModule, 2);
        CachingProvider appScoped = CachingProvider.of(new AppScopedProvider(app.appModule, 29));
        CachingProvider defaults = CachingProvider.of(DefaultProviders.INSTANCE);
        // versioned is reused by the timing provider, the binding assembly and both configurators.
        CachingProvider versioned = CachingProvider.of(new SixWayProvider(app.appModule, app.clockModule, appScoped, defaults, app.versionProvider, app.appContextProvider, 0));
        TimingProvider timingProvider = new TimingProvider(app.timingProvider, app.loaderProvider, listenerProvider, clickProvider, versioned, parent.adConfigProvider);
        CachingProvider timing = CachingProvider.of(timingProvider);
        SimpleModule primaryModule = new SimpleModule(4);
        SimpleModule secondaryModule = new SimpleModule(2);
        CachingProvider renderExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 19));
        CachingProvider empty = CachingProvider.of(EmptyProviders.INSTANCE);
        WrappedProvider wrappedEmpty = new WrappedProvider(empty, 17);
        List renderEntries = new ArrayList<>(2);
        List renderCollections = new ArrayList<>(1);
        renderCollections.add(parent.renderListeners);
        renderEntries.add(renderExecutorEntry);
        renderEntries.add(wrappedEmpty);
        // renderSet has no listener set of its own; it is combined with the listener and
        // impression views into renderListeners, which nativeView, renderEventEntry and the native
        // ad renderer depend on.
        ProviderSet renderSet = new ProviderSet(renderEntries, renderCollections);
        CachingProvider renderListeners = CachingProvider.of(new TripleProvider(renderSet, listenerProvider, impressionProvider, 6));
        // indexedImpressions is shared by nativeView, renderer, the native ad renderer and the web
        // view configurator.
        CachingProvider indexedImpressions = CachingProvider.of(new IndexedProvider(8, impressionProvider));
        // nativeView has to exist before the click, impression, event, metadata, lifecycle and
        // logging entries, since each of those six wraps it in a SetEntryProvider.
        NativeViewProvider nativeViewProvider = new NativeViewProvider(app.appModule, app.executorProvider, app.appContextProvider, impressionProvider, listenerProvider,
                parent.adRequestProvider, timing, primaryModule, secondaryModule, app.schedulerProvider, parent.adStateProvider, parent.adConfigProvider,
                parent.adUnitModule, renderListeners, indexedImpressions, parent.adEventSet);
        CachingProvider nativeView = CachingProvider.of(nativeViewProvider);
        SetEntryProvider nativeViewClickEntry = new SetEntryProvider(nativeView, 5);
        CachingProvider queued = CachingProvider.of(new CombinedProvider(listenerProvider, app.queueModule, 0));
        SetEntryProvider queuedEntry = new SetEntryProvider(queued, 24);
        // Entries keep the order they are added in: the parent's click listener first, then the
        // executor, native view and queue entries.
        List clickEntries = new ArrayList<>(4);
        List clickCollections = new ArrayList<>(2);
        clickEntries.add(parent.clickListener);
        clickCollections.add(parent.clickListenersPrimary);
        clickCollections.add(parent.clickListenersSecondary);
        clickEntries.add(clickExecutorEntry);
        clickEntries.add(nativeViewClickEntry);
        clickEntries.add(queuedEntry);
        ProviderSet clickSet = new ProviderSet(clickEntries, clickCollections);
        // clickListeners also feeds the visibility set through clickDerived, so visibility
        // handling depends on the click set as well.
        CachingProvider clickListeners = CachingProvider.of(new ListenerSetProvider(clickSet, 4));
        // One asset loader backs entries in the impression, ad event, report and asset logging
        // lists.
        CachingProvider assetLoader = CachingProvider.of(new AssetLoaderProvider(app.appModule, app.sdkInfoProvider, app.configProvider, impressionProvider,
                listenerProvider, app.identityProvider, SharedModules.DEFAULT));
        CachingProvider assetImpressionEntry = CachingProvider.of(new SetEntryProvider(assetLoader, 16));
        CachingProvider impressionExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 13));
        CachingProvider clickSignals = CachingProvider.of(new BinaryProvider(app.clickSignalsProvider, parent.renderingModule, 11));
        CachingProvider clickSignalsEntry = CachingProvider.of(new SetEntryProvider(clickSignals, 14));
        SetEntryProvider nativeViewImpressionEntry = new SetEntryProvider(nativeView, 4);
        // Five entries drawn from the parent, the asset loader, the executor pairing and the
        // native view, with three collections.
        List impressionEntries = new ArrayList<>(5);
        List impressionCollections = new ArrayList<>(3);
        impressionEntries.add(parent.impressionListenerPrimary);
        impressionEntries.add(parent.impressionListenerSecondary);
        impressionCollections.add(parent.impressionListenersPrimary);
        impressionCollections.add(parent.impressionListenersSecondary);
        impressionEntries.add(assetImpressionEntry);
        impressionEntries.add(impressionExecutorEntry);
        impressionCollections.add(clickSignalsEntry);
        impressionEntries.add(nativeViewImpressionEntry);
        ProviderSet impressionSet = new ProviderSet(impressionEntries, impressionCollections);
        CachingProvider impressionListeners = CachingProvider.of(new ListenerSetProvider(impressionSet, 0));
        CachingProvider adEventCollection = CachingProvider.of(new BinaryProvider(assembled, indexedListeners, 5));
        CachingProvider assetEventEntry = CachingProvider.of(new SetEntryProvider(assetLoader, 17));
        CachingProvider eventExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 16));
        DerivedProvider renderEventEntry = new DerivedProvider(renderListeners, 23);
        SetEntryProvider nativeViewEventEntry = new SetEntryProvider(nativeView, 7);
        // indexedAdData is the ad data seen by the ad data listeners, native ad renderer,
        // handlers, viewAssembly, every tracking node and nativeAdSource.
        IndexedProvider indexedAdData = new IndexedProvider(13, adDataProvider);
        // Ad data, the wrapped listener pair and the app executor combine into the last ad event
        // entry.
        CachingProvider adDataListeners = CachingProvider.of(new TripleProvider(indexedAdData, wrappedListeners, app.executorProvider, 8));
        WrappedProvider adDataEventEntry = new WrappedProvider(adDataListeners, 16);
        // The ad event set is the largest: seven entries, two of them the parent's, and three
        // collections.
        List adEventEntries = new ArrayList<>(7);
        List adEventCollections = new ArrayList<>(3);
        adEventEntries.add(parent.adEventListenerPrimary);
        adEventEntries.add(parent.adEventListenerSecondary);
        adEventCollections.add(parent.adEventListenersPrimary);
        adEventCollections.add(parent.adEventListenersSecondary);
        adEventCollections.add(adEventCollection);
        adEventEntries.add(assetEventEntry);
        adEventEntries.add(eventExecutorEntry);
        adEventEntries.add(renderEventEntry);
        adEventEntries.add(nativeViewEventEntry);
        adEventEntries.add(adDataEventEntry);
        ProviderSet adEventSet = new ProviderSet(adEventEntries, adEventCollections);
        CachingProvider adEventListeners = CachingProvider.of(new ListenerSetProvider(adEventSet, 2));
        SetEntryProvider nativeViewMetadataEntry = new SetEntryProvider(nativeView, 10);
        List metadataEntries = new ArrayList<>(1);
        List metadataCollections = new ArrayList<>(1);
        metadataCollections.add(parent.metadataListeners);
        metadataEntries.add(nativeViewMetadataEntry);
        ProviderSet metadataSet = new ProviderSet(metadataEntries, metadataCollections);
        CachingProvider metadataListeners = CachingProvider.of(new ListenerSetProvider(metadataSet, 19));
        CachingProvider timedListeners = CachingProvider.of(new CombinedProvider(listenerProvider, app.timingProvider, 2));
        SetEntryProvider appEventEntry = new SetEntryProvider(timedListeners, 3);
        List appEventEntries = new ArrayList<>(1);
        new ArrayList<>(1).add(parent.appEventListeners);
        appEventEntries.add(appEventEntry);
        CachingProvider videoExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 20));
        List videoEntries = new ArrayList<>(1);
        List videoCollections = new ArrayList<>(1);
        videoCollections.add(parent.videoListeners);
        videoEntries.add(videoExecutorEntry);
        ProviderSet videoSet = new ProviderSet(videoEntries, videoCollections);
        CachingProvider videoListeners = CachingProvider.of(new ListenerSetProvider(videoSet, 20));
        // contextListeners supplies both a load entry and a lifecycle entry, under different
        // trailing arguments.
        CachingProvider contextLifecycleEntry = CachingProvider.of(new SetEntryProvider(contextListeners, 19));
        SetEntryProvider nativeViewLifecycleEntry = new SetEntryProvider(nativeView, 8);
        // The parent's five lifecycle entries are added before the context and native view
        // entries, and its four collections make up the whole collections list.
        List lifecycleEntries = new ArrayList<>(7);
        List lifecycleCollections = new ArrayList<>(4);
        lifecycleEntries.add(parent.lifecycleListenerPrimary);
        lifecycleCollections.add(parent.lifecycleListenersPrimary);
        lifecycleEntries.add(parent.lifecycleListenerSecondary);
        lifecycleEntries.add(parent.lifecycleListenerTertiary);
        lifecycleCollections.add(parent.lifecycleListenersSecondary);
        lifecycleCollections.add(parent.lifecycleListenersTertiary);
        lifecycleCollections.add(parent.lifecycleListenersQuaternary);
        lifecycleEntries.add(parent.lifecycleListenerQuaternary);
        lifecycleEntries.add(parent.lifecycleListenerQuinary);
        lifecycleEntries.add(contextLifecycleEntry);
        lifecycleEntries.add(nativeViewLifecycleEntry);
        ProviderSet lifecycleSet = new ProviderSet(lifecycleEntries, lifecycleCollections);
        CachingProvider lifecycleListeners = CachingProvider.of(new ListenerSetProvider(lifecycleSet, 5));
        CachingProvider clickDerived = CachingProvider.of(new DerivedProvider(clickListeners, 22));
        SetEntryProvider clickVisibilityEntry = new SetEntryProvider(clickDerived, 12);
        CachingProvider visibilityExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 18));
        List visibilityEntries = new ArrayList<>(2);
        List visibilityCollections = new ArrayList<>(1);
        visibilityCollections.add(parent.visibilityListeners);
        visibilityEntries.add(clickVisibilityEntry);
        visibilityEntries.add(visibilityExecutorEntry);
        ProviderSet visibilitySet = new ProviderSet(visibilityEntries, visibilityCollections);
        CachingProvider visibilityListeners = CachingProvider.of(new ListenerSetProvider(visibilitySet, 9));
        new ArrayList<>(1).add(parent.reportListeners);
        CachingProvider assetReportEntry = CachingProvider.of(new SetEntryProvider(assetLoader, 15));
        List reportEntries = new ArrayList<>(1);
        reportEntries.add(assetReportEntry);
        CachingProvider loggingExecutorEntry = CachingProvider.of(new BinaryProvider(shared, app.executorProvider, 15));
        SetEntryProvider nativeViewLoggingEntry = new SetEntryProvider(nativeView, 6);
        List loggingEntries = new ArrayList<>(2);
        new ArrayList<>(1).add(parent.loggingListeners);
        loggingEntries.add(loggingExecutorEntry);
        loggingEntries.add(nativeViewLoggingEntry);
        CachingProvider assetLoggingEntry = CachingProvider.of(new SetEntryProvider(assetLoader, 11));
        List assetLoggingEntries = new ArrayList<>(1);
        assetLoggingEntries.add(assetLoggingEntry);
        // trackingProvider is the fourth view of the listener module and feeds active view
        // tracking and the three tracking nodes built later.
        ListenerModuleProvider trackingProvider = new ListenerModuleProvider(listenerModule, 1);
        ActiveViewProvider activeView = new ActiveViewProvider(listenerProvider, trackingProvider, parent.activeViewStateProvider, clickProvider, parent.viewabilityProvider);
        List activeViewEntries = new ArrayList<>(1);
        List activeViewCollections = new ArrayList<>(1);
        activeViewCollections.add(parent.activeViewListeners);
        activeViewEntries.add(parent.activeViewListener);
        // The active view set uses only the parent's listener and collection, with nothing local
        // added.
        ProviderSet activeViewSet = new ProviderSet(activeViewEntries, activeViewCollections);
        ListenerSetProvider activeViewListeners = new ListenerSetProvider(activeViewSet, 6);
        // renderer aggregates the load, lifecycle, active view and metadata sets with the shared
        // node and becomes the first dependency of nativeAdSource.
        RendererProvider renderer = new RendererProvider(impressionProvider, listenerProvider, loadListeners, lifecycleListeners, parent.activeViewMonitor,
                activeView, shared, activeViewListeners, metadataListeners, indexedImpressions, app.statsProvider);
        NativeAdModuleProvider nativeAdStateProvider = new NativeAdModuleProvider(nativeAdModule, 1);
        // The native ad state view is bound to the main executor before reaching the renderer.
        CachingProvider boundNativeAdState = CachingProvider.of(new BoundProvider(nativeAdStateProvider, app.mainExecutorProvider));
        CachingProvider webViewCollection = CachingProvider.of(new BinaryProvider(assembled, indexedListeners, 7));
        // No single entries here: the web view set is made only of the parent's collection and the
        // local web view collection.
        List webViewEntries = Collections.EMPTY_LIST;
        List webViewCollections = new ArrayList<>(2);
        webViewCollections.add(parent.webViewListeners);
        webViewCollections.add(webViewCollection);
        ProviderSet webViewSet = new ProviderSet(webViewEntries, webViewCollections);
        CachingProvider webViewListeners = CachingProvider.of(new TripleProvider(parent.contextProvider, webViewSet, listenerProvider, 7));
        CachingProvider nativeAdAssets = CachingProvider.of(new NativeAdModuleProvider(nativeAdModule, 2));
        CachingProvider nativeAdExtras = CachingProvider.of(new NativeAdModuleProvider(nativeAdModule, 3));
        // The native ad renderer takes twenty-five dependencies spanning the module views, ad data
        // and most listener sets; it is wrapped once and reused by viewQuad and nativeAdSource.
        NativeAdRendererProvider nativeAdRendererProvider = new NativeAdRendererProvider(parent.contextProvider, parent.assetsModule, nativeAdModuleProvider,
                nativeAdStateProvider, indexedAdData, app.schedulerProvider, adEventListeners, impressionListeners, videoListeners, listenerProvider,
                app.contextModule, parent.renderingModule, assembled, boundNativeAdState, app.mainExecutorProvider, webViewListeners, app.timingProvider,
                parent.adConfigProvider, app.settingsProvider, defaults, app.webViewFactoryProvider, renderListeners, nativeAdAssets, nativeAdExtras,
                indexedImpressions);
        CachingProvider nativeAdRenderer = CachingProvider.of(nativeAdRendererProvider);
        WrappedProvider wrappedRenderer = new WrappedProvider(nativeAdRenderer, 14);
        CachingProvider contextWrapped = CachingProvider.of(new WrappedProvider(app.contextModule, 15));
        // executorBound is shared by viewQuad and the web view configurator.
        ExecutorBoundProvider executorBoundProvider = new ExecutorBoundProvider(contextWrapped, app.executorProvider, parent.contextProvider, app.mainExecutorProvider, 0);
        CachingProvider executorBound = CachingProvider.of(executorBoundProvider);
        // The parent's native view provider, not the local nativeView, feeds viewQuad and
        // boundView.
        CachingProvider nativeViewSource = parent.nativeViewProvider;
        QuadProvider viewQuad = new QuadProvider((Dependency) nativeViewSource, (ValueFactory) nativeAdStateProvider, (Dependency) executorBound, (Dependency) wrappedRenderer, 3);
        BoundProvider boundView = new BoundProvider(nativeViewSource, nativeAdStateProvider);
        // handlers index a HandlerProvider over the ad data and are used by viewAssembly and
        // nativeAdSource.
        HandlerProvider handlerProvider = new HandlerProvider(indexedAdData, 0);
        CachingProvider handlers = CachingProvider.of(new IndexedProvider(12, handlerProvider));
        ViewAssemblyProvider viewAssembly = new ViewAssemblyProvider(app.clockModule, parent.renderingModule, wrappedListeners, indexedAdData, viewQuad,
                boundView, app.executorProvider, handlers);
        // Resolved once the native ad provider below is built, which depends on it in turn.
        DelegateProvider nativeAdDelegate = new DelegateProvider();
        // These tracking nodes, pairedDelegate and appViewAssembly hold nativeAdDelegate before it
        // has a target; the first get() in this method runs after setDelegate, so none of them
        // resolves it early.
        CachingProvider primaryTracking = CachingProvider.of(new TrackingProvider(trackingProvider, nativeAdDelegate, indexedAdData, 1));
        CachingProvider secondaryTracking = CachingProvider.of(new TrackingProvider(trackingProvider, nativeAdDelegate, indexedAdData, 0));
        QuadProvider configTrackingProvider = new QuadProvider(trackingProvider, nativeAdDelegate, indexedAdData, app.configProvider, 5);
        CachingProvider configTracking = CachingProvider.of(configTrackingProvider);
        CachingProvider pairedDelegate = CachingProvider.of(new PairedProvider(nativeAdDelegate, indexedAdData, 12));
        CachingProvider appViewAssembly = CachingProvider.of(new QuadProvider((Dependency) app.appModule, (Dependency) indexedAdData, (Dependency) viewAssembly, (ValueFactory) nativeAdDelegate, 4));
        OverlayProvider overlay = new OverlayProvider(app.appModule, parent.renderingModule);
        // nativeAdSource depends on the tracking, paired and view assembly nodes above, which
        // reach back to it through the delegate.
        NativeAdProvider nativeAdSource = new NativeAdProvider(renderer, app.executorProvider, indexedAdData, wrappedRenderer, viewAssembly, wrappedListeners,
                parent.assetsModule, primaryTracking, secondaryTracking, configTracking, pairedDelegate, appViewAssembly, overlay, app.schedulerProvider,
                app.contextModule, app.appModule, handlers, empty, app.consentProvider);
        // Points the delegate at nativeAdSource, closing the cycle; a get() moved above this call
        // would resolve a delegate with no target.
        DelegateProvider.setDelegate(nativeAdDelegate, CachingProvider.of(nativeAdSource));
        // A second ViewAssemblyProvider built from the impression, click and visibility sets; its
        // value is read once below as the BindingBundle.
        ViewAssemblyProvider bindingAssembly = new ViewAssemblyProvider(impressionListeners, clickListeners, parent.adUnitProvider, visibilityListeners,
                parent.adPositionProvider, listenerProvider, clickProvider, versioned);
        CachingProvider bindings = CachingProvider.of(bindingAssembly);
        CachingProvider contextCombined = CachingProvider.of(new CombinedProvider(parent.contextProvider, listenerProvider, 3));
        CachingProvider webViewConfigurator = CachingProvider.of(new FiveWayProvider(app.executorProvider, executorBound, contextCombined, versioned, indexedImpressions, 1));
        // viewConfigurator draws on the same listener sets plus the video set, config, timing and
        // identity, and is applied after the web view wiring.
        CachingProvider viewConfigurator = CachingProvider.of(new ConfiguratorProvider(impressionListeners, clickListeners, parent.adUnitProvider,
                visibilityListeners, parent.adPositionProvider, videoListeners, app.configProvider, app.timingProvider, app.identityProvider, versioned));
        if ((Boolean) zzbd.zzc().get(timingsFlag)) {
            // One timestamp serves as both the end of component creation and the start of web view
            // configuration, so no gap is recorded between them.
            long currentTimeMillis = System.currentTimeMillis();
            RenderTimings timings = renderRequest.timings;
            timings.bundle.putLong(RenderTimingEvent.RENDERING_AD_COMPONENT_CREATION_END.key(), currentTimeMillis);
            timings.bundle.putLong(RenderTimingEvent.RENDERING_CONFIGURE_WEBVIEW_START.key(), currentTimeMillis);
        }
        // core is read straight from the parent's provider field; it, the ad data and the engine
        // go through null checks before the click handler takes all three.
        NativeAdCore core = (NativeAdCore) parent.coreProvider.instance;
        Checks.checkNotNull(core);
        Checks.checkNotNull(adData);
        Checks.checkNotNull(engine);
        // The click handler receives appViewAssembly wrapped by CachingProvider.lazy rather than a
        // resolved value.
        LazyValue lazyViewAssembly = CachingProvider.lazy(appViewAssembly);
        CustomClickHandler customClickHandler = new CustomClickHandler(core, adData, engine, lazyViewAssembly);
        // The custom click route on the engine is registered only when the handler ends up with a
        // listener; otherwise the engine gets no handler for that path.
        if (customClickHandler.listener != null) {
            ((JsEngine) customClickHandler.engine).registerHandler("/nativeAdCustomClick", customClickHandler);
        }
        // First value pulled from the graph: resolving the bindings builds the impression, click
        // and visibility sets among others.
        final BindingBundle binding = (BindingBundle) bindings.get();
        final VisibilityTracker visibilityTracker = binding.visibilityTracker;
        ViewBinder viewBinder = engine.viewBinder;
        // Throws NullPointerException if the bundle has no visibility tracker, before anything is
        // bound to the engine.
        Objects.requireNonNull(visibilityTracker);
        VisibilityCallback visibilityCallback = new VisibilityCallback(0, visibilityTracker);
        // The bundle's click, impression, event and video handlers and the visibility callback are
        // all bound to the engine's view binder in one call.
        viewBinder.bind(binding.clickHandler, binding.impressionHandler, binding.eventHandler, binding.videoHandler, visibilityCallback);
        final ImpressionListener boundImpressionListener = binding.impressionListener;
        final AdEventListener eventListener = binding.eventListener;
        final ClickTracker clickTracker = binding.clickTracker;
        // The engine's load future is read under the engine's lock; if it is null, the bound
        // impression, event and click listeners are not attached by this path.
        synchronized (engine) {
            ObservableFuture loadFuture = engine.loadFuture;
            if (loadFuture != null) {
                ListenerAttachTask attachTask = new ListenerAttachTask(engine, boundImpressionListener, eventListener, clickTracker, 10);
                // attachTask is wrapped in a FutureListenerTask over loadFuture and registered on
                // it to run on the engine's executor.
                loadFuture.addListener(new FutureListenerTask(loadFuture, 0, attachTask), engine.executor);
            }
        }
        WebViewConfigurator configurator = (WebViewConfigurator) webViewConfigurator.get();
        AdWebView webView = adData.getWebView();
        // Without a web view the handler and listener wiring is skipped, but
        // viewConfigurator.configure below still runs.
        if (webView != null) {
            EventSource eventSource = configurator.eventSource;
            eventSource.attachView(webView.getView());
            // Two WebViewTasks over the same web view and the view tracker are registered on the
            // event source, all on the configurator's executor.
            WebViewTask webViewTask = new WebViewTask(webView, 1);
            Executor executor = configurator.executor;
            eventSource.addListener(webViewTask, executor);
            eventSource.addListener(new WebViewTask(webView, 0), executor);
            ViewTracker viewTracker = configurator.viewTracker;
            eventSource.addListener(viewTracker, executor);
            // The tracker also keeps a direct reference to the web view it listens for.
            viewTracker.webView = webView;
            AdWebViewClient client = webView.getClient();
            // Needs both the flag and a client; the existing /click handler is removed before the
            // new ClickHandler over the client's click signals is added, and the configurator's
            // click tracker is set on the client.
            if ((Boolean) zzbd.zzc().get(Flags.webViewClickHandlerEnabled) && client != null) {
                ClickTracker configuratorClickTracker = configurator.clickTracker;
                client.removeHandler("/click");
                ClickSignals signals = client.clickSignals;
                HandlerFactory defaultHandlers = Handlers.DEFAULT;
                client.addHandler("/click", new ClickHandler(signals, 0, configuratorClickTracker));
                client.setClickTracker(configuratorClickTracker, null, null);
            }
            // Track and untrack active view handlers share the configurator and differ only in
            // their trailing argument.
            webView.addHandler("/trackActiveViewUnit", new ActiveViewHandler(configurator, 0));
            webView.addHandler("/untrackActiveViewUnit", new ActiveViewHandler(configurator, 1));
            // The client takes the configurator's ad listener whenever it exists, whether or not
            // the click flag is on.
            if (client != null) {
                client.adListener = configurator.adListener;
            }
        }
        ((ViewConfigurator) viewConfigurator.get()).configure(renderRequest.adContext, adData.getResponse());
        if ((Boolean) zzbd.zzc().get(timingsFlag)) {
            Timings.putCurrentTime((WallClock) zzt.zzk(), renderRequest.timings.bundle, RenderTimingEvent.RENDERING_CONFIGURE_WEBVIEW_END.key());
        }
        // The result is whatever the delegate yields, which is the value from nativeAdSource, cast
        // to NativeAd.
        return (NativeAd) nativeAdDelegate.get();
    }
}
