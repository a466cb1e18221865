/*
 * Connects the details screen's flows to UI side effects. The activity's request and decline flows
 * show snack bars, and view model events trigger back navigation or open chat.
 */
package com.valtarel.me.ui.profile

import android.content.Context
import android.view.View
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ObserveScreenFlowsJob(
    private val scope: CoroutineScope,
    private val model: CareProgramDetailsViewModel,
    private val activity: CareProgramDetailsActivity,
    private val view: View,
    private val onBack: () -> Unit,
    private val context: Context
) {
    /**
     * The two snack-bar collectors are launched in scope before model.events is collected. The
     * collection of model.events suspends the caller for as long as that flow runs, so any code
     * placed after it would not start until then. The launched collectors are tied to scope, not
     * to the caller's coroutine.
     */
    suspend fun observe() {
        scope.launch {
            activity.careProgramRequestsFlow
                .collect { careProgramRequests: List<CareProgramRequest> ->
                    if (careProgramRequests.isNotEmpty()) {
                        WFCareProgramRequestSnackBarUtils().createAndShowSnackBar(
                            activity,
                            view,
                            null,
                            careProgramRequests[0]
                        )
                    }
                }
        }

        scope.launch {
            activity.declinedRequestFlow
                .collect { enrollmentDeclined ->
                    Timber.d("inside received declined careProgramRequests")
                    // A false emission is logged but shows nothing. A true one shows the snack bar
                    // with no request attached.
                    if (enrollmentDeclined)
                        WFCareProgramRequestSnackBarUtils().createAndShowSnackBar(
                            activity,
                            view,
                            null,
                            null
                        )
                }
        }

        model.events
            .collect { event ->
                when (event) {
                    // Each event maps to one action. Back runs the injected onBack callback rather
                    // than finishing the activity directly.
                    CareProgramDetailsViewModel.Event.Back ->
                        onBack()
                    CareProgramDetailsViewModel.Event.GoToChat ->
                        activity.goToChat(context, activity.chatTarget)
                }
            }
    }
}
