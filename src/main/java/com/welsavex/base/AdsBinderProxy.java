/*
 * Wraps a binder and interface descriptor as the ads binder interface via the proxy base.
 */
package com.welsavex.base;

import android.os.IBinder;

public final class AdsBinderProxy extends BinderProxyBase implements AdsBinderInterface {
    public AdsBinderProxy(IBinder iBinder, String descriptor) {
        super(iBinder, descriptor);
    }
}
