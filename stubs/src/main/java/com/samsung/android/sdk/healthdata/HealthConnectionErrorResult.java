// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), which no registry
// here serves (Samsung ships it as a jar). Own code written from the app's call sites. Why
// connecting to Samsung Health failed.
package com.samsung.android.sdk.healthdata;

public class HealthConnectionErrorResult {
    private final int errorCode;

    public HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
