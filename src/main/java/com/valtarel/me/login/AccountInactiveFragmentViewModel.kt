/*
 * Drives the inactive-account screen. setExpirationType picks the login-error or
 * session-terminated state from the caller's flag and, only for a terminated session, stores the
 * hospital's help number. The contact button later emits that number once through
 * callHospitalEvent. Yes/no feedback moves the state to FEEDBACK_RECEIVED and logs the answer as a
 * string.
 */
package com.valtarel.me.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.livedata.SingleLiveEvent

class AccountInactiveFragmentViewModel(
    private val programUserRepository: ProgramUserRepository,
    private val mobileEventLogger: MobileEventLogger
) :
    ViewModel() {

    /**
     * Emits null unless setExpirationType was called with true and the program user's hospital had
     * a number.
     */
    val callHospitalEvent = SingleLiveEvent<String?>()
    private var helpPhoneNumber: String? = null
    /**
     * Stays LOADING until setExpirationType or onYesNoSelected assigns a state.
     */
    val viewState = MutableLiveData(AccountInactiveViewState.LOADING)

    fun onContactHospitalButtonClicked() {
        callHospitalEvent.value = helpPhoneNumber
    }

    fun onYesNoSelected(expectedToBeLoggedOut: Boolean) {
        viewState.value = AccountInactiveViewState.FEEDBACK_RECEIVED
        val eventProperties =
            mutableMapOf<String, String>().apply {
                this["expected"] = expectedToBeLoggedOut.toString()
            }
        mobileEventLogger.logButtonClicked(
            screenName = "n/a",
            eventName = "n/a",
            uiElementName = "expected to be logged out",
            additionalProperties = eventProperties
        )
    }

    fun setExpirationType(wasLoggedIn: Boolean) {
        viewState.value =
            if (wasLoggedIn) AccountInactiveViewState.SESSION_TERMINATED else AccountInactiveViewState.LOGIN_ERROR

        if (wasLoggedIn) {
            helpPhoneNumber = programUserRepository.programUser?.hospital?.helpPhoneNumber
        }
    }

    enum class AccountInactiveViewState {
        LOADING,
        LOGIN_ERROR,
        SESSION_TERMINATED,
        FEEDBACK_RECEIVED
    }
}
