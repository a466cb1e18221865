/*
 * Drives retryWhen with a linear back-off, turning each error into a timer until maxRetries is
 * exceeded, then re-emitting the error.
 */
package com.belnovel.mobile.ble;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class RetryWithDelay implements Function<io.reactivex.Observable<? extends Throwable>, io.reactivex.Observable<?>> {
    private final int maxRetries;
    private final long retryDelayMillis;
    private int retryCount;

    RetryWithDelay(final int maxRetries, final long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    @Override
    public io.reactivex.Observable<?> apply(io.reactivex.Observable<? extends Throwable> attempts) {
        return attempts.flatMap(throwable -> {
            if (++retryCount <= maxRetries) {
                // Waits grow with the attempt number: with 250 ms and 2 retries, the waits are 250
                // ms then 500 ms, and a third error is passed on.
                return io.reactivex.Observable.timer(retryDelayMillis * retryCount,
                        TimeUnit.MILLISECONDS);
            }
            return io.reactivex.Observable.error(throwable);
        });
    }

}
