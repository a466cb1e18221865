package com.valtarel.me.util;

import timber.log.Timber;

public final class LoggingUtil {

    /**
     * These match android.util.Log priorities, which Timber takes as the level.
     */
    public static final int DEBUG = 3;
    public static final int ERROR = 6;
    public static final int INFO = 4;

    public static void log(int logType, String s) {
        log(logType, null, s);
    }

    public static void log(int logType, Throwable throwable, String s) {
        Timber.log(logType, throwable, s);
    }

    /**
     * Logged at ERROR with only the throwable and no message.
     */
    public static void logException(Throwable ex) {
        Timber.log(ERROR, ex);
    }

}
