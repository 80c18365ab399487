/*
 * Puts seven unrelated loading tasks in one Callable: the kind fixed at construction picks a
 * branch in call(), and each branch casts the four Object fields to its own types. Kind 0 turns a
 * JSON ad response into a NativeAdData after checking its template ids. Kind 1 waits on three
 * futures and joins their results. Kinds 2 and 3 fetch view or click signal strings, and kinds 4
 * and 5 gather signals into a map and encode it. Any other kind forwards a byte write to a sink,
 * and the branches share no state beyond the objects passed in.
 */
package com.welsavex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzatp;
import com.google.android.gms.internal.ads.zzatt;
import com.google.android.gms.internal.ads.zzenv;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class AdLoadCallable implements Callable {
    /**
     * Values 0 to 5 each have their own case, and every other value runs the write branch in
     * default.
     */
    public final int kind;
    /**
     * These four slots change meaning with kind: owner is a NativeAssetsLoader for kind 0, a
     * ServerRequest for kind 1 and a SignalProvider for kinds 2 and 3, while in kind 1 context,
     * view and data are all FutureHolders.
     */
    public final Object owner;
    public final Object context;
    public final Object view;
    public final Object data;

    public AdLoadCallable(Object owner, Object context, Object view, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
        this.view = view;
        this.data = data;
    }

    @Override
    public final Object call() throws zzatp, zzatt, zzenv, InterruptedException, ExecutionException {
        switch (this.kind) {
            case 0:
                NativeAssetsLoader loader = (NativeAssetsLoader) this.owner;
                AdResponseContext responseContext = (AdResponseContext) this.context;
                AdResponse response = (AdResponse) this.view;
                JSONObject jSONObject = (JSONObject) this.data;
                // The start timestamp goes into the loader's timing bundle only when the
                // NATIVE_ASSET_TIMING flag reads true.
                if (((Boolean) zzbd.zzc().getValue(AdFlags.NATIVE_ASSET_TIMING)).booleanValue()) {
                    Bundle bundle = ((RequestTimings) loader.requestTimings).bundle;
                    String eventKey = AdTimingEvent.NATIVE_ASSETS_LOADING_BASIC_START.getKey();
                    OutlineUtil.putTimestamp((AdClock) zzt.zzk(), bundle, eventKey);
                }
                NativeAdData adData = new NativeAdData();
                // A missing template_id becomes -1, which then fails the check below unless the
                // config lists "-1".
                int optInt = jSONObject.optInt("template_id", -1);
                synchronized (adData) {
                    adData.templateId = optInt;
                }
                adData.setCustomTemplateId(jSONObject.optString("custom_template_id"));
                JSONObject optJSONObject = jSONObject.optJSONObject("omid_settings");
                adData.setOmidPartnerName(optJSONObject != null ? optJSONObject.optString("omid_partner_name") : null);
                NativeAdConfig config = (NativeAdConfig) responseContext.state.adConfig;
                // Template ids are compared as strings, so id 2 passes only if templateIds holds
                // "2".
                int templateId = adData.getTemplateId();
                String num = Integer.toString(templateId);
                if (!config.templateIds.contains(num)) {
                    throw new zzenv(1, "Invalid template ID: " + templateId);
                }
                // Template 3 is the custom-template case: it needs a custom template id that the
                // config also allows, and other template ids skip this check.
                if (adData.getTemplateId() == 3) {
                    if (adData.getCustomTemplateId() == null) {
                        throw new zzenv(1, "No custom template id for custom template ad response.");
                    }
                    if (!config.customTemplateIds.contains(adData.getCustomTemplateId())) {
                        throw new zzenv(1, "Unexpected custom template id in the response.");
                    }
                }
                // A missing rating is stored as -1.0.
                adData.setStarRating(jSONObject.optDouble("rating", -1.0d));
                String optString = jSONObject.optString("headline", null);
                // The builder capacity adds 3 for the " : " separator, so prefix "P" and headline
                // "Sale" give "P : Sale".
                if (response.prefixHeadline) {
                    zzt.zzc();
                    String prefix = zzs.zzD();
                    optString = new StringBuilder(String.valueOf(prefix).length() + 3 + String.valueOf(optString).length()).append(prefix).append(" : ").append(optString).toString();
                }
                // The null fallback passed to optString leaves absent text assets null rather than
                // empty.
                adData.setAsset("headline", optString);
                adData.setAsset("body", jSONObject.optString("body", null));
                adData.setAsset("call_to_action", jSONObject.optString("call_to_action", null));
                adData.setAsset("store", jSONObject.optString("store", null));
                adData.setAsset("price", jSONObject.optString("price", null));
                adData.setAsset("advertiser", jSONObject.optString("advertiser", null));
                return adData;
            case 1:
                // Unlike kind 0, this timing bundle may be null, and the timestamp is then
                // skipped.
                if (((Boolean) zzbd.zzc().getValue(AdFlags.HTTP_RESPONSE_TIMING)).booleanValue()) {
                    Bundle bundle2 = ((ServerRequest) this.owner).timingBundle;
                    if (bundle2 != null) {
                        String eventKey2 = AdTimingEvent.HTTP_RESPONSE_READY.getKey();
                        OutlineUtil.putTimestamp((AdClock) zzt.zzk(), bundle2, eventKey2);
                    }
                }
                FutureHolder paramsHolder = (FutureHolder) this.data;
                FutureHolder jsonHolder = (FutureHolder) this.view;
                // Each get() blocks until its future finishes, in the order server response, JSON,
                // params. A failed future surfaces as ExecutionException, and no ParsedResponse is
                // built.
                ServerResponse serverResponse = (ServerResponse) ((FutureHolder) this.context).future.get();
                JSONObject json = (JSONObject) jsonHolder.future.get();
                RequestParams params = (RequestParams) paramsHolder.future.get();
                return new ParsedResponse(serverResponse, json, params);
            case 2:
                View view = (View) this.view;
                Activity activity = (Activity) this.data;
                SignalProvider provider = (SignalProvider) this.owner;
                Context context = (Context) this.context;
                // The result falls back to "" when there is no signal client (error 15004) or when
                // the client returns null (error 15007), so callers get a string and not null.
                String str = "";
                ErrorLogger errorLogger = provider.errorLogger;
                SignalClient client = provider.source.getClient();
                if (client == null) {
                    errorLogger.report(15004);
                } else {
                    String viewSignals = client.getViewSignals(context, view, activity);
                    if (viewSignals != null) {
                        str = viewSignals;
                    } else {
                        errorLogger.report(15007);
                    }
                }
                return str;
            case 3:
                SignalProvider provider2 = (SignalProvider) this.owner;
                Context context2 = (Context) this.context;
                String str2 = (String) this.view;
                View view2 = (View) this.data;
                // This follows the same fallback as kind 2, but a null click signal reports 15008,
                // and the last argument to getClickSignals is null.
                String str3 = "";
                ErrorLogger errorLogger2 = provider2.errorLogger;
                SignalClient client2 = provider2.source.getClient();
                if (client2 == null) {
                    errorLogger2.report(15004);
                } else {
                    String clickSignals = client2.getClickSignals(context2, str2, view2, null);
                    if (clickSignals != null) {
                        str3 = clickSignals;
                    } else {
                        errorLogger2.report(15008);
                    }
                }
                return str3;
            case 4:
                View view3 = (View) this.view;
                Activity activity2 = (Activity) this.data;
                final SignalCollector collector = (SignalCollector) this.owner;
                final Context context3 = (Context) this.context;
                // An IndexedTask of kind 5 fills this map inside reporter.runTimed under code
                // 20106. encode reads the map after runTimed returns, and the map is then cleared.
                final HashMap hashMap = new HashMap();
                final IndexedTask task = new IndexedTask(collector, hashMap, context3, view3, activity2, 5);
                collector.reporter.runTimed(20106, task);
                String encoded = collector.encode(hashMap);
                hashMap.clear();
                return encoded;
            case 5:
                SignalCollector collector2 = (SignalCollector) this.owner;
                Context context4 = (Context) this.context;
                String str4 = (String) this.view;
                View view4 = (View) this.data;
                // This mirrors kind 4, with a string argument in place of the Activity and an
                // IndexedTask of kind 6.
                HashMap hashMap2 = new HashMap();
                collector2.reporter.runTimed(20106, new IndexedTask(collector2, hashMap2, context4, view4, str4, 6));
                String encoded2 = collector2.encode(hashMap2);
                hashMap2.clear();
                return encoded2;
            default:
                // Any kind below 0 or above 5 lands here: the target and both byte arrays go to
                // the sink, and the call yields null.
                PendingWrite pendingWrite = (PendingWrite) this.owner;
                pendingWrite.sink.write((WriteTarget) this.context, (byte[]) this.view, (byte[]) this.data);
                return null;
        }
    }
}
