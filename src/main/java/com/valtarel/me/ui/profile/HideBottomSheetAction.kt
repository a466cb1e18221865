/*
 * Hides a modal bottom sheet from a plain, non-suspending callback.
 */
package com.valtarel.me.ui.profile

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideBottomSheetAction(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // hide() suspends while the sheet animates, so invoke() returns before the sheet is gone.
        scope.launch {
            state.hide()
        }
    }
}
