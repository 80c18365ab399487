/*
 * A SettingsBuilder that only forwards its SettingsMessage to the parent constructor.
 */
package com.welsavex.base;

public final class ProxyRequestHandler extends SettingsBuilder {
    public ProxyRequestHandler(SettingsMessage message) {
        super(message);
    }
}
