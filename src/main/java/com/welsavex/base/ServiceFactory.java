/*
 * Builds one of sixteen kinds of service object on demand, as a Provider whose get() switches on
 * the kind fixed at construction. Each instance stores five dependency sources in generic fields.
 * get() casts them to the module or provider types that kind expects, reads their values and
 * passes them to the target constructor. Most constructors hard-code the kind and place their
 * arguments in a different field order; three take the kind as a parameter. Kinds 3 and 8 hand off
 * to buildRequest() and buildConfig(), and kind 11 can return an executor that is already held.
 */
package com.welsavex.base;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.internal.ads.zzday;
import com.google.android.gms.internal.ads.zzegw;
import com.google.android.gms.internal.ads.zzeqp;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements Provider {
    /**
     * Chooses the get() branch. Values 0 to 14 have their own case, and any other value falls to
     * the default case.
     */
    public final int kind;
    /**
     * The field names do not fix what each field holds. For instance, contextProvider yields a
     * ContentSource in kind 1, a TimeSource in kind 2 and an AdSettings in kind 10, so each
     * branch's casts define what must be stored.
     */
    public final InstanceSource contextProvider;
    /**
     * Typed Object because some kinds keep a plain holder here, such as the ValueHolder of kind 11
     * or the InstanceHolder of kind 12. get() reads those through their fields rather than calling
     * get().
     */
    public final Object paramsProvider;
    public final InstanceSource sourceProvider;
    public final InstanceSource extraProvider;
    public final InstanceSource clientProvider;

    /**
     * Kind 11: paramsProvider may hold an already built RequestExecutor. sourceProvider bundles
     * the store, queue and reporter providers that get() combines into a CompositeHandler.
     */
    public ServiceFactory(ValueHolder paramsProvider, InstanceSource contextProvider, ExecutorDependencies sourceProvider, InstanceSource extraProvider, InstanceSource clientProvider) {
        this.kind = 11;
        this.paramsProvider = paramsProvider;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Kind 9: the argument order does not follow the field order; the second parameter goes to
     * extraProvider and the third to sourceProvider.
     */
    public ServiceFactory(ContextModule contextProvider, VersionInfoModule extraProvider, RequestModule sourceProvider, Provider paramsProvider, ScopedProvider clientProvider) {
        this.kind = 9;
        this.contextProvider = contextProvider;
        this.extraProvider = extraProvider;
        this.sourceProvider = sourceProvider;
        this.paramsProvider = paramsProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Kind 3, read by buildRequest(). The three RequestModule arguments supply config, tag and
     * registry, and the two ScopedProvider arguments supply the Identity and the trailing string.
     */
    public ServiceFactory(RequestModule sourceProvider, RequestModule clientProvider, ScopedProvider contextProvider, RequestModule paramsProvider, ScopedProvider extraProvider) {
        this.kind = 3;
        this.sourceProvider = sourceProvider;
        this.clientProvider = clientProvider;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.extraProvider = extraProvider;
    }

    /**
     * Kind 2: the RequestModule arguments give session info and config. The ScopedProvider
     * arguments give the time source, reporter and scheduler, in that order.
     */
    public ServiceFactory(RequestModule paramsProvider, RequestModule sourceProvider, ScopedProvider contextProvider, ScopedProvider extraProvider, ScopedProvider clientProvider) {
        this.kind = 2;
        this.paramsProvider = paramsProvider;
        this.sourceProvider = sourceProvider;
        this.contextProvider = contextProvider;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Kind 1: contextProvider yields the content source and extraProvider the scheduled executor.
     * paramsProvider is read for its component tag rather than through get().
     */
    public ServiceFactory(ScopedProvider contextProvider, RequestModule sourceProvider, ScopedProvider extraProvider, RequestModule paramsProvider, ScopedProvider clientProvider) {
        this.kind = 1;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
        this.extraProvider = extraProvider;
        this.paramsProvider = paramsProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Kind 5: the first three parameters are MapProviders, the fourth stays a raw InstanceSource,
     * and the fifth supplies the route config from its component.
     */
    public ServiceFactory(MapProvider extraProvider, MapProvider clientProvider, MapProvider paramsProvider, InstanceSource contextProvider, RouteConfigModule sourceProvider) {
        this.kind = 5;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
        this.paramsProvider = paramsProvider;
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Kind 8, read by buildConfig(). contextProvider must actually be a ContextModule and
     * clientProvider a GmsUtilModule, since buildConfig casts them.
     */
    public ServiceFactory(InstanceSource contextProvider, TelemetryModule paramsProvider, InstanceSource extraProvider, ConfigValuesModule sourceProvider, InstanceSource clientProvider) {
        this.kind = 8;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.extraProvider = extraProvider;
        this.sourceProvider = sourceProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Result for kind 3, a new zzday on each call. Only contextProvider and extraProvider are
     * resolved through get(). The three RequestModule fields are read for config, component tag
     * and component registry.
     */
    public zzday buildRequest() {
        RequestConfig duration = ((RequestModule) this.sourceProvider).config();
        String str = (String) ((RequestModule) this.clientProvider).component.tag;
        Identity dispatcher = (Identity) this.contextProvider.get();
        Registry registry = ((RequestModule) this.paramsProvider).component.registry();
        String data = (String) this.extraProvider.get();
        return new zzday(duration, str, dispatcher, registry, data);
    }

    /**
     * Apart from kind 11 reusing a held executor, every branch resolves its sources again and
     * constructs a new object on each call. The casts must match the objects the chosen
     * constructor stored; a mismatch throws ClassCastException at the cast.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 4 read the same five sources. They differ only in that
                // paramsProvider is a ClientInfoModule here and a ClientInfoHolder there, and in
                // the object returned.
                Context context = ((ContextModule) this.contextProvider).context();
                ClientInfo clientInfo = (ClientInfo) ((ClientInfoModule) this.paramsProvider).component.clientInfo;
                RequestConfig config = ((RequestModule) this.sourceProvider).config();
                VersionInfoParcel versionInfo = ((VersionInfoModule) this.extraProvider).versionInfo();
                SignalCollector collector = (SignalCollector) this.clientProvider.get();
                return new ClientInfoTask(context, clientInfo, config, versionInfo, collector);
            }
            case 1: {
                ContentSource source = (ContentSource) this.contextProvider.get();
                RequestConfig config = ((RequestModule) this.sourceProvider).config();
                ScheduledExecutorService scheduler = (ScheduledExecutorService) this.extraProvider.get();
                // The executor is read at call time from the static ExecutorHolder.executor rather
                // than from a field, as it also is in kinds 7 and 14.
                TaskExecutor executor = ExecutorHolder.executor;
                Checks.checkNotNull(executor);
                String tag = (String) ((RequestModule) this.paramsProvider).component.tag;
                ResultHandler handler = (ResultHandler) this.clientProvider.get();
                return new ScheduledLoader(source, config, scheduler, executor, tag, handler);
            }
            case 2: {
                SessionInfo session = ((RequestModule) this.paramsProvider).sessionInfo();
                RequestConfig config = ((RequestModule) this.sourceProvider).config();
                TimeSource timeSource = (TimeSource) this.contextProvider.get();
                Reporter reporter = (Reporter) this.extraProvider.get();
                ScheduledExecutorService scheduler = (ScheduledExecutorService) this.clientProvider.get();
                return new SessionTask(session, config, timeSource, reporter, scheduler);
            }
            case 3: {
                return this.buildRequest();
            }
            case 4: {
                Context context = ((ContextModule) this.contextProvider).context();
                ClientInfo clientInfo = (ClientInfo) ((ClientInfoHolder) this.paramsProvider).component.clientInfo;
                RequestConfig config = ((RequestModule) this.sourceProvider).config();
                VersionInfoParcel versionInfo = ((VersionInfoModule) this.extraProvider).versionInfo();
                SignalCollector collector = (SignalCollector) this.clientProvider.get();
                return new ClientInfoReporter(context, clientInfo, config, versionInfo, collector);
            }
            case 5: {
                // The maps come from extraProvider, clientProvider and paramsProvider in that
                // order, which is the argument order MapRouter receives. contextProvider is passed
                // on as a provider without being resolved.
                Map firstMap = ((MapProvider) this.extraProvider).get();
                Map secondMap = ((MapProvider) this.clientProvider).get();
                Map thirdMap = ((MapProvider) this.paramsProvider).get();
                RouteConfig routeConfig = (RouteConfig) ((RouteConfigModule) this.sourceProvider).component.routeConfig;
                Checks.checkNotNull(routeConfig);
                return new MapRouter(firstMap, secondMap, thirdMap, this.contextProvider, routeConfig);
            }
            case 6: {
                Context context = ((ContextModule) this.contextProvider).context();
                // The package name comes from a second context: the ContextModule wrapped as the
                // delegate of paramsProvider, not contextProvider.
                String packageName = ((ContextModule) ((DelegatingModule) this.paramsProvider).delegate).context().getPackageName();
                Checks.checkNotNull(packageName);
                VersionInfoParcel versionInfo = ((VersionInfoModule) this.extraProvider).versionInfo();
                SetupConfig setupConfig = (SetupConfig) this.clientProvider.get();
                String value = (String) this.sourceProvider.get();
                DeferredInitializer initializer = new DeferredInitializer(new ContextTask(context, 8));
                MessageBuilder builder = ClientVersionInfo.newBuilder();
                int buddyApkVersion = versionInfo.buddyApkVersion;
                builder.ensureMutable();
                ((ClientVersionInfo) builder.message).setBuddyApkVersion(buddyApkVersion);
                int clientJarVersion = versionInfo.clientJarVersion;
                builder.ensureMutable();
                ((ClientVersionInfo) builder.message).setClientJarVersion(clientJarVersion);
                // For example, isClientJar true gives jar mode 0 and false gives 2. All three
                // values are written onto builder.message, each after an ensureMutable call,
                // before build() produces the ClientVersionInfo for the VersionReportTask.
                int jarMode = versionInfo.isClientJar ? 0 : 2;
                builder.ensureMutable();
                ((ClientVersionInfo) builder.message).setJarMode(jarMode);
                ClientVersionInfo versionMessage = (ClientVersionInfo) builder.build();
                initializer.addTask(new VersionReportTask(setupConfig, packageName, versionMessage, value));
                return initializer;
            }
            case 7: {
                Context context = ((ContextModule) this.contextProvider).context();
                TaskExecutor executor = ExecutorHolder.executor;
                Checks.checkNotNull(executor);
                DefaultHandler handler = new DefaultHandler(19);
                AdSettings settings = (AdSettings) ((SettingsModule) this.extraProvider).component.settings;
                Checks.checkNotNull(settings);
                // paramsProvider is a DelegatingModule whose delegate must be a
                // ContactsQueryModule. The resulting ContactsQuery is wrapped in a TaskWrapper
                // before it goes to zzegw.
                ContactsQuery query = ((ContactsQueryModule) ((DelegatingModule) this.paramsProvider).delegate).get();
                TaskWrapper wrapper = new TaskWrapper(12, query);
                ArrayDeque queue = (ArrayDeque) this.clientProvider.get();
                StatusTracker tracker = (StatusTracker) this.sourceProvider.get();
                return new zzegw(context, executor, handler, settings, wrapper, queue, tracker);
            }
            case 8: {
                return this.buildConfig();
            }
            case 9: {
                Context context = ((ContextModule) this.contextProvider).context();
                VersionInfoParcel versionInfo = ((VersionInfoModule) this.extraProvider).versionInfo();
                RequestConfig config = ((RequestModule) this.sourceProvider).config();
                // Unlike kinds 0 and 4, ClientInfo here is resolved through paramsProvider's get()
                // rather than a component field. The result is a SignalCollector, the type those
                // kinds obtain from clientProvider.
                ClientInfo clientInfo = (ClientInfo) ((Provider) this.paramsProvider).get();
                Reporter reporter = (Reporter) this.clientProvider.get();
                return new SignalCollector(context, versionInfo, config, clientInfo, reporter);
            }
            case 10: {
                AdSettings settings = (AdSettings) this.contextProvider.get();
                LoadParams loadParams = ((LoadParamsModule) this.paramsProvider).component.loadParams();
                ResponseHandler responseHandler = ((ResponseHandlerModule) this.sourceProvider).handler;
                RequestExecutor requestExecutor = (RequestExecutor) this.extraProvider.get();
                Identity identity = (Identity) this.clientProvider.get();
                return new RequestDispatcher(settings, loadParams, responseHandler, requestExecutor, identity);
            }
            case 11: {
                // The store, operation queue and reporter come from the three providers inside
                // ExecutorDependencies rather than from the factory's own fields.
                TimeSource timeSource = (TimeSource) this.contextProvider.get();
                ExecutorDependencies dependencies = (ExecutorDependencies) this.sourceProvider;
                SessionStore store = (SessionStore) dependencies.storeProvider.get();
                OperationQueue operationQueue = (OperationQueue) dependencies.queueProvider.get();
                Reporter reporter = (Reporter) dependencies.reporterProvider.get();
                // These providers and the next two are all resolved before the held value is
                // checked. Their get() calls therefore run even when an existing executor is
                // returned.
                CompositeHandler handler = new CompositeHandler(store, operationQueue, reporter, 4);
                Identity identity = (Identity) this.extraProvider.get();
                ExecutionPolicy policy = (ExecutionPolicy) this.clientProvider.get();
                // Reuse an already created executor when one is held.
                RequestExecutor existing = (RequestExecutor) ((ValueHolder) this.paramsProvider).value;
                // For example, with a null value a fresh RequestExecutor is built on every call.
                // With a non-null value, that same object is returned each time.
                return existing == null ? new RequestExecutor(timeSource, handler, identity, policy) : existing;
            }
            case 12: {
                Context context = (Context) this.contextProvider.get();
                // HostConfig and the cache are read as plain fields of holder objects, while the
                // context, work queue and device state are resolved through get().
                HostConfig hostConfig = (HostConfig) ((InstanceHolder) this.paramsProvider).instance;
                WorkQueue workQueue = (WorkQueue) this.extraProvider.get();
                DeviceState deviceState = (DeviceState) this.clientProvider.get();
                CacheStore cache = (CacheStore) ((CacheModule) this.sourceProvider).component.cache;
                return new ContextualService(context, hostConfig, workQueue, deviceState, cache);
            }
            case 13: {
                Context context = (Context) this.contextProvider.get();
                // The client is read from ClientModule's component field, and AppInfo comes via
                // the delegate of a ForwardingModule, so paramsProvider must wrap an
                // AppInfoModule.
                zzbk client = (zzbk) ((ClientModule) this.extraProvider).component.client;
                ScreenInfo screenInfo = ((ScreenInfoModule) this.clientProvider).screenInfo();
                AppInfo appInfo = ((AppInfoModule) ((ForwardingModule) this.paramsProvider).delegate).appInfo();
                Reporter reporter = (Reporter) this.sourceProvider.get();
                return new zzeqp(context, client, screenInfo, appInfo, reporter);
            }
            case 14: {
                // Each ScheduledProbe built here gets its own new ProbeState.
                ProbeState state = new ProbeState();
                Context context = ((ContextModule) this.contextProvider).context();
                ScheduledExecutorService scheduler = (ScheduledExecutorService) this.extraProvider.get();
                TaskExecutor executor = ExecutorHolder.executor;
                Checks.checkNotNull(executor);
                // The timeout comes from clientProvider's FlagsModule component. The two booleans
                // come from the flags of two other FlagsModules, held in paramsProvider and
                // sourceProvider.
                int timeout = ((FlagsModule) this.clientProvider).component.timeout;
                boolean primaryEnabled = ((FeatureFlags) ((FlagsModule) this.paramsProvider).component.flags).primaryEnabled;
                boolean fallbackEnabled = ((FeatureFlags) ((FlagsModule) this.sourceProvider).component.flags).fallbackEnabled;
                return new ScheduledProbe(state, context, scheduler, executor, timeout, primaryEnabled, fallbackEnabled);
            }
            // Any kind without its own case lands here; for example, kind 15 or kind -1 builds an
            // EventPipeline.
            default: {
                EventHub hub = (EventHub) this.contextProvider.get();
                DeviceInfo deviceInfo = ((DeviceInfoModule) this.paramsProvider).deviceInfo();
                Context context = ((ContextModule) this.sourceProvider).context();
                TimeSource timeSource = (TimeSource) this.extraProvider.get();
                EventFilter filter = (EventFilter) this.clientProvider.get();
                return new EventPipeline(hub, deviceInfo, context, timeSource, filter);
            }
        }
    }

    /**
     * Result for kind 8. Each call resolves the prefs provider through get(), reads the other four
     * modules through their accessors, and builds a new Gateway.
     */
    public Gateway buildConfig() {
        Context dataSource = ((ContextModule) this.contextProvider).context();
        Telemetry searcher = ((TelemetryModule) this.paramsProvider).get();
        PrefsProvider connectionFactory = (PrefsProvider) this.extraProvider.get();
        ConfigValues executor = ((ConfigValuesModule) this.sourceProvider).configValues();
        zzj gmsClientSubscriptionHandler = ((GmsUtilModule) this.clientProvider).get();
        return new Gateway(dataSource, searcher, connectionFactory, executor, gmsClientSubscriptionHandler);
    }

    /**
     * Generic constructor: the caller picks the kind, and the arguments must have the types that
     * kind's branch casts to. Here the third argument becomes sourceProvider and the fourth
     * extraProvider.
     */
    public ServiceFactory(InstanceSource contextProvider, Provider paramsProvider, Provider sourceProvider, InstanceSource extraProvider, ScopedProvider clientProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.sourceProvider = sourceProvider;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Another order for a caller-chosen kind: the third argument goes to extraProvider, the fourth
     * to clientProvider and the fifth to sourceProvider.
     */
    public ServiceFactory(InstanceSource contextProvider, Provider paramsProvider, InstanceSource extraProvider, InstanceSource clientProvider, InstanceSource sourceProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.paramsProvider = paramsProvider;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Kind 7: contextProvider must be a ContextModule and extraProvider a SettingsModule, because
     * get() casts them. clientProvider yields the ArrayDeque and sourceProvider the StatusTracker.
     */
    public ServiceFactory(InstanceSource contextProvider, InstanceSource extraProvider, DelegatingModule paramsProvider, InstanceSource clientProvider, InstanceSource sourceProvider) {
        this.kind = 7;
        this.contextProvider = contextProvider;
        this.extraProvider = extraProvider;
        this.paramsProvider = paramsProvider;
        this.clientProvider = clientProvider;
        this.sourceProvider = sourceProvider;
    }

    /**
     * A third order for a caller-chosen kind: the third argument goes to clientProvider and the
     * fourth to paramsProvider. Callers must place each source by this order, not by the field
     * names.
     */
    public ServiceFactory(InstanceSource contextProvider, InstanceSource extraProvider, Provider clientProvider, Provider paramsProvider, InstanceSource sourceProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.extraProvider = extraProvider;
        this.clientProvider = clientProvider;
        this.paramsProvider = paramsProvider;
        this.sourceProvider = sourceProvider;
    }

}
