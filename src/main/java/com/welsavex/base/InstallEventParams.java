/*
 * Carries package and install details and writes them into the two bundles of a BundlePair: the
 * first bundle receives every field, the second only the package name and deep link.
 */
package com.welsavex.base;

import android.os.Bundle;

public final class InstallEventParams implements InstallParamsWriter {
    public final String packageName;
    public final Integer versionCode;
    public final String versionName;
    public final String deepLink;
    public final String installerPackageName;
    public final String initiatingPackageName;

    public InstallEventParams(
            String packageName,
            Integer versionCode,
            String versionName,
            String deepLink,
            String installerPackageName,
            String initiatingPackageName) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.deepLink = deepLink;
        this.installerPackageName = installerPackageName;
        this.initiatingPackageName = initiatingPackageName;
    }

    @Override
    public final void addParams(Object params) {
        // The cast assumes params is a BundlePair; any other type throws ClassCastException.
        Bundle bundle = ((BundlePair) params).first;
        BundleUtils.putString("pn", bundle, this.packageName);
        // versionCode is boxed, so it is written only when non-null; unboxing a null for putInt
        // would throw NullPointerException.
        if (this.versionCode != null) {
            bundle.putInt("vc", this.versionCode);
        }
        BundleUtils.putString("vnm", bundle, this.versionName);
        BundleUtils.putString("dl", bundle, this.deepLink);
        BundleUtils.putString("ins_pn", bundle, this.installerPackageName);
        BundleUtils.putString("ini_pn", bundle, this.initiatingPackageName);
    }

    @Override
    public final void addDeepLinkParams(Object params) {
        // Uses the same keys as addParams, so both bundles agree on the package name and deep link
        // entries.
        Bundle bundle = ((BundlePair) params).second;
        BundleUtils.putString("pn", bundle, this.packageName);
        BundleUtils.putString("dl", bundle, this.deepLink);
    }
}
