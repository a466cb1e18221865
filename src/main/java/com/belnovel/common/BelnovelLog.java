/*
 * Routes log calls from the static level methods through one replaceable Logger, which by default
 * writes to android.util.Log. Each call runs emit, which gets a tag from resolveTag, checks the
 * level and the global switch, builds the text with formatMessage plus any stack trace, and hands
 * it to writeChunked. writeChunked splits long text before passing it to the logger. The tag is
 * either a one-shot per-thread tag from setNextTag or the caller's short class name read from a
 * synthetic stack trace. All state is static and process-wide, and nothing is written until
 * globalLoggingEnabled(true) is called and setLogLevel lowers the level below NONE.
 */
package com.belnovel.common;

import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class BelnovelLog {

    // Priorities 2 to 7 are the numbers android.util.Log uses for VERBOSE through ASSERT, so
    // DEFAULT_LOGGER passes them to Log.println unchanged.
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int WTF = 7;
    // As the level, NONE filters out every call, because no priority reaches Integer.MAX_VALUE.
    public static final int NONE = Integer.MAX_VALUE;

    //region Definitions

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VERBOSE, DEBUG, INFO, WARN, ERROR, WTF, NONE})
    @interface LogMarker {}

    // Stack frame read by resolveTag: frame 0 is resolveTag, 1 is emit and 2 is the public level
    // method, so for a direct call such as d("x") frame 3 is the method that made that call.
    private static final int CALLER_FRAME_INDEX = 3;

    private static final int MAX_TAG_LENGTH = 23;
    // Matches a trailing "$" plus digits, the anonymous-class suffix, so "Foo$2" loses it, while a
    // named nested class such as "Outer$Inner" keeps its suffix.
    private static final Pattern ANONYMOUS_SUFFIX_PATTERN = Pattern.compile("\\$\\d+$");

    // Per-thread one-shot tag; resolveTag removes it on first use, so it tags only the next log
    // call made on that thread.
    private static final ThreadLocal<String> nextTag = new ThreadLocal<>();

    //endregion

    //region Loggers

    private static boolean loggingEnabled;

    // Sink for finished output: it receives the priority, the resolved tag and one chunk of at
    // most 4000 characters.
    public interface Logger {

        void log(@LogMarker int priority, String tag, String message);
    }

    private static final Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void log(final @LogMarker int priority, final String tag, final String message) {
            Log.println(priority, tag, message);
        }
    };

    @SuppressWarnings("CanBeFinal")
    private static Logger logger = DEFAULT_LOGGER;
    // Starts at NONE, so nothing is written until setLogLevel lowers it, even with the global
    // switch on; a call passes when its priority is greater than or equal to this value.
    private static @LogMarker int logLevel = NONE;

    //endregion

    //region API

    private BelnovelLog() {}

    public static int getLogLevel() {
        return logLevel;
    }

    public static void globalLoggingEnabled(final boolean enabled){
        loggingEnabled = enabled;
    }

    // True only when the global switch is on and the level is below NONE; it checks no particular
    // priority.
    public static boolean on() {
        return loggingEnabled && logLevel < NONE;
    }

    public static void setLogLevel(final int level) {
        logLevel = level;
    }

    // A null argument restores DEFAULT_LOGGER; any other logger is reached through a forwarding
    // wrapper.
    public static void setLogger(final @Nullable Logger userLogger) {
        logger = userLogger == null ? DEFAULT_LOGGER : new Logger() {
            @Override
            public void log(final @LogMarker int priority, final String tag,
                            final String message) {
                userLogger.log(priority, tag, message);
            }
        };
    }

    // Replaces the automatic class-name tag for the next message from this thread only; the tag
    // becomes "BelnovelLog#" followed by this value.
    public static void setNextTag(final String tag) {
        nextTag.set(tag);
    }

    //region Verbose

    public static void v(@Nullable final Throwable throwable,
                         @Nullable final String message,
                         @Nullable final Object... args) {
        emit(VERBOSE, throwable, message, args);
    }

    public static void v(@Nullable final String message,
                         @Nullable final Object... args) {
        emit(VERBOSE, null, message, args);
    }

    //endregion

    //region Debug

    public static void d(@NonNull final byte[] input) {
        // Logs the bytes at DEBUG as lowercase hex.
        d(toHex(input));
    }

    // Each array becomes its own DEBUG entry, in list order.
    public static void d(@NonNull final List<byte[]> input) {
        for (final byte[] bytes : input) {
            d(bytes);
        }
    }

    public static void d(@NonNull final String header, byte[] bytes,
                         @Nullable final Object... args) {
        // The header and the hex are joined before formatting, so args fill format specifiers in
        // the header.
        d(header + " : " + toHex(bytes), args);
    }

    // Each byte becomes two lowercase hex digits and a space, and a negative byte prints unsigned,
    // so {0x0A, (byte) 0xFF} gives "0a ff ".
    @NonNull
    private static String toHex(final @NonNull byte[] bytes) {
        final StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            sb.append(String.format("%02x ", b));
        }
        return sb.toString();
    }

    public static void d(@Nullable final Throwable throwable,
                         @Nullable final String message,
                         @Nullable final Object... args) {
        emit(DEBUG, throwable, message, args);
    }

    public static void d(@Nullable final String message,
                         @Nullable final Object... args) {
        emit(DEBUG, null, message, args);
    }

    //endregion

    //region Info

    public static void i(@Nullable final Throwable throwable,
                         @Nullable final String message,
                         @Nullable final Object... args) {
        emit(INFO, throwable, message, args);
    }
    public static void i(@Nullable final String message,
                         @Nullable final Object... args) {
        emit(INFO, null, message, args);
    }

    //endregion

    //region Warn

    public static void w(@Nullable final Throwable throwable,
                         @Nullable final String message,
                         @Nullable final Object... args) {
        emit(WARN, throwable, message, args);
    }

    public static void w(@Nullable final String message,
                         @Nullable final Object... args) {
        emit(WARN, null, message, args);
    }

    //endregion

    //region Error

    public static void e(@NonNull final Throwable throwable) {
        // The throwable's own message becomes the text; when that message is null, emit logs the
        // stack trace alone.
        e(throwable, throwable.getMessage());
    }

    public static void e(@Nullable final Throwable throwable,
                         @Nullable final String message,
                         @Nullable final Object... args) {
        emit(ERROR, throwable, message, args);
    }

    public static void e(@Nullable final String message,
                         @Nullable final Object... args) {
        emit(ERROR, null, message, args);
    }

    //endregion

    //region WTF

    public static void wtf(@Nullable final Throwable throwable,
                           @Nullable final String message,
                           @Nullable final Object... args) {
        emit(WTF, throwable, message, args);
    }

    public static void wtf(@Nullable final String message,
                           @Nullable final Object... args) {
        emit(WTF, null, message, args);
    }

    //endregion

    //endregion

    //region Helpers

    private static String resolveTag() {
        // A pending tag from setNextTag wins and is cleared, so it cannot label a later call.
        final String tag = nextTag.get();
        if (tag != null) {
            nextTag.remove();
            return "BelnovelLog#" + tag;
        }
        // A fresh Throwable captures the current stack, so the caller's class can be read without
        // the caller passing it.
        final Throwable throwable = new Throwable();
        final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        // A stack shorter than expected has no caller frame to read, so an exception is thrown
        // instead of returning a wrong tag.
        if (stackTraceElements.length <= CALLER_FRAME_INDEX) {
            throw new IllegalStateException(
                    "Synthetic stacktrace didn't have enough elements: are you using proguard?");
        }
        return "BelnovelLog#" + classTag(stackTraceElements[CALLER_FRAME_INDEX]);
    }

    // Example: "com.app.ReaderImpl$1" loses "$1" through the pattern, then every "Impl", giving
    // "com.app.Reader", and the part after the last dot, "Reader", is kept; names over 23
    // characters are cut to their first 23.
    private static String classTag(final @NotNull StackTraceElement element) {
        final String tag = element.getClassName();
        final Matcher matcher = ANONYMOUS_SUFFIX_PATTERN.matcher(tag);
        String trimmedTag = matcher.find() ? matcher.replaceAll("") : tag;
        trimmedTag = trimmedTag.replace("Impl", "");
        final int classNameStart = trimmedTag.lastIndexOf('.') + 1;
        final String classNameWithoutPackage = trimmedTag.substring(classNameStart);
        if (classNameWithoutPackage.length() <= MAX_TAG_LENGTH) {
            return classNameWithoutPackage;
        }
        return classNameWithoutPackage.substring(0, MAX_TAG_LENGTH);
    }

    private static String formatMessage(@Nullable final String message,
                                        @Nullable final Object[] args) {
        // With no args the message is returned as is, so a literal '%' needs no escaping; with
        // args it goes through String.format.
        return (args.length == 0) ? message : String.format(message, args);
    }

    private static void writeChunked(final @LogMarker int priority, final String tag,
                                     final @NonNull String message) {
        // Splits recursively into 4000-character pieces, so a 9000-character message goes out as
        // 4000, 4000 and 1000 characters, in order, each with the same tag and priority.
        if (message.length() <= 4000) {
            logger.log(priority, tag, message);
            return;
        }
        writeChunked(priority, tag, message.substring(0, 4000));
        writeChunked(priority, tag, message.substring(4000));
    }

   private static void emit(final @LogMarker int priority,
                            @Nullable final Throwable throwable,
                            @Nullable final String message,
                            @Nullable final Object... args) {
       // --> We have to consume this tag no matter what
       final String tag = resolveTag();
       // The tag was taken before this filter, so a filtered call cannot leave it behind for a
       // later, unrelated message. Example: with level WARN, an INFO (4) call stops here, while
       // WARN and ERROR calls go on.
       if (priority >= logLevel && BelnovelLog.loggingEnabled) {
            String fullMessage = formatMessage(message, args);
            // Null or empty text with no throwable logs nothing; with a throwable, its stack trace
            // becomes the whole message.
            if (fullMessage == null || fullMessage.length() == 0) {
                if (throwable == null) {
                    return;
                } else {
                    fullMessage = stackTraceToString(throwable);
                }
            } else {
                // Text plus a throwable gives the text, a newline, then the stack trace.
                if (throwable != null) {
                    fullMessage += "\n" + stackTraceToString(throwable);
                }
            }
            writeChunked(priority, tag, fullMessage);
        }
    }

    // Prints the full trace, causes included, into an in-memory string; flush makes sure the
    // PrintWriter has passed everything on to the StringWriter.
    private static String stackTraceToString(final @NonNull Throwable throwable) {
        final StringWriter sw = new StringWriter(256);
        final PrintWriter pw = new PrintWriter(sw, false);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    //endregion
}
