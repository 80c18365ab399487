/*
 * Returns a new context built from the given themed context with the supplied configuration
 * applied, leaving the original context unchanged.
 */
package com.welsavex.base;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigurationUtils {
    public static Context createLocalizedContext(ThemedContext context, Configuration configuration) {
        Context createConfigurationContext;
        createConfigurationContext = context.createConfigurationContext(configuration);
        return createConfigurationContext;
    }
}
