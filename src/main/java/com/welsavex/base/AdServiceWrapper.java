/*
 * Wraps an AdService so failures from isEnabled and setEnabled come out as zzfjr. setEnabled
 * declares that exception, while isEnabled rethrows it through sneakyThrow, so callers get a zzfjr
 * without a throws clause.
 */
package com.welsavex.base;

import com.google.android.gms.internal.ads.zzfjr;

public final class AdServiceWrapper {
    public final AdService service;

    public AdServiceWrapper(AdService adService) {
        this.service = adService;
    }

    public final boolean isEnabled() {
        AdService adService = this.service;
        try {
            try {
                return adService.isEnabled();
            } catch (Throwable th) {
                throw new zzfjr(th);
            }
        } catch (Throwable th2) {
            // The outer catch receives the zzfjr built just above and rethrows it unchanged; the
            // cast in sneakyThrow is erased, so no ClassCastException can occur.
            throw sneakyThrow(th2);
        }
    }

    public final void setEnabled(boolean enabled) throws zzfjr {
        try {
            this.service.setEnabled(enabled);
        } catch (Throwable th) {
            throw new zzfjr(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
