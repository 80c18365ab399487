/*
 * Gathers ad signals for one request from providers chosen by a comma-separated config value. It
 * reports the start, then begins from an immediate result. Each provider found by name is chained
 * onto that result with the background scheduler. A completion listener on a direct executor is
 * attached to the final handle before it is returned.
 */
package com.welsavex.base;

import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.internal.ads.zzecr;

import java.util.Map;

public final class SignalCollector implements SignalSource {
    public final Map providersByName;
    public final BackgroundExecutor scheduler;
    public final SignalReporter reporter;

    public SignalCollector(Map providersByName, BackgroundExecutor scheduler, SignalReporter reporter) {
        this.providersByName = providersByName;
        this.scheduler = scheduler;
        this.reporter = reporter;
    }

    @Override
    public final ResultHandle collectSignals(SignalRequest signalRequest) {
        this.reporter.reportStart(signalRequest);
        ResultHandle immediateResult = DensityUtils.immediateResult(new zzecr(3));
        // Names are trimmed before lookup, and names with no provider are skipped. Example: "a, b"
        // looks up "a" and "b".
        for (String name : ((String) zzbd.zzc().get(AdConfig.SIGNAL_PROVIDERS)).split(",")) {
            SignalProvider provider = (SignalProvider) this.providersByName.get(name.trim());
            if (provider != null) {
                // Providers are chained in list order, each onto the handle built so far.
                immediateResult = DensityUtils.chain(immediateResult, zzecr.class, new ProviderCall(provider, 7, signalRequest), this.scheduler);
            }
        }
        CompletionHandler completionHandler = new CompletionHandler(3, this);
        DirectExecutor executor = ExecutorHolder.directExecutor;
        // The returned handle is the same one the listener watches.
        immediateResult.addListener(new ResultListener(immediateResult, 0, completionHandler), executor);
        return immediateResult;
    }
}
