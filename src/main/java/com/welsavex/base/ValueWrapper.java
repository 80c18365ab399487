/*
 * Passes its processor to SettingsBuilder and adds no behaviour of its own.
 */
package com.welsavex.base;

public final class ValueWrapper extends SettingsBuilder {

    public ValueWrapper(Processor processor) {
        super(processor);
    }

}
