/*
 * Listens, only between onResume and onPause, for care-program-request approved and declined
 * broadcasts and turns them into two state flows that subclasses read. Either broadcast makes the
 * view model refetch requests and care programs. A decline sets the declined flow to true. An
 * approval only sets a flag, so the next list from requestsNeedingSnackBarToast has its first item
 * marked as seen and is pushed to the approved flow.
 */
package com.valtarel.me.mrc.careprograms.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.main.careprogramrequest.viewmodel.CareProgramRequestViewModel
import com.valtarel.me.notifications.PushCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Open so that screens can extend it and collect the two flows below.
 */
open class BaseComponentActivity: ComponentActivity() {

    private var careProgramRequestReceiver: BroadcastReceiver? = null


    private val careProgramRequestViewModel: CareProgramRequestViewModel by viewModel()
    private val approvedRequestsFlow: MutableStateFlow<List<CareProgramRequest>> = MutableStateFlow(listOf())
    private val declinedRequestsFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Set by an approval broadcast; until then the observer below ignores every emitted list.
     */
    private var approvalReceived: Boolean = false

    private fun registerCareProgramRequestReceiver(){

        val filter = IntentFilter().apply {
            addAction(PushCategory.CARE_PROGRAM_REQUEST_APPROVED.id)
            addAction(PushCategory.CARE_PROGRAM_REQUEST_DECLINED.id)
        }

        careProgramRequestReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                Timber.d("inside Base Component careProgramRequest Event")
                // Actions are matched against the same PushCategory ids that the filter registers.
                if (PushCategory.CARE_PROGRAM_REQUEST_APPROVED.id == intent.action) {
                    approvalReceived = true;

                        careProgramRequestViewModel.fetchCareProgramsRequestAndSaveToDB()
                    careProgramRequestViewModel.fetchCareProgramsAndSaveToDB()


                } else if(PushCategory.CARE_PROGRAM_REQUEST_DECLINED.id == intent.action){

                    Timber.d( "inside declined careProgramRequests")
                    careProgramRequestViewModel.fetchCareProgramsRequestAndSaveToDB()
                    careProgramRequestViewModel.fetchCareProgramsAndSaveToDB()

                    // emit suspends, so it runs in lifecycleScope; a StateFlow does not re-notify
                    // collectors when the value is equal, so repeated declines after the first
                    // true give no new emission.
                    lifecycleScope.launch {
                        declinedRequestsFlow.emit(true)
                    }
                }

            }
        }

        ContextCompat.registerReceiver(this, careProgramRequestReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        careProgramRequestViewModel.requestsNeedingSnackBarToast.observe(
            this
        ) {
                if(approvalReceived){
                    Timber.d("inside Emitted careProgramRequests size:${it.size} value: $it[0]")
                    // Only the first request in the list is marked as seen, keyed by its
                    // careProgramId as a string.
                    careProgramRequestViewModel.setUserHasSeenToast(it[0].careProgramId.toString())


                        lifecycleScope.launch {
                            // Replaces the flow's value with the whole emitted list, not just the
                            // first item.
                            approvedRequestsFlow.emit(it)
                        }

                }
        }
    }

    /**
     * Returns the mutable flow itself, so callers can collect from it and also emit into it.
     */
    fun getApprovedCareProgramRequestBaseClassStateFlowVariable(): MutableStateFlow<List<CareProgramRequest>> {
        return approvedRequestsFlow
    }

    fun getDeclinedCareProgramRequestBaseClassStateFlowVariable(): MutableStateFlow<Boolean> {
        return declinedRequestsFlow
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, which builds a new receiver on every resume.
        unregisterReceiver(careProgramRequestReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerCareProgramRequestReceiver()
    }
}
