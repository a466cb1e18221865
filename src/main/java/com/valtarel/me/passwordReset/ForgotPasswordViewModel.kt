package com.valtarel.me.passwordReset

import androidx.core.util.PatternsCompat
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.ResetPasswordResponse
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [ViewModel] for requesting a password reset
 */
class ForgotPasswordViewModel(
    private val repository: ProgramUserRepository,
    private val dispatcherProvider: DispatcherProvider
) : ViewModel() {

    /** Whether there is an open password reset request */
    val requestInFlight = MutableLiveData(false)

    /** The current value of the email text field */
    var emailText = MutableLiveData(repository.programUser?.email ?: "")

    /** The current "submit" button enabled state */
    val submitButtonEnabled = MediatorLiveData<Boolean>().apply {
        // Each source recomputes from both values, so the button follows whichever changes. The !!
        // relies on both LiveData starting with a non-null value.
        addSource(requestInFlight) { value = !it && isValidEmail(email = emailText.value!!) }
        addSource(emailText) { value = !requestInFlight.value!! && isValidEmail(email = it) }
    }

    /** The [SingleLiveAction] for when we successfully reset the user's password. */
    val successEvent = SingleLiveAction()

    /** The [SingleLiveEvent] for when the request triggers an error */
    val errorEvent = SingleLiveEvent<Exception>()

    /**
     * Returns whether the email address that [email] references is formatted as an email address
     * or not.
     *
     * @return true if the email looks formatted as an email and false otherwise
     */
    private fun isValidEmail(email: String) = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Sends the password reset request for the address in [emailText].
     */
    fun requestPasswordReset() {
        // Set before launching so the submit button disables at once and a second tap cannot start
        // another request.
        requestInFlight.value = true
        viewModelScope.launch {
            // Only the repository call runs on the IO dispatcher; the LiveData updates below run
            // back on viewModelScope's main dispatcher.
            val response =
                withContext(dispatcherProvider.io()) { repository.resetPassword(emailText.value!!) }
            when (response) {
                is RepositoryResponse.RepositorySuccess -> successEvent.call()
                else -> errorEvent.value =
                    (response as RepositoryResponse.RepositoryError<ResetPasswordResponse>).exception
            }
            // Cleared after success or error alike; the button re-enables only if the email is
            // still valid.
            requestInFlight.value = false
        }
    }
}
