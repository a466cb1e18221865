package com.belnovel.common;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;

/**
 * Byte array helpers for device protocols.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /**
     * "55AA03" gives {0x55, 0xAA, 0x03}. An odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    @NonNull
    public static byte[] hexStringToByteArray(@NonNull final String hex) {
        final String clean = hex.trim();
        if (clean.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string has an odd length: " + clean);
        }
        final byte[] bytes = new byte[clean.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int high = Character.digit(clean.charAt(2 * i), 16);
            final int low = Character.digit(clean.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex string: " + clean);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * The bytes read as UTF-8 text, as devices send their string characteristics.
     */
    @NonNull
    public static String bytesToString(@NonNull final byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
