package com.valtarel.me.me

/**
 * Receives the info bottom sheet's events: its done button and its closing.
 */
interface InfoBottomSheetLogging {
    fun onInfoSheetDoneButtonClicked()
    fun onInfoSheetDismissed()
}
