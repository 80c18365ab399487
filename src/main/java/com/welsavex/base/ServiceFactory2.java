/*
 * Provider whose create builds a new object on each call from the values of two ResultHolders,
 * chosen by kind. Kind 0 builds an AdContextInfo from a Context and a zzg, and kind 1 builds a
 * UserAgentProvider. Kind 2 builds a BackgroundContextTask, and any other kind an
 * ExecutorContextTask, both from a Context and an ExecutorService. Values are cast at creation
 * time, so the holders must already hold objects of the types the kind expects.
 */
package com.welsavex.base;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory2 implements Provider {
    public final int kind;
    public final ResultHolder factoryA, factoryB;

    public ServiceFactory2(ResultHolder factoryA, ResultHolder factoryB, int kind) {
        this.kind = kind;
        this.factoryA = factoryA;
        this.factoryB = factoryB;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
            {
                Context context = (Context) factoryA.value;
                zzg util = (zzg) factoryB.value;
                return new AdContextInfo(context, util);
            }

            case 1:
            {
                ExecutorService es = (ExecutorService) factoryA.value;
                VersionInfoSource versionInfoNetwork = (VersionInfoSource) factoryB.value;
                // The user-agent prefix is built from the OS release and device model; release R
                // and model M give "Mozilla/5.0 (Linux; Android R; M)".
                String deviceModel = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
                // The version info is read from its source once per create call and passed along
                // with the executor.
                return new UserAgentProvider(es, deviceModel, versionInfoNetwork.getInfo());
            }

            case 2:
            {
                Context application = (Context) factoryA.value;
                ExecutorService es2 = (ExecutorService) factoryB.value;
                return new BackgroundContextTask(application, es2);
            }

            default:
            {
                Context context2 = (Context) factoryA.value;
                ExecutorService es3 = (ExecutorService) factoryB.value;
                return new ExecutorContextTask(context2, es3);
            }
        }
    }
}
