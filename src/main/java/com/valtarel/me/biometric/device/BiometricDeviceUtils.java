/*
 * Declares a final class that has no fields or methods.
 */
package com.valtarel.me.biometric.device;

public final class BiometricDeviceUtils {
}
