/*
 * Unchecked exception that wraps another throwable as its cause.
 */
package com.valtarel.me.storage;

public class EncryptionException extends RuntimeException{

    public EncryptionException(Throwable th) {
        super(th);
    }
}
