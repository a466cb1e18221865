package com.valtarel.me.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Java date format and parse are not thread-safe. This wrapper keeps one
 * formatter per thread to avoid the problem.
 */
public class ThreadLocalSimpleDateFormat extends ThreadLocal<SimpleDateFormat> {

    @NonNull
    private final String pattern;
    /**
     * Null means the default locale, read when each thread first creates its formatter.
     */
    @Nullable
    private final Locale locale;

    /**
     * Creates a per-thread formatter for the given pattern using the default locale.
     */
    public ThreadLocalSimpleDateFormat(@NonNull String pattern) {
        this(pattern, null);
    }

    public ThreadLocalSimpleDateFormat(@NonNull String pattern, @Nullable Locale locale) {
        this.pattern = pattern;
        this.locale = locale;
    }

    @Override
    protected SimpleDateFormat initialValue() {
        SimpleDateFormat simpleDateFormat;
        if (locale != null) {
            simpleDateFormat = new SimpleDateFormat(pattern, locale);
        } else {
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        }
        return simpleDateFormat;
    }

    @NonNull
    public String threadLocalFormat(@NonNull Date date) {
        return get().format(date);
    }

    /**
     * Throws ParseException when the start of the string does not fit the pattern.
     */
    @NonNull
    public Date threadLocalParse(@NonNull String string) throws ParseException {
        return get().parse(string);
    }

}
