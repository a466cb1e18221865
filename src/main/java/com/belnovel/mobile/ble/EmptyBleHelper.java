package com.belnovel.mobile.ble;

/**
 * Intentionally empty.
 */
public final class EmptyBleHelper {
}
