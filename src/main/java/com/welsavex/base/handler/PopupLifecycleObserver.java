/*
 * Package-private LifecycleObserver whose onCreate, onStart, onResume, onPause and onStop
 * callbacks do nothing; only onDestroy has a body.
 */
package com.welsavex.base.handler;

import com.welsavex.base.LifecycleObserver;
import com.welsavex.base.LifecycleOwner;
import com.welsavex.base.PopupConfig;

/**
 * Final, so no subclass can fill in the empty callbacks.
 */
final class PopupLifecycleObserver implements LifecycleObserver {

    @Override
    public final void onCreate(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {

    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        int config = PopupConfig.config;
        throw null;
    }
}
