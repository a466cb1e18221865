/*
 * Converts between Date values and the text dates used by the API through one shared instance,
 * created on first use. Parsing tries a fixed list of patterns in order and returns the first
 * result that succeeds, while formatting always writes the date-only form. Every pattern uses the
 * US locale, so results do not depend on the device language.
 */
package com.valtarel.me.common;

import androidx.annotation.NonNull;

import com.valtarel.me.util.ThreadLocalSimpleDateFormat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class APIDateFormat {

    /**
     * Created by the first getInstance call and reused for every later call.
     */
    private static APIDateFormat instance;

    @NonNull
    private final List<ThreadLocalSimpleDateFormat> formats = new ArrayList<>();

    @NonNull
    private final ThreadLocalSimpleDateFormat dateOnlyFormat;

    @NonNull
    public static APIDateFormat getInstance() {
        if (instance == null) {
            instance = new APIDateFormat();
        }

        return instance;
    }

    @NonNull
    public String format(@NonNull Date input) {
        return dateOnlyFormat.threadLocalFormat(input);
    }


    @NonNull
    public Date parse(@NonNull String input) throws IllegalArgumentException {
        // Order matters because the first pattern that parses wins, so the fuller timestamp
        // patterns come before the plain date pattern.
        for (ThreadLocalSimpleDateFormat format : formats) {
            try {
                return format.threadLocalParse(input);
            } catch (ParseException e) {
            }
        }

        // Reached only when every pattern failed, for example for "05/01/2020"; callers get an
        // unchecked exception rather than null.
        throw new IllegalArgumentException("Could not find an acceptable parse pattern");
    }

    private APIDateFormat() {

        formats.add(new ThreadLocalSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US));
        // Accepts a dot instead of a colon between minutes and seconds.
        formats.add(new ThreadLocalSimpleDateFormat("yyyy-MM-dd'T'HH:mm.ss'Z'", java.util.Locale.US));
        formats.add(new ThreadLocalSimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US));
        formats.add(new ThreadLocalSimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", java.util.Locale.US));
        formats.add(new ThreadLocalSimpleDateFormat("yyyy-MM-dd", java.util.Locale.US));

        dateOnlyFormat = new ThreadLocalSimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
    }


}
