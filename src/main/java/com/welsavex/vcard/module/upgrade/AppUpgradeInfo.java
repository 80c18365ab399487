/*
 * Holds four public fields describing an app upgrade, kept by @Keep from shrinker removal or
 * renaming, and prints them all through toString.
 */
package com.welsavex.vcard.module.upgrade;

import androidx.annotation.Keep;

@Keep
public class AppUpgradeInfo {
    public String downloadUrl;
    public String latestVersion;
    public int upgrade;
    public String desc;

    @Override
    public String toString() {
        // A null string field appears as the text null inside its quotes, because Java string
        // concatenation converts null that way.
        return "AppUpgradeInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", latestVersion='" + latestVersion + '\'' +
                ", upgrade=" + upgrade +
                ", desc='" + desc + '\'' +
                '}';
    }
}
