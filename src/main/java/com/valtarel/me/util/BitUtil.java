package com.valtarel.me.util;

public final class BitUtil {

    private BitUtil() {
        // hide constructor
    }

    /**
     * Checks if a flag is set.
     */
    public static boolean hasFlag(final int input, final int flag) {
        // True only when every bit of flag is set; a zero flag always gives true.
        return ((input & flag) == flag);
    }

}
