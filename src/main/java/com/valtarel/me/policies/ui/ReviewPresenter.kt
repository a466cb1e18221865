/*
 * Drives a policy review screen: construction binds the view, sets up its UI, then either shows
 * the review or accepts the policies straight away. Accepting shows the loading view and runs the
 * update in a coroutine on the main thread. cancel() cancels the scope that coroutine runs in.
 */
package com.valtarel.me.policies.ui

import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.policies.UpdatePoliciesUseCase
import com.valtarel.me.policies.model.Policies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ReviewPresenter(private val view: PolicyReviewContract.View, policies: Policies, autoAccept: Boolean) :
    PolicyReviewContract.Presenter, KoinComponent {
    private val scope = CoroutineScope(Job() + Dispatchers.Main)
    init {
        view.setPresenter(this)
        view.setupUi()
        if (!autoAccept) view.showReviewView() else acceptPolicies(policies)
    }

    override fun showReviewScreen() {
        view.showReviewView()
    }

    override fun acceptPolicies(policies: Policies) {
        view.showLoadingView()
        scope.launch {
            val updatePoliciesUseCase: UpdatePoliciesUseCase = this@ReviewPresenter.get()
            // Only a UseCaseError shows the error view; any other response counts as accepted.
            if (updatePoliciesUseCase.updatePolicies(policies) is UseCaseResponse.UseCaseError) {
                view.showErrorView()
            } else {
                view.showAcceptedView()
            }
        }
    }

    override fun cancel() {
        scope.cancel()
    }
}
