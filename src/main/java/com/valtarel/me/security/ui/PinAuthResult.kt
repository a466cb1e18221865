package com.valtarel.me.security.ui

/**
 * The result of opening the PinAuthBottomSheetDialog
 */
enum class PinAuthResult {
    // Authorization successful
    SUCCESS,

    // Authorization failed
    FAILED,

    // Authorization cancelled
    CANCELED;
}
