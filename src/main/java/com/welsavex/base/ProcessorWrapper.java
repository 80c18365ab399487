/*
 * Passes its processor to SettingsBuilder and adds no behaviour of its own.
 */
package com.welsavex.base;

public final class ProcessorWrapper extends SettingsBuilder {

    public ProcessorWrapper(Processor processor) {
        super(processor);
    }
}
