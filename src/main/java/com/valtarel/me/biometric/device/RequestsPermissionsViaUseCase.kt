package com.valtarel.me.biometric.device

/**
 * Contract that declares that when invoking the [RequestPermissionsUseCase] methods in the activity
 * as opposed to the fragment, the activity must also provide the mechanism to deliver the result
 * back to a listener.
 */
interface RequestsPermissionsViaUseCase {
    /**
     * granted is true only when every requested permission was granted.
     */
    fun onPermissionsRequestCompleted(granted: Boolean)
}
