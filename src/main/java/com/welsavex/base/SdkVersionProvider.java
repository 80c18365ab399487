/*
 * A shared singleton that returns SdkVersions.current() each time it is asked.
 */
package com.welsavex.base;

public final class SdkVersionProvider {
    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    public final int getVersion() {
        return SdkVersions.current();
    }
}
