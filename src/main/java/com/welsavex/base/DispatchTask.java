/*
 * Runnable that performs one deferred action picked by kind. Kinds 0 and 1 hand an HTTP response
 * or error to a ResponseCallback, kind 2 stores an event through a named transport backend, and
 * kind 3 starts emoji font metadata loading on a given executor. Every other kind handles a
 * billing product-details result and fills in purchase dialogs. The three arg fields are cast in
 * run according to kind, so the objects passed in must have the types that kind expects or run
 * throws ClassCastException.
 */
package com.welsavex.base;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.welsavex.vcard.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object arg1, arg2, arg3;
    /**
     * Read only by kind 2; the four-argument constructor leaves it null, so a kind 2 task needs
     * the shortcut constructor or a later assignment.
     */
    public CallbackAction callback;

    /**
     * Shortcut for kind 2: arg1 is the scheduler, arg2 the query and arg3 the event. The action
     * is told the outcome: null once the event is stored, else the error.
     */
    public DispatchTask(EventScheduler scheduler, EventQuery query, CallbackAction action, EventSnapshot event) {
        kind = 2;
        callback = action;
        arg1 = scheduler;
        arg2 = query;
        arg3 = event;
    }

    public DispatchTask(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            {
                CallbackForwarder call = (CallbackForwarder) arg1;
                ResponseCallback callback = (ResponseCallback) arg2;
                HttpResponse response = (HttpResponse) arg3;
                // Callbacks receive the call wrapped by the forwarder, not the forwarder itself.
                ExecutorCall orig = (ExecutorCall) call.call;

                // A response that arrives after its delegate call was canceled is reported as a
                // failure with an IOException reading Canceled instead.
                if (orig.delegate.isCanceled()) {
                    callback.onFailure(orig, new IOException("Canceled"));
                } else {
                    callback.onResponse(orig, response);
                }
                return;
            }

            case 1:
            {
                CallbackForwarder call = (CallbackForwarder) arg1;
                ResponseCallback callback = (ResponseCallback) arg2;
                Throwable error = (Throwable) arg3;
                callback.onFailure((ExecutorCall) call.call, error);
                return;
            }

            case 2:
            {
                EventScheduler scheduler = (EventScheduler) arg1;
                EventQuery query = (EventQuery) arg2;
                String transportName = query.backendName;
                EventSnapshot event = (EventSnapshot) arg3;
                // This sits outside the try, so a null scheduler throws NullPointerException here
                // instead of reaching the callback.
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend transport = scheduler.backendRegistry.get(transportName);
                    // An unknown backend name is not thrown: it is logged and passed to the
                    // callback as an IllegalArgumentException naming the backend.
                    if (transport != null) {
                        EventSnapshot transformed = ((DefaultBackend) transport).decorate(event);
                        EventDatabase eventStore = scheduler.eventStore;
                        // The stored event is the one returned by decorate, not the original; the
                        // callback gets null only after runGuarded returns without throwing.
                        ScheduleTask action = new ScheduleTask(scheduler, query, transformed, 0);
                        ((GuardedEventDatabase) eventStore).runGuarded(action);
                        callback.accept(null);
                        return;
                    }
                    String message = "Transport backend '" + transportName + "' is not registered";
                    logger.warning(message);
                    callback.accept(new IllegalArgumentException(message));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.accept(e);
                    return;
                }
            }

            case 3:
            {
                EmojiLoaderTask self = (EmojiLoaderTask) arg1;
                LoaderCallback callback = (LoaderCallback) arg2;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) arg3;
                try {
                    FontEmojiConfig request = EmojiConfigFactory.create(self.context);
                    // Turning a null config into an exception sends it through the catch, which
                    // reports onFailed and shuts the executor down.
                    if (request == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader loader = (FontMetadataLoader) request.metadataLoader;
                    // The executor is handed to the loader under its lock before load is started.
                    synchronized (loader.lock) {
                        loader.executor = executor;
                    }
                    ((MetadataLoader) request.metadataLoader).load(new ExecutorLoaderCallback(callback, executor));
                    return;
                } catch (Throwable error) {
                    callback.onFailed(error);
                    executor.shutdown();
                    return;
                }
            }

            default:
            {
                BillingHelper helper = (BillingHelper) arg1;
                BillingResponse result = (BillingResponse) arg2;
                QueryResult queryResult = (QueryResult) arg3;
                List list = (List) queryResult.items;
                BillingHelper.log("onSkuDetailsResponse: code = %d, list: %s", result.responseCode, list);
                // Code 0 is taken as success. The whole list is scanned, so selectedProduct ends
                // as the last product whose id equals the configured one; for example, ids [a,
                // pro, pro] with pro configured select the third entry.
                if (result.responseCode == 0) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ProductInfo product = (ProductInfo) it.next();
                        Object companion = PurchaseCompanion.INSTANCE;
                        if (PurchaseConfig.getInstance().getProductId().equals(product.productId)) {
                            helper.selectedProduct = product;
                            BillingHelper.log(product.toString());
                        }
                    }
                } else {
                    BillingHelper.log(result.debugMessage);
                }
                // Dialogs are updated even when responseCode is not 0, from whatever list came
                // back; the size is read once and listeners are visited by index.
                ArrayList listeners = (ArrayList) helper.listeners;
                int size = listeners.size();
                int i = 0;
                while (i < size) {
                    PurchaseDialog adapter = (PurchaseDialog) listeners.get(i);
                    i++;
                    // Dialogs that already show a price are left alone, so a later response does
                    // not overwrite it.
                    if (adapter.priceLoaded) {
                        continue;
                    }
                    String priceStr = null;
                    // priceStr stays null when the list is null or empty, when nothing matches, or
                    // when the match has no price info.
                    if (list != null && !list.isEmpty()) {
                        Iterator it2 = list.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            ProductInfo productDetails = (ProductInfo) it2.next();
                            Object companion = PurchaseCompanion.INSTANCE;
                            // Only the first matching product is used.
                            if (PurchaseConfig.getInstance().getProductId().equals(productDetails.productId)) {
                                PriceInfo price = productDetails.getPriceInfo();
                                priceStr = price != null ? price.formattedPrice : null;
                                break;
                            }
                        }
                    }
                    // With a price, the text is shown, the progress view is hidden if present, and
                    // the button is enabled with the pay label; priceLoaded is set so later
                    // responses skip this dialog. Without a price, the view holder's
                    // onPriceUnavailable handles it.
                    if (priceStr != null) {
                        adapter.priceLoaded = true;
                        PurchaseViewHolder holder = adapter.viewHolder;
                        MaterialButton btn = holder.purchaseButton;
                        holder.priceText.setText(priceStr);
                        View pbView = holder.progressView;
                        if (pbView != null) {
                            pbView.setVisibility(View.GONE);
                        }
                        btn.setEnabled(true);
                        btn.setText(R.string.pay_purchase);
                    } else {
                        adapter.viewHolder.onPriceUnavailable();
                    }
                }
            }
        }
    }
}
