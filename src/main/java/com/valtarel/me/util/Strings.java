/*
 * Converts objects to text and joins them. toString dispatches on the input's type, reading
 * streams and readers fully through copyLarge and joining arrays and collections with ", ", while
 * join applies toString and notEmpty to each element, so the methods recurse into one another for
 * nested arrays and collections.
 */
package com.valtarel.me.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class Strings {

    private static final int BUFFER_SIZE = 4096;

    public static <T> String join(final String sep, final T... objs) {
        return join(sep, Arrays.asList(objs));
    }

    public static String toString(final Object obj) {
        return toString(obj, "");
    }

    /**
     * Null gives defaultValue; streams and readers are consumed to their end.
     */
    public static String toString(final Object input, final String defaultValue) {

        String string = defaultValue;

        if (input != null) {
            if (input instanceof InputStream) {
                string = toString((InputStream) input);
            } else if (input instanceof Reader) {
                string = toString((Reader) input);
            } else if (input instanceof Object[]) {
                string = join(", ", (Object[]) input);
            } else if (input instanceof Collection) {
                string = join(", ", (Collection<?>) input);
            } else {
                string = input.toString();
            }
        }

        return string;
    }

    /**
     * Decodes with the platform default charset and leaves the stream open.
     */
    public static String toString(InputStream inputStream) {
        StringWriter writer = new StringWriter();
        Reader reader = new InputStreamReader(inputStream);
        Strings.copy(reader, writer);
        return writer.toString();
    }

    public static String toString(Reader reader) {
        StringWriter writer = new StringWriter();
        Strings.copy(reader, writer);
        return writer.toString();
    }

    public static int copy(final Reader reader, final Writer writer) {
        final long count = copyLarge(reader, writer);
        // A count beyond Integer.MAX_VALUE is reported as -1, though every character was still
        // copied.
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(final Reader reader, final Writer writer) throws RuntimeException {
        try {
            final char[] buffer = new char[BUFFER_SIZE];
            long count = 0;
            int n;
            // Copies in 4096-char chunks until read returns -1; an IOException is rethrown as an
            // unchecked RuntimeException.
            while (-1 != (n = reader.read(buffer))) {
                writer.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean notEmpty(final Object value) {
        // Null, "" and whitespace-only values count as empty.
        return toString(value).trim().length() != 0;
    }

    public static <T> String join(final String sep, final Collection<T> objs) {
        if (objs == null || objs.isEmpty()) {
            return "";
        }
        Iterator<T> iter = objs.iterator();
        // The first element is always kept even when empty, while later empty ones are skipped
        // with their separator: ["a", "", "b"] gives "a, b", but ["", "b"] gives ", b".
        StringBuilder joined = new StringBuilder(toString(iter.next()));
        while (iter.hasNext()) {
            T token = iter.next();
            if (notEmpty(token)) {
                joined.append(sep).append(toString(token));
            }
            
        }
        return joined.toString();
    }

    public static String capitalize(String input) {

        // Null becomes ""; only the first character changes and the rest is left as is, so "aBC"
        // becomes "ABC" and "x" becomes "X".
        String string = toString(input);

        if (string.length() >= 2) {
            string = string.substring(0, 1).toUpperCase() + string.substring(1);
        } else if (string.length() >= 1) {
            string = string.toUpperCase();
        }

        return string;
    }

    public static String capitalizeWords(String input) {
        if (input.length() == 0) {
            return input;
        }
        // Splits on single spaces, so runs of spaces keep their width: "hello  world" yields
        // "hello", "", "world" and ends as "Hello  World" once the trailing space is trimmed.
        final String[] words = input.split(" ");
        final StringBuilder capitalizedInput = new StringBuilder();
        for (final String word : words) {
            if (word.length() > 0) {
                capitalizedInput.append(Character.toUpperCase(word.charAt(0)));
                capitalizedInput.append(word.substring(1));
            }
            capitalizedInput.append(" ");
        }
        return capitalizedInput.toString().trim();
    }
}
