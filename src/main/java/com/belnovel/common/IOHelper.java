/*
 * Reads a whole InputStream into a UTF-8 string in 8 KB chunks and always closes the stream, even
 * when a read fails.
 */
package com.belnovel.common;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream helpers.
 */
public final class IOHelper {

    private IOHelper() {
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    @NonNull
    public static String readInputStreamToString(@NonNull final InputStream inputStream) throws IOException {
        // Naming the caller's stream in the try-with-resources is what closes it, so the caller
        // must not use it afterwards.
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding happens once at the end, so a multi-byte character split across two reads
            // still decodes correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
