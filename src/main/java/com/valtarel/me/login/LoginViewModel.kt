/*
 * Drives a two-step login screen: the email is checked and verified, then the password is
 * submitted. Validity LiveData from the email and password fields feed the next and submit button
 * MediatorLiveData through the updater objects, which call back into isEmailValid and
 * isPasswordValid. verifyEmail and loginUser both show the progress bar and call the use case in
 * viewModelScope. They then publish the result or route failures through handleLoginException, and
 * hide the bar. The click handlers only fire single-shot actions, so observers decide what happens
 * next.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.model.EmailResponseBody
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.user.OAuthConfigRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.LiveDataValidatedText
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.TextWatcherAdapter
import com.valtarel.me.util.livedata.SingleLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

const val KEY_HAS_STARTED_MIGRATION = "has_started_migration"
const val KEY_HAS_DISMISSED_MIGRATION_PROMPT = "has_dismissed_prompt"
const val KEY_HAS_ALREADY_BEEN_UPDATED = "has_already_been_updated"

class LoginViewModel(
    val resourceProvider: ResourceProvider,
    val loginUserUseCase: LoginUserUseCase,
    private val appPrefs: SharedPreferences,
    private val oauthConfigRepo: OAuthConfigRepository,
    val programUserRepository: ProgramUserRepository
) :
        ViewModel() {

    val emailSuccessEvent: SingleLiveEvent<EmailResponseBody> = SingleLiveEvent()
    val loginSuccessEvent: SingleLiveEvent<ProgramUser> = SingleLiveEvent()
    val loginErrorEvent: SingleLiveEvent<Exception> = SingleLiveEvent()

    val progressBarVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val doneOrIneligibleErrorEvent = SingleLiveAction()

    val email =
            LiveDataValidatedText(getErrorForCurrentInput = { s ->
                LiveDataValidatedText.getEmailError(resourceProvider, s) })

    val password =
            LiveDataValidatedText(getErrorForCurrentInput = { s ->
                LiveDataValidatedText.getRequiredTextFieldError(resourceProvider, s)
            })

    /**
     * Each change in email validity recomputes the enabled state through NextButtonUpdater. The
     * updater ignores the emitted value and asks isEmailValid, so an empty field keeps the button
     * disabled.
     */
    var nextButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(email.isValid(), NextButtonUpdater(this, this@LoginViewModel))
    }

    var submitButtonEnabled = MediatorLiveData<Boolean>().apply {
        addSource(password.isValid(), SubmitButtonUpdater(this, this@LoginViewModel))
    }

    val nextClickedAction: SingleLiveAction = SingleLiveAction()
    val submitClickedAction: SingleLiveAction = SingleLiveAction()

    internal fun isEmailValid(): Boolean {
        // Empty input returns false before the LiveData value is read, so the non-null assertion
        // is reached only for non-empty text.
        if (email.isEmpty())
            return false
        return email.isValid().value!!
    }

    internal fun isPasswordValid(): Boolean {
        if (password.isEmpty())
            return false
        return password.isValid().value!!
    }

    private fun handleLoginException(loginException: Exception?) {
        try {
            // A non-HTTP or null exception makes this cast throw. The catch below logs it, and
            // control falls through to loginErrorEvent.
            val httpException = loginException as HttpException
            // A 403 with a non-empty message, such as code 403 with "Forbidden", fires the
            // done-or-ineligible action and skips loginErrorEvent. A 401, or a 403 with an empty
            // message, goes to loginErrorEvent.
            if (httpException.code() == 403 && httpException.message().isNotEmpty()) {
                doneOrIneligibleErrorEvent.call()
                return
            }
        } catch (exception: Exception) {
            Timber.w("Unable to parse RetrofitError")
        }
        loginErrorEvent.value = loginException
    }

    /**
     * Reads and writes go straight through to loginUserUseCase; nothing is cached in the view
     * model.
     */
    var userEmail: String
        get() = loginUserUseCase.getUserEmail()
        set(value) {
            loginUserUseCase.setUserEmail(value)
        }

    fun loginUser(email: String, password: String) {
        progressBarVisible.value = true

        viewModelScope.launch {
            val response = loginUserUseCase.loginProgramUser(email, password)
            when(response) {
                is UseCaseResponse.UseCaseSuccess -> {
                    loginSuccessEvent.value = response.value
                }
                is UseCaseResponse.UseCaseError -> {
                    handleLoginException(response.exception)
                }
            }
            // The bar is cleared only after the success or error event has been set, on both
            // branches.
            progressBarVisible.value = false
        }
    }

    fun onNextClicked() {
        nextClickedAction.call()
    }

    fun onSubmitClicked() {
        submitClickedAction.call()
    }

    fun toggle401HandlingOff() {
        with(appPrefs.edit()) {
            // Stores false under the 401-handling flag; apply writes to disk asynchronously.
            putBoolean("key_401_handling", false)
            apply()
        }
    }

    fun validationTextWatcher(): TextWatcher {
        return object : TextWatcherAdapter() {
            /**
             * Any change in the watched field restarts email validation only; password validation
             * is not started here.
             */
            override fun afterTextChanged(editable: Editable) {
                email.startValidation()
            }
        }
    }

    fun verifyEmail(email: String) {
        progressBarVisible.value = true
        viewModelScope.launch {
            val response =
                    loginUserUseCase.verifyEmail(email)
            when (response) {
                is RepositoryResponse.RepositoryError -> handleLoginException(response.exception)
                is RepositoryResponse.RepositorySuccess -> {
                    // The success value is cast to EmailResponseBody before it is published.
                    emailSuccessEvent.value = response.value as EmailResponseBody
                }
            }
            progressBarVisible.value = false
        }
    }
}
