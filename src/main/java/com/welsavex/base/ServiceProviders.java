package com.welsavex.base;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/** Providers, created directly rather than looked up through a service loader. */
public abstract class ServiceProviders {
    /** The list of available providers. */
    public static final List providers;

    static {
        Iterator iterator;
        try {
            // Wrapped so that any failure building a provider surfaces as a
            // ServiceConfigurationError, the same error type a service loader raises.
            iterator = Arrays.asList(new DefaultServiceProvider[]{new DefaultServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        KotlinIntrinsics.checkNotNull("<this>", iterator);
        SequenceAdapter sequence = new SequenceAdapter(2, iterator);
        // Built once when the class loads; the list holds the single DefaultServiceProvider
        // created above.
        providers = SequenceUtils.toList(new OnceSequence(sequence));
    }
}
