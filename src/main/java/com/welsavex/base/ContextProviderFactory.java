/*
 * Builds a ContextualExecutor bound to the background executor and to the Context read from the
 * supplied ContextSource, reading the context again on each create call.
 */
package com.welsavex.base;

import android.content.Context;

public final class ContextProviderFactory implements ObjectFactory {
    public final ValueProvider contextProvider;

    public ContextProviderFactory(ContextSource contextSource) {
        this.contextProvider = contextSource;
    }

    @Override
    public final ContextualExecutor create() {
        TaskExecutor executor = AdExecutors.background;
        Checks.requireNonNull(executor);
        // The cast holds because the constructor only accepts a ContextSource.
        Context context = ((ContextSource) this.contextProvider).getContext();
        return new ContextualExecutor(executor, context, 1);
    }
}
