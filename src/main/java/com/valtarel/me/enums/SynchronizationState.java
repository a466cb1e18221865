/*
 * Three synchronization states, unsynchronized, pending and synchronized, with no attached data or
 * behavior.
 */
package com.valtarel.me.enums;

public enum SynchronizationState {
    UNSYNCHRONIZED, PENDING, SYNCHRONIZED
}
