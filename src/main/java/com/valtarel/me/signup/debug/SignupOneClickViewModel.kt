/*
 * A debug screen's view model that creates a test account in one step. signupNewTestUser checks
 * the access code, then fills the shared programUser with the entered email and password plus the
 * policies, code and hospital from the check. It sends the user to createUser, stores the returned
 * tokens and user, runs the launch tasks and fires signupComplete once launch status reaches
 * ValidSession. The FCM callback and the signup coroutine both write to programUser.
 */
package com.valtarel.me.signup.debug

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.valtarel.me.appLaunch.LaunchStatus
import com.valtarel.me.appLaunch.LaunchTasksNew
import com.valtarel.me.logger.PendoController
import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.Gender
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.policies.model.Policies
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.user.ProgramUserBody
import com.valtarel.me.user.ProgramUserEndPoint
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.Constants
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.TimeUtil
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.livedata.CompletableLiveAction
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import timber.log.Timber

class SignupOneClickViewModel(
    private val programUserEndPoint: ProgramUserEndPoint,
    private val programUserRepository: ProgramUserRepository,
    private val timeUtil: TimeUtil,
    private val appPrefs: SharedPreferences,
    private val launchTasksNew: LaunchTasksNew
) : ViewModel() {

    val accessCode = MutableLiveData("")
    val baseEmail = MutableLiveData("testuser")

    val fullEmail: LiveData<String> = baseEmail.map {"$it$USER_EMAIL_SUFFIX"}

    val password = MutableLiveData("")
    val apiError = SingleLiveEvent<String>()
    val loading = MutableLiveData(false)

    val signupComplete = CompletableLiveAction()

    /**
     * Fixed profile for every test user; the FCM token, policies, email, password, code and
     * hospital are added later.
     */
    val programUser = ProgramUser().apply {
        firstName = "Test"
        lastName = "User"
        dateOfBirth = timeUtil.toDate(1,1, 1960)
        gender =  Gender.OTHER
        state = "MA"
        phoneNumber = "8005555555"
        timeZone = Calendar.getInstance().timeZone.id
        language = Constants.Language.lang
    }

    /**
     * The token arrives asynchronously, so it is sent with the new user only if this listener has
     * run before createUser builds its body.
     */
    init {
        //get fcm token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onFcmTokenFetched)
    }

    private fun onFcmTokenFetched(task: Task<String>) {
        // On failure the error is logged and fcmToken stays unset.
        if (!task.isSuccessful) {
            Timber.log(Log.ERROR, "Fetching FCM registration token failed")
            return
        }

        // Get new FCM registration token
        val token = task.result

        //save to user
        programUser.fcmToken = token
    }

    fun appendRandom(){
        // Adds "+" and the first two characters of a random UUID, for example "testuser" becomes
        // "testuser+a7". Repeated calls stack suffixes, giving a new address for each signup.
        baseEmail.value += "+" + UUID.randomUUID().toString().take(2)
    }


    fun signupNewTestUser() {
        // Set on the main thread before the IO work starts; the finally block clears it whatever
        // the outcome.
        loading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null response, a failed HTTP status or an empty body ends signup silently,
                // with no apiError, but loading is still cleared.
                val verifyResponse = programUserEndPoint.verifyCode(accessCode.value!!) ?: return@launch
                if (!verifyResponse.isSuccessful) {
                    return@launch
                }
                val verifyCodeResponse = verifyResponse.body() ?: return@launch
                // Both false and null count as invalid; the thrown message reaches apiError
                // through the generic catch.
                if (verifyCodeResponse.valid != true) {
                    throw Exception(verifyCodeResponse.errorMessage ?: "Error validating access code")
                }

                val policies =
                    Policies(eulaPolicy = verifyCodeResponse.eulaPolicy, privacyPolicy = verifyCodeResponse.privacyPolicy)
                programUser.policies = policies
                programUser.email = fullEmail.value
                programUser.password = password.value
                programUser.verificationCode = verifyCodeResponse.code
                programUser.hospital = verifyCodeResponse.hospital


                val response =
                    programUserEndPoint.createUser(ProgramUserBody(programUser)) ?: return@launch
                if (response.isSuccessful) {

                    val userResponse: AuthorizedProgramUserResponse = response.body() ?: return@launch

                    // save pre-login tokens
                    AuthDataSource.preLoginRefreshToken = userResponse.refreshToken
                    AuthDataSource.preLoginAccessToken = userResponse.authToken

                    val user =  ProgramUser.from(userResponse)
                    programUserRepository.saveProgramUser(user)
                    PendoController.updateUser(user)
                    val preferences =
                        getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
                    preferences.setLongPref("last active time", DateUtil.nowInMillis())
                    preferences.setBooleanPref("show_task_completion", true)
                    programUserRepository.saveProgramUser(user)

                    launchTasksNew.onEveryAppLaunch()
                    // collect suspends until cancel() ends this coroutine. If ValidSession is
                    // never emitted, loading stays true.
                    launchTasksNew.launchStatusFlow.collect { launchStatus ->
                        if (launchStatus is LaunchStatus.ValidSession) {
                            // launch complete: notify on the main thread, then stop collecting
                            withContext(Dispatchers.Main) { signupComplete.call() }
                            // Cancels the launched coroutine, which throws CancellationException
                            // out of collect.
                            cancel()
                        }
                    }

                }
            } catch (e: CancellationException) {
                // Rethrown so that stopping the collection is not reported as a signup error.
                throw e
            } catch (e: Exception) {
                Timber.e(e, "Error signing up")
                // postValue because this runs on the IO dispatcher.
                apiError.postValue(e.message)
            } finally {
                // NonCancellable lets this switch to Main still run after the coroutine was
                // cancelled by the collector above.
                withContext(NonCancellable + Dispatchers.Main) {
                    loading.value = false
                }
            }
        }
    }

    fun toggle401HandlingOn(){
        // Writes the flag to the app-wide preferences, not the per-user ones.
        appPrefs.edit { putBoolean("key_401_handling", true) }
    }

}

private const val USER_EMAIL_SUFFIX = "@testmail.example"
