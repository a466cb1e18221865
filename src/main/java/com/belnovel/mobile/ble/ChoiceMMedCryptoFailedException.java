package com.belnovel.mobile.ble;

import java.util.Arrays;

/**
 * A ChoiceMMed device answered the pairing value with an unexpected crypto response.
 */
class ChoiceMMedCryptoFailedException extends RuntimeException {
    private final byte[] value;

    ChoiceMMedCryptoFailedException(final String message, final byte[] value) {
        super(message + ": " + Arrays.toString(value));
        this.value = value;
    }

    byte[] getValue() {
        return value;
    }
}
