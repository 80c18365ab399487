/*
 * Runs app startup work only in the main process, where the package name equals the current
 * process name. In that process it forces EarlyInit's static setup, installs a toast delegate and
 * starts the Mobile Ads SDK at most once unless ads are disabled. initApp logs the version and
 * starts App Center with Analytics and Crashes.
 */
package com.welsavex.vcard.main.config;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.welsavex.base.AdInitListener;
import com.welsavex.base.AdManager;
import com.welsavex.base.AdSettings;
import com.welsavex.base.AppContext;
import com.welsavex.base.EarlyInit;
import com.welsavex.base.AppLogger;
import com.welsavex.base.ProcessInfo;
import com.welsavex.base.ToastConfig;
import com.welsavex.base.ToastyDelegate;
import com.welsavex.base.app.BaseApp;

public final class LibApp extends BaseApp {
	public static final int STATE_READY = 0;

	@Override public void onCreate() {
		super.onCreate();
		Context ctx = AppContext.get();
		String procName = ProcessInfo.currentProcessName();
		// Other processes return here, so they still get BaseApp's onCreate but skip early init,
		// toast and ad setup.
		if (!ctx.getPackageName().equals(procName)) return;

		// Reading the field loads the class so its static setup runs here
		Object unused = EarlyInit.INSTANCE;
		ToastConfig.getInstance().delegate = new ToastyDelegate(26);
		// getAndSet runs before the adsDisabled check, so the flag is set even when ads are off,
		// and any later pass never initializes ads.
		if (!AdManager.initialized.getAndSet(true) && !AdSettings.INSTANCE.adsDisabled) {
			AppLogger.INSTANCE.info("AdManager.init()");
			MobileAds.initialize(ctx, new AdInitListener());
		}
	}

	@Override public final void initApp() {
		AppLogger.INSTANCE.info("app onCreate: code = 2001, name = 2.0.1");
		AppCenter.start(this, Analytics.class, Crashes.class);
	}
}
