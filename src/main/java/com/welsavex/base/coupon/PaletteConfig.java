/*
 * Plain holder for a palette setting: an enabled flag and a url, with a toString that prints both.
 */
package com.welsavex.base.coupon;

import androidx.annotation.Keep;

@Keep
public class PaletteConfig {

    public boolean enabled;
    public String url;

    @Override
    public String toString() {
        return "PaletteConfig{" +
                "enabled=" + enabled +
                ", url='" + url + '\'' +
                '}';
    }
}
