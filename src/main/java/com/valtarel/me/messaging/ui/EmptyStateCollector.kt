@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.valtarel.me.messaging.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyStateCollector(
    private val fragment: MessagesFragment,
) : FlowCollector<Boolean> {

    // Hides the attachment list when it is empty and disables sending while the input is blank.
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; state is read from the adapter and input on each emission.
        if (fragment.attachmentAdapter.itemCount == 0) {
            fragment.binding.attachmentsList.visibility = View.GONE
        }
        with(fragment.binding) {
            if (newMessageInput.text.isEmpty()) {
                // Only disables; nothing here re-enables the button.
                sendMessageButton.isEnabled = false
                sendMessageButton.isClickable = false
            }
        }
    }
}
