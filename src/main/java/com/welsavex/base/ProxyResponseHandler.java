/*
 * A SettingsBuilder that only forwards its SettingsMessage to the parent constructor.
 */
package com.welsavex.base;

public final class ProxyResponseHandler extends SettingsBuilder {
    public ProxyResponseHandler(SettingsMessage message) {
        super(message);
    }
}
