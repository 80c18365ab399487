/*
 * Wraps one delegate object and implements many callback, factory and observer interfaces by
 * casting that delegate to whatever type each method needs. The kind code is fixed at construction
 * and chooses which delegate a constructor builds. In build and initialize it also chooses the
 * branch that runs. A method only works when the delegate has the type it casts to; otherwise the
 * cast throws ClassCastException. getInstance lazily creates one kind-0 handler and keeps it in a
 * static field.
 */
package com.welsavex.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.microsoft.appcenter.crashes.Crashes;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DelegatingHandler
        implements
        MenuCallback,
        LoaderFactory,
        UriFetcherFactory,
        ResourceConverter,
        ViewCommand,
        ResultCallback,
        FontCallback,
        ChannelListener,
        ResponseObserver,
        StreamObserver,
        BoundsCallback,
        AssetFetcherFactory,
        SampleConsumer,
        TaskPoster,
        SignalSource {

    /**
     * Kind-0 handler created by getInstance; it is read and written only under the class lock
     * there.
     */
    public static DelegatingHandler instance;

    public static DelegatingHandler sharedInstance;

    public static final Object LOCK = new Object();

    /**
     * Chooses the delegate's construction and the branches taken in build and initialize; it never
     * changes after the constructor.
     */
    public final int kind;

    /**
     * Single target of every forwarded call; its runtime type depends on which constructor ran and
     * with what kind.
     */
    public final Object delegate;

    /**
     * Kinds 10, 14, 17 and 27 get their own delegates, and every other value builds a
     * connection-pool state; kind 14 nests a kind-17 handler, so its delegate in turn holds a
     * TimeWindow of 500L.
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10 -> this.delegate = new Payload(16);
            case 14 -> this.delegate = new DelegatingHandler(17);
            case 17 -> this.delegate = new TimeWindow(500L);
            case 27 -> this.delegate = new LinkedHashMap<>();
            default -> {
                TaskScheduler taskRunner = TaskScheduler.INSTANCE;
                TimeUnit timeUnit = TimeUnit.MINUTES;
                KotlinIntrinsics.checkNotNull("timeUnit", timeUnit);
                KotlinIntrinsics.checkNotNull("taskRunner", taskRunner);
                KotlinIntrinsics.checkNotNull("timeUnit", timeUnit);

                PoolState builder = new PoolState();
                // Five minutes becomes 5 × 60 × 1,000,000,000 = 300,000,000,000 nanoseconds.
                builder.keepAliveNanos = timeUnit.toNanos(5L);
                builder.cleanupQueue = taskRunner.createQueue();
                builder.cleanupTask =
                        new NamedTask(
                                builder, KotlinIntrinsics.stringPlus(HttpUtil.clientName, " ConnectionPool"), 2);

                // Starts with an empty ConcurrentLinkedQueue, so connections can be added and
                // removed from several threads without extra locking.
                builder.connections = new ConcurrentLinkedQueue<>();
                this.delegate = builder;
            }
        }
    }

    /**
     * Takes the delegate as given, so the caller must pair the kind with a delegate of the type
     * later calls cast to, such as an AssetManager when build is called on kind 4.
     */
    public DelegatingHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 15 wraps a new ContextService; any other kind shares the process-wide KeyValueStore,
     * creating it on first use, and initializes StateHolder with the same context.
     */
    public DelegatingHandler(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 15 ->
                    this.delegate = new ContextService(context, 1);
            default -> {
                // getInstance calls this with kind 0 while it holds the class lock, which
                // serializes this check on that path.
                if (KeyValueStore.instance == null) {
                    KeyValueStore.instance = new KeyValueStore(context, 10);
                }
                this.delegate = KeyValueStore.instance;
                StateHolder.initialize(context);
            }
        }
    }

    /**
     * Kind 1 handler whose delegate is the signal client supplied by a component built from the
     * config, context and options.
     */
    public DelegatingHandler(Context context, SignalConfig config, SignalOptions options) {
        this.kind = 1;
        // These getClass calls throw NullPointerException at once when context or config is null.
        context.getClass();
        config.getClass();
        SignalComponent component = new SignalComponent(config, context, options);
        this.delegate = (SignalClient) ((InstanceProvider) component.clientProvider).get();
    }

    public DelegatingHandler(TextView view) {
        this.kind = 11;
        this.delegate = new TextViewHelper(view);
    }

    /**
     * Kind 18 keeps a clone, so later writes to the caller's array do not reach the delegate.
     */
    public DelegatingHandler(int[] values) {
        this.kind = 18;
        this.delegate = values.clone();
    }

    public DelegatingHandler(StateHolder stateHolder) {
        this.kind = 19;
        this.delegate = ((StoredValue) stateHolder.value);
    }

    /**
     * Packs eight 4-bit values into one int, n0 in the lowest nibble up to n7 in the highest:
     * packFlags(1,2,3,4,5,6,7,8) gives 0x87654321. The parts are ORed, so a value above 15
     * overlaps the next nibble.
     */
    public static int packFlags(int n0, int n1, int n2, int n3, int n4, int n5, int n6, int n7) {
        return n0 | n1 << 4 | (n3 << 4 | n2) << 8 | ((n7 << 4 | n6) << 8 | (n5 << 4 | n4)) << 16;
    }

    /**
     * Lazy creation under the class lock means concurrent first calls all receive the same kind-0
     * object, whose delegate is the shared KeyValueStore.
     */
    public static final DelegatingHandler getInstance(Context context) {
        DelegatingHandler delegatingHandler;
        synchronized (DelegatingHandler.class) {
            if (instance == null) {
                instance = new DelegatingHandler(context, 0);
            }
            delegatingHandler = instance;
        }
        return delegatingHandler;
    }

    /**
     * Removes both vendor-scoped id entries under the same class lock that getInstance uses; it
     * only works when the delegate is the KeyValueStore.
     */
    private final void clearVendorScopedIds() {
        synchronized (DelegatingHandler.class) {
            KeyValueStore store = (KeyValueStore) this.delegate;
            store.remove("vendor_scoped_gpid_v2_id");
            store.remove("vendor_scoped_gpid_v2_creation_time");
        }
    }

    @Override
    public void onComplete() {
        ((StreamObserver) this.delegate).onComplete();
    }

    @Override
    public void onSubscribe(DisposableHandle disposable) {
        ((StreamObserver) this.delegate).onSubscribe(disposable);
    }

    /**
     * When a submenu closes, its whole root menu is closed with false first, and then the
     * controller's callback, if set, is told about the original menu.
     */
    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel subMenu) {
            subMenu.parent.getRootMenu().close(false);
        }
        MenuCallback callback = ((MenuController) this.delegate).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * A non-null str2 builds the entry from the two strings; otherwise it is built from the
     * delegate's context, str and index i.
     */
    @Override
    public SourceEntry createSource(int i, String str, String str2) {
        if (str2 != null) {
            return new DataSourceEntry(2, str, str2);
        }
        Context context = (Context) ((ContextHolder) this.delegate).context;
        return new DataSourceEntry(context, str, i, 2);
    }

    /**
     * Computes the index one before the given pager's current item and passes it to b on the
     * record's target pager, but only when that pager's G field is true; it returns true either
     * way.
     */
    @Override
    public boolean perform(View view) {
        ViewPager2 pager = (ViewPager2) view;
        CompositeRecord record = (CompositeRecord) this.delegate;
        // On item 0 this gives -1; no lower bound is applied here.
        int previousItem = pager.getCurrentItem() - 1;
        ViewPager2 viewPager2 = (ViewPager2) record.target;
        if (viewPager2.G) {
            viewPager2.b(previousItem);
        }
        return true;
    }

    /**
     * When the handler reference has been cleared (get returns null), code 54 is reported and the
     * event is dropped.
     */
    public void forwardTouchEvent(MotionEvent motionEvent) {
        TouchTracker tracker = ((SignalClient) this.delegate).touchTracker;
        TouchHandler handler = (TouchHandler) tracker.handlerRef.get();
        if (handler == null) {
            tracker.reporter.reportCode(54);
        } else {
            handler.onTouch(motionEvent);
        }
    }

    /**
     * Turns a permission-to-granted map into the parallel arrays the fragment callback expects,
     * with permissions[i] and grantResults[i] paired by the map's iteration order; for example,
     * {CAMERA=true, LOCATION=false} gives [PERMISSION_GRANTED, PERMISSION_DENIED], that is [0,
     * -1].
     */
    @Override
    public void onResult(Object obj) {
        Map map = (Map) obj;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList results = new ArrayList(map.values());
        int[] grantResults = new int[results.size()];
        for (int i = 0; i < results.size(); i++) {
            // A null value in the map would throw NullPointerException when it is unboxed.
            grantResults[i] = ((Boolean) results.get(i)).booleanValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        FragmentHost host = (FragmentHost) this.delegate;

        // Takes the oldest pending request. If none is queued, or its fragment is not found, only
        // a warning is logged; otherwise the fragment receives the results.
        LaunchRequest request = (LaunchRequest) host.launchedRequests.pollFirst();
        if (request == null) {
            Log.w(
                    "FragmentManager",
                    "No permissions were requested for " + this);
        } else {
            String who = request.who;
            Fragment fragment = host.store.findByWho(who);
            if (fragment == null) {
                Log.w(
                        "FragmentManager",
                        "Permission request result delivered for unknown Fragment " + who);
            } else {
                fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Start edge of the child including its decoration inset and top margin; for example, top 100,
     * inset 8 and margin 4 give 88.
     */
    @Override
    public int getChildStart(View view) {
        return view.getTop()
                - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.top
                - ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).topMargin;
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) this.delegate).getPaddingTop();
    }

    /**
     * Opening the controller's own menu always returns false; any other menu must be a
     * SubMenuModel or the cast throws, and the result is true only when the callback exists and
     * returns true.
     */
    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        MenuController controller = (MenuController) this.delegate;
        if (menu != controller.menu) {
            SubMenuModel subMenu = (SubMenuModel) menu;
            // Throws NullPointerException when the submenu has no item.
            subMenu.item.getClass();
            MenuCallback callback = controller.callback;
            if (callback != null && callback.onOpenSubMenu(menu)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bundles the entry with a StateHolder carrying this handler and the exception into a
     * BoundRunnable of variant 3, and hands it to the Crashes delegate's m.
     */
    @Override
    public void onFailure(LogEntry entry, Exception exc) {
        StateHolder stateHolder = new StateHolder(this, exc);
        Crashes crashes = (Crashes) this.delegate;
        crashes.m(new BoundRunnable(this, entry, stateHolder, 3));
    }

    /**
     * Same hand-off as onFailure, with a SuccessCallback of variant 10 in place of the exception
     * holder.
     */
    @Override
    public void onSuccess(LogEntry request) {
        SuccessCallback callback = new SuccessCallback(10, this);
        Crashes crashes = (Crashes) this.delegate;
        crashes.m(new BoundRunnable(this, request, callback, 3));
    }

    /**
     * The font target is refreshed with false only when applyTypeface returns true.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        FontTarget fontTarget = (FontTarget) this.delegate;
        if (fontTarget.applyTypeface(typeface)) {
            fontTarget.refreshState(false);
        }
    }

    /**
     * A null resource yields null; any other resource is wrapped together with the delegate
     * Resources.
     */
    @Override
    public ResourceRef transcode(ResourceRef resource, DecodeOptions options) {
        Resources resources = (Resources) this.delegate;
        if (resource == null) {
            return null;
        }
        return new DrawableResource(resources, resource);
    }

    /**
     * Under the dispatcher's monitor, nothing happens once the dispatcher is inactive; on the
     * dispatcher's own thread the task runs immediately, and from any other thread a
     * DeferredRunnable wrapping task and runnable is posted to its handler.
     */
    public void post(BoundRunnable task, Runnable runnable) {
        UiDispatcher dispatcher = (UiDispatcher) this.delegate;
        synchronized (dispatcher) {
            if (dispatcher.isActive()) {
                DeferredRunnable runnableToSend = new DeferredRunnable(dispatcher, task, runnable, 5);
                if (Thread.currentThread() == dispatcher.thread) {
                    task.run();
                } else {
                    dispatcher.handler.post(runnableToSend);
                }
            }
        }
    }

    /**
     * Turns an upstream error into a Payload(0) followed by onComplete. If delivering that payload
     * throws, the failure goes to the observer's onError. If that also throws, the inner error
     * goes through MiscUtils.throwIfFatal, and then both are reported together as a
     * CompositeException to AppContext.onError.
     */
    @Override
    public void onError(Throwable error) {
        StreamObserver observer = (StreamObserver) this.delegate;
        try {
            // A null error becomes a NullPointerException caught below, so it reaches
            // observer.onError instead of the payload.
            Objects.requireNonNull(error, "error == null");
            Payload payload = new Payload(0);
            observer.onNext(payload);
        } catch (Throwable failure) {
            try {
                observer.onError(failure);
            } catch (Throwable inner) {
                MiscUtils.throwIfFatal(inner);
                AppContext.onError(new CompositeException(failure, inner));
            }
            // Returning here skips onComplete, so on this path the observer gets onError and never
            // onComplete.
            return;
        }
        observer.onComplete();
    }

    /**
     * Kind 4 reads from the delegate AssetManager, 10 from the delegate Payload, 14 chains to the
     * nested kind-17 handler, and any other kind gets a DefaultLoader bound to this handler.
     */
    @Override
    public DataLoader build(CompositeRecord record) {
        return switch (this.kind) {
            case 4 -> new AssetDataLoader((AssetManager) this.delegate, 0, this);
            case 10 -> new PayloadLoader(1, (Payload) this.delegate);
            case 14 -> new ChainedLoader((DelegatingHandler) this.delegate);
            default -> new DefaultLoader(this);
        };
    }

    /**
     * Bottom of the usable area; for example, height 1000 with bottom padding 20 gives 980.
     */
    @Override
    public int getParentEnd() {
        ListLayoutManager layoutManager = (ListLayoutManager) this.delegate;
        return layoutManager.height - layoutManager.getPaddingBottom();
    }

    /**
     * Each non-null response is forwarded as a new Payload(0); a null response throws
     * NullPointerException before the observer sees anything.
     */
    @Override
    public void onNext(Object obj) {
        ApiResponse response = (ApiResponse) obj;
        StreamObserver observer = (StreamObserver) this.delegate;
        Objects.requireNonNull(response, "response == null");
        Payload payload = new Payload(0);
        observer.onNext(payload);
    }

    /**
     * Passes the sample time and buffer to LoaderCallback.dispatch together with the output tracks
     * held by the QueryBuilder delegate.
     */
    @Override
    public void consume(long timeUs, SampleBuffer buffer) {
        LoaderCallback.dispatch(
                timeUs,
                buffer,
                (OutputTrack[]) ((QueryBuilder) this.delegate).outputs);
    }

    @Override
    public Fetcher buildForUri(Uri uri) {
        return new UriFetcher((ContentResolver) this.delegate, uri, 0);
    }

    /**
     * Builds from the AssetManager passed in, not from the delegate.
     */
    @Override
    public Fetcher buildForAsset(AssetManager assetManager, String str) {
        return new AssetFetcher(assetManager, str, 1);
    }

    @Override
    public View getChildAt(int i) {
        return ((ListLayoutManager) this.delegate).getChildAt(i);
    }

    /**
     * End edge of the child including its decoration inset and bottom margin; for example, bottom
     * 200, inset 8 and margin 4 give 212.
     */
    @Override
    public int getChildEnd(View view) {
        return view.getBottom()
                + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.bottom
                + ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).bottomMargin;
    }

    /**
     * Same hand-off as onSuccess, using a SendCallback bound to this handler.
     */
    @Override
    public void onBeforeSending(LogEntry request) {
        SendCallback callback = new SendCallback(this);
        Crashes crashes = (Crashes) this.delegate;
        crashes.m(new BoundRunnable(this, request, callback, 3));
    }

    /**
     * Keys each entry by its first timestamp and keeps the first entry seen for a key. Entries
     * without timestamps are skipped, and a later entry with the same first timestamp never
     * replaces the earlier one. For example, adding entries that start at 20, then 10, then 20
     * leaves the keys in the order 20, 10.
     */
    public void addIfAbsent(TimedEntry entry) {
        long[] timestamps = entry.timestamps;
        if (timestamps.length > 0) {
            Map linkedHashMap = (LinkedHashMap) this.delegate;
            if (!linkedHashMap.containsKey(timestamps[0])) {
                ((LinkedHashMap) this.delegate).put(entry.timestamps[0], entry);
            }
        }
    }

    /**
     * Kind 0 clears the vendor-scoped ids. Every other kind starts the signal initializer under
     * its lock: only a call that finds ready null starts all signal tasks, combines their futures
     * into ready and then starts the follow-up tasks.
     */
    public void initialize() {
        switch (this.kind) {
            case 0:
                clearVendorScopedIds();
                break;
            default:
                SignalClient client = (SignalClient) this.delegate;
                SignalInitializer initializer = client.initializer;
                synchronized (initializer) {
                    // Later calls find ready already set and skip the startup.
                    if (initializer.ready == null) {
                        Set<SignalTask> tasks = (Set) initializer.signalTasks.get();
                        ArrayList arrayList = new ArrayList(tasks.size());
                        for (SignalTask task : tasks) {
                            arrayList.add(task.start());
                        }
                        EventReporter reporter = (EventReporter) initializer.reporterProvider.get();
                        // The combined future is transformed with FutureFunctions.DEFAULT on the
                        // initializer's executor, tracked by the reporter under code 2 and then
                        // published as ready.
                        PendingFuture combined = DensityUtils.transformAsync(
                                new CombinedFuture(ImmutableSequence.copyOf(arrayList), true),
                                FutureFunctions.DEFAULT,
                                initializer.executor);
                        reporter.trackFuture(2, combined);
                        initializer.ready = combined;
                        // Follow-up tasks start only after ready is assigned, and still inside the
                        // initializer lock.
                        for (SignalTask followUp : (Set<SignalTask>) initializer.followUpTasks.get()) {
                            followUp.start();
                        }
                        if (initializer.ready == null) {
                            throw null;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Needs initialize to have set ready on this client's initializer; otherwise the
     * NullPointerException is recorded on the event and rethrown. It waits on ContextFunction
     * applied to ready and returns its string. A timeout without cache returns "17", an execution
     * failure returns "3", and an interrupt returns an empty string. The finally block ends the
     * event and notifies the call tracker on every exit.
     */
    public String getGpid(Context context) {
        SignalClient client = (SignalClient) this.delegate;
        CallTracker callTracker = client.callTracker;
        EventReporter reporter = client.reporter;
        long cacheTimestamp = client.cacheTimestamp;
        // Within the cache window a shorter timeout applies and the cached value is the fallback.
        boolean useCache = client.cacheEnabled
                && System.currentTimeMillis() - cacheTimestamp <= client.cacheMaxAgeMs;
        ReportedEvent event = reporter.newEvent(3);
        try {
            event.begin();
            SignalInitializer initializer = client.initializer;
            PendingFuture ready;
            synchronized (initializer) {
                ready = initializer.ready;
                if (ready == null) {
                    throw null;
                }
            }
            // transform runs the function on the thread that completes ready, and get blocks the
            // caller until the result arrives or the chosen timeout passes.
            return (String) DensityUtils.transform(ready, new ContextFunction(client, 14, context), SameThreadExecutor.INSTANCE)
                    .get(useCache ? client.cacheTimeoutMs : client.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException timeout) {
            // Returns the cached value for cacheTimestamp; outside the window, code 56 is reported
            // instead.
            if (useCache) {
                return ((CachedSignalStore) client.cacheProvider.get()).read(cacheTimestamp);
            }
            reporter.reportCode(56);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            // Records the function's own failure rather than the wrapper; when getCause is null,
            // the wrapper itself is recorded.
            Throwable cause = e.getCause();
            if (cause == null) {
                cause = e;
            }
            event.fail(cause);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the interrupted wait cleared, so callers further up
            // can still see it.
            Thread.currentThread().interrupt();
            event.fail(e);
            return "";
        } catch (Throwable error) {
            event.fail(error);
            throw error;
        } finally {
            event.end();
            callTracker.onCallFinished();
        }
    }

    /**
     * Same flow as getGpid, with event type 5 and ViewFunction over str and view, but with no
     * cache fallback: it waits timeoutMs and reports code 58 on timeout.
     */
    public String getGpidForView(Context context, String str, View view) {
        SignalClient client = (SignalClient) this.delegate;
        CallTracker callTracker = client.callTracker;
        EventReporter reporter = client.reporter;
        ReportedEvent event = reporter.newEvent(5);
        try {
            event.begin();
            SignalInitializer initializer = client.initializer;
            PendingFuture ready;
            synchronized (initializer) {
                ready = initializer.ready;
                if (ready == null) {
                    throw null;
                }
            }
            return (String) DensityUtils.transform(ready, new ViewFunction(client, context, str, view, 8), SameThreadExecutor.INSTANCE)
                    .get(client.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException timeout) {
            reporter.reportCode(58);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause == null) {
                cause = e;
            }
            event.fail(cause);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            event.fail(e);
            return "";
        } catch (Throwable error) {
            event.fail(error);
            throw error;
        } finally {
            event.end();
            callTracker.onCallFinished();
        }
    }
}
