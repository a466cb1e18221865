package com.valtarel.me.util;

import com.valtarel.me.WellframeApplication;

/**
 * Helper class for getting system services from the application context
 */
public final class ProviderUtils {


    /**
     * The cast is unchecked, so T must match the service registered under name, or a
     * ClassCastException occurs at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSystemService(final String name) {
        return (T) WellframeApplication.getInstance().getApplicationContext().getSystemService(name);
    }

}
