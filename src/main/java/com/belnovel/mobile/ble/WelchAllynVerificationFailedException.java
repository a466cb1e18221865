package com.belnovel.mobile.ble;

/**
 * A Welch Allyn device dropped the connection during password verification: the pairing password
 * was refused.
 */
class WelchAllynVerificationFailedException extends RuntimeException {
    WelchAllynVerificationFailedException() {
        super("Welch Allyn password verification failed");
    }
}
