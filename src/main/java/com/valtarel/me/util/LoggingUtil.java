/*
 * Thin wrappers over Timber; exceptions are always logged at ERROR priority.
 */
package com.valtarel.me.util;

import timber.log.Timber;

public final class LoggingUtil {

    /**
     * Same values as the DEBUG, ERROR and INFO priorities in android.util.Log.
     */
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;

    public static void log(int logType, String message) {
        log(logType, null, message);
    }

    public static void log(int logType, Throwable throwable, String message) {
        Timber.log(logType, throwable, message);
    }

    public static void logException(Throwable ex) {
        Timber.log(ERROR, ex);
    }

}
