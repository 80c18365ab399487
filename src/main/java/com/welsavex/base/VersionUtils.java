/*
 * Reports whether the device runs at least a given Android release, using the SDK level and, on
 * the level just below it, the preview codename. The release level or higher gives true, the level
 * just below is decided by isCodenameAtLeast, and anything lower gives false. The static block
 * asks the extensions helper for four extension versions on API 30 and up, and discards the
 * results.
 */
package com.welsavex.base;

import android.os.Build;

import java.util.Locale;

/**
 * Provides version utility methods.
 * <p>
 * Common usage:
 * <pre class="prettyprint">
 * // ...
 * if (VersionUtils.isAtLeastAndroid13()) {
 *     // Do Work...
 * } else {
 *     // Do Work...
 * }
 * </pre>
 */
public abstract class VersionUtils {

    public static final int DEFAULT_FLAGS = 0;

    public static final boolean isAtLeastAndroid12() {
        int apiLevel = Build.VERSION.SDK_INT;
        // Levels 31 and up return true at once. Level 30 defers to the codename check, and lower
        // levels return false.
        if (apiLevel < 31) {
            if (apiLevel >= 30) {
                KotlinIntrinsics.checkNotNullExpression("CODENAME", Build.VERSION.CODENAME);
                if (isCodenameAtLeast("")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final boolean isAtLeastAndroid13() {
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel < 33) {
            // Example: SDK 33 or 34 gives true, SDK 32 compares the codename with Tiramisu, and
            // SDK 31 gives false.
            if (apiLevel >= 32) {
                KotlinIntrinsics.checkNotNullExpression("CODENAME", Build.VERSION.CODENAME);
                if (isCodenameAtLeast("Tiramisu")) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public static final boolean isCodenameAtLeast(String codename) {
        String buildCodename = Build.VERSION.CODENAME;
        KotlinIntrinsics.checkNotNullValue("buildCodename", buildCodename);
        if (!"".equals(buildCodename)) {
            Locale locale = Locale.ROOT;
            KotlinIntrinsics.checkNotNullExpression("this as java.lang.String).toUpperCase(Locale.ROOT)", buildCodename.toUpperCase(locale));
            KotlinIntrinsics.checkNotNullExpression("this as java.lang.String).toUpperCase(Locale.ROOT)", codename.toUpperCase(locale));
            // Both sides are uppercased with Locale.ROOT, so the result does not depend on the
            // device locale. The comparison is lexicographic: UPSIDEDOWNCAKE against TIRAMISU
            // gives true because U sorts after T.
            if (buildCodename.toUpperCase(locale).compareTo(codename.toUpperCase(locale)) >= 0) {
                return true;
            }
        }
        return false;
    }

    static {
        ExtensionsApi30 extensions = ExtensionsApi30.INSTANCE;
        int apiLevel = Build.VERSION.SDK_INT;
        // Each call's result is dropped, and all four calls share the same API 30 guard.
        if (apiLevel >= 30) {
            extensions.getExtensionVersion(30);
        }
        if (apiLevel >= 30) {
            extensions.getExtensionVersion(31);
        }
        if (apiLevel >= 30) {
            extensions.getExtensionVersion(33);
        }
        if (apiLevel >= 30) {
            extensions.getExtensionVersion(1000000);
        }
    }
}
