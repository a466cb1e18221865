/*
 * Holds the procedure-dates subscription in a StateFlow and saves edited dates. onSaveClicked
 * checks connectivity, and patchSubscription then copies the current value with the new dates,
 * publishes it, converts it to a DTO and sends it through ProceduresRepository.patchTask. Results
 * reach the caller only through the two callbacks, which also receive a coroutine scope.
 */
package com.valtarel.me.procedures

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bolts.Task
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.model.toDto
import com.valtarel.me.util.hasNetworkConnection
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class ProcedureDatesEntryViewModel(
    subscription: ProcedureDatesSelectionData,
) : ViewModel() {

    /**
     * Starts from the constructor's subscription and is overwritten before the patch is sent, so
     * observers see the new dates even when the patch later fails.
     */
    private val mutableSubscription = MutableStateFlow(subscription)
    private val subscriptionFlow: StateFlow<ProcedureDatesSelectionData> = mutableSubscription

    fun getSubscription(): StateFlow<ProcedureDatesSelectionData> = subscriptionFlow

    /**
     * The Boolean given to onPatchFailed is true only for a missing network connection, and false
     * when the patch task ends with an error.
     */
    fun onSaveClicked(
        context: Context,
        procedureDate: Date?,
        dischargeDate: Date?,
        onPatchFailed: (Boolean, CoroutineScope) -> Unit,
        onPatchSuccess: (CoroutineScope) -> Unit,
    ) {
        viewModelScope.launch {
            launch {
                val hasNetworkConnection = hasNetworkConnection()
                if (hasNetworkConnection) {
                    patchSubscription(
                        context = context,
                        procedureDate = procedureDate,
                        dischargeDate = dischargeDate,
                        onPatchFailed = onPatchFailed,
                        onPatchSuccess = onPatchSuccess,
                    )
                } else {
                    // Passes the scope of the inner launch, so the caller can start follow-up work
                    // from it.
                    onPatchFailed(true, this)
                }
            }
        }
    }

    private fun CoroutineScope.patchSubscription(
        context: Context,
        procedureDate: Date?,
        dischargeDate: Date?,
        onPatchFailed: (Boolean, CoroutineScope) -> Unit,
        onPatchSuccess: (CoroutineScope) -> Unit,
    ) {
        launch {

            // build updated subscription
            val updatedSubscription = mutableSubscription.value.copy().apply {
                // save updated dates first
                // - set procedure date, falling back to the discharge date when none is given
                this.procedureDate = procedureDate ?: dischargeDate

                // - set discharge date when it is defined
                dischargeDate?.let {
                    // The discharge date is changed only when one is given. For example, with no
                    // procedure date and discharge date D, both fields become D.
                    this.dischargeDate = it
                }
            }

            mutableSubscription.value = updatedSubscription
            val updatedSubscriptionDto = mutableSubscription.value.toDto()

            ProceduresRepository.patchTask(
                context = context,
                procedureSubscription = updatedSubscriptionDto,
            ).continueWith({
                // The continuation runs on Task.UI_THREAD_EXECUTOR, so both callbacks run on the
                // UI thread.
                if (it.error != null) {
                    onPatchFailed(false, this@patchSubscription)
                } else {
                    onPatchSuccess(this@patchSubscription)
                }
            }, Task.UI_THREAD_EXECUTOR)
        }
    }
}
