/*
 * Builds one shared Gson that reads and writes only @Expose fields, formats dates with
 * milliseconds and a UTC offset, and turns java.util.regex.Pattern values into and out of their
 * source text. Every caller receives the same instance from getInstance.
 */
package com.belnovel.common;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.regex.Pattern;

/**
 * The SDK's Gson: only @Expose fields are read and written, dates in ISO 8601, and a regex
 * pattern as its source text.
 */
public final class GsonUtil {

    private static final TypeAdapter<Pattern> PATTERN_ADAPTER = new TypeAdapter<Pattern>() {
        @Override
        public void write(final JsonWriter out, final Pattern value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.pattern());
            }
        }

        @Override
        public Pattern read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // The two flags are separate bits, so adding them equals OR-ing them: a pattern
            // written as "abc" is read back matching "ABC" too, whatever flags it was written
            // with.
            return Pattern.compile(in.nextString(), Pattern.CASE_INSENSITIVE + Pattern.UNICODE_CASE);
        }
    };

    /**
     * XXX writes the offset as +02:00, or as Z for UTC; Gson instances are thread-safe, so one
     * instance serves all threads.
     */
    private static final Gson INSTANCE = new GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
        .registerTypeAdapter(Pattern.class, PATTERN_ADAPTER)
        .create();

    private GsonUtil() {
    }

    @NonNull
    public static Gson getInstance() {
        return INSTANCE;
    }
}
