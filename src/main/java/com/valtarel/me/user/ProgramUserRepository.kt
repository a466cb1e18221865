/*
 * Keeps the signed-in program user in one place by combining a remote store for network calls, a
 * local store for persistence, an in-memory cache and a StateFlow for observers. Most calls that
 * get back an authorized user response go through handleAuthorizedResponse, which overwrites auth
 * tokens, converts the response to a ProgramUser and hands it to saveProgramUser. saveProgramUser
 * fills null fields from the current user, persists the result, updates the cache and flow, pushes
 * tokens to ApiClient and writes the hospital id preference. Failures are returned as
 * RepositoryResponse.RepositoryError rather than thrown. clearProgramUser undoes that state, and
 * the deprecated bridges let Java callers block on the suspend calls.
 */
package com.valtarel.me.user

import android.content.SharedPreferences
import androidx.core.content.edit
import bolts.Task
import com.valtarel.me.androidsdk.api.ApiClient
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.model.LogoutBody
import com.valtarel.me.model.AuthorizedProgramUserResponse
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.ResetPasswordResponse
import com.valtarel.me.model.VerifyEmailResponse
import com.valtarel.me.networking.AuthenticatedWellframeApi
import com.valtarel.me.networking.UserSessionEndPoint
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.signup.models.RegisterProgramUserBody
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.DeviceInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException
import timber.log.Timber

class ProgramUserRepository(
    private val localStore: ProgramUserLocalStore,
    private val remoteStore: ProgramUserRemoteStore,
    private val userSessionEndPoint: UserSessionEndPoint,
    private val authenticatedWellframeApi: AuthenticatedWellframeApi,
    private val flagChecker: FirebaseFlagChecker,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Null means nothing is loaded yet or the user was cleared; the programUser getter fills it
     * lazily from the local store.
     */
    private var cachedProgramUser: ProgramUser? = null
    /**
     * Starts as null and changes only in the programUser getter's first load, saveProgramUser and
     * clearProgramUser.
     */
    private val programUserState = MutableStateFlow<ProgramUser?>(null)

    /**
     * Held only in memory and never persisted; both clearPreLoginUser and clearProgramUser replace
     * it with a fresh blank ProgramUser.
     */
    var preLoginUser: ProgramUser = ProgramUser()

    fun clearPreLoginUser() {
        preLoginUser = ProgramUser()
    }

    /**
     * Resets every layer that saveProgramUser writes: flow, cache, pre-login user, local store and
     * the preferences set on save.
     */
    fun clearProgramUser() {
        programUserState.value = null
        cachedProgramUser = null
        preLoginUser = ProgramUser()
        localStore.deleteProgramUser()
        // Restore the app SKU pref
        sharedPreferences.setStringPref("app_sku", DeviceInformation.APPSKU)

        // Clear hospital pref with empty string, not null
        sharedPreferences.setStringPref("hospital_id", "")
    }

    /**
     * Three outcomes: a non-2xx response or a 2xx response with no body both become a
     * RepositoryError wrapping HttpException, while a body is saved as the current user and
     * returned.
     */
    suspend fun createProgramUser(programUser: ProgramUser): RepositoryResponse<ProgramUser> {
        return try {
            val response = remoteStore.createUser(programUser)
            when {
                !response.isSuccessful -> RepositoryResponse.RepositoryError(HttpException(response))
                response.body() != null -> RepositoryResponse.RepositorySuccess(
                    handleAuthorizedResponse(response.body()!!, "createUser")
                )
                else -> RepositoryResponse.RepositoryError(HttpException(response))
            }
        } catch (e: Exception) {
            // Also catches failures raised while saving the user inside handleAuthorizedResponse,
            // not just network errors.
            Timber.e(e, "Error inside createProgramUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * The remote store hands back the decoded response directly or null, so there is no status
     * code to wrap; null becomes a generic Exception.
     */
    suspend fun createCentralAuthUser(centralAuthProgramUserBody: CentralAuthProgramUserBody): RepositoryResponse<ProgramUser> {
        return try {
            val response = remoteStore.createCentralAuthUser(centralAuthProgramUserBody)
            response?.let {
                RepositoryResponse.RepositorySuccess(handleAuthorizedResponse(it, "createCentralAuthUser"))
            } ?: RepositoryResponse.RepositoryError(Exception("Failed to createCentralAuthUser"))
        } catch (e: Exception) {
            Timber.e(e, "Error inside createCentralAuthUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Stays false until refreshProgramUser writes the flag.
     */
    val hasApprovedCaregiver: Boolean
        get() = sharedPreferences.getBoolean(PREF_HAS_APPROVED_CAREGIVER, false)

    val programUser: ProgramUser?
        get() {
            // The check is on null, so when the local store has no user it is read again on every
            // access.
            if (cachedProgramUser == null) {
                val localUser = localStore.programUser
                cachedProgramUser = localUser
                programUserState.value = localUser
            }

            return cachedProgramUser
        }

    /**
     * The flow is seeded only by the getter or a save, so a collector started first sees null even
     * when a user is stored locally; reading programUser once fills it.
     */
    suspend fun getProgramUserFlow(): StateFlow<ProgramUser?> {
        return withContext(Dispatchers.Main) {
            programUserState
        }
    }

    /**
     * Legacy Task bridge preserved for Java callers.
     */
    @Deprecated(
        message = "remains for Java use;",
        replaceWith = ReplaceWith("getProgramUser()")
    )
    /**
     * Reads the getter on the calling thread, which may hit the local store, and wraps the value
     * in an already completed Task.
     */
    fun getProgramUserTask(): Task<ProgramUser?> = Task.forResult(programUser)


    /**
     * Null when there is no user or no id; otherwise the id is converted with toInt.
     */
    val userId: Int?
        get() = programUser?.id?.toInt()

    suspend fun loginProgramUser(email: String, password: String): RepositoryResponse<ProgramUser> {
        return try {
            Timber.d("calling createSession")
            val response = remoteStore.createSession(email, password)
            when {
                !response.isSuccessful -> RepositoryResponse.RepositoryError(HttpException(response))
                response.body() != null -> RepositoryResponse.RepositorySuccess(
                    handleAuthorizedResponse(response.body()!!, "createSession")
                )
                else -> RepositoryResponse.RepositoryError(HttpException(response))
            }
        } catch (e: Exception) {
            Timber.e(e, "Error logging in - createSession")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Runs on IO and picks the endpoint from the auth type; a missing refresh token is sent as an
     * empty string. The stored user and preferences are left in place.
     */
    suspend fun logoutProgramUser(): RepositoryResponse<Unit> = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = if (AuthDataSource.isCentralAuthUser()) {
                Timber.d("calling logoutCentralAuthUserDev")
                userSessionEndPoint.logoutCentralAuthUserDev(
                    LogoutBody(true, AuthDataSource.centralAuthRefreshToken ?: "")
                )
            } else {
                Timber.d("calling logout")
                authenticatedWellframeApi.logout()
            }

            if (response.isSuccessful) {
                RepositoryResponse.RepositorySuccess(Unit)
            } else {
                // A non-2xx reply carries the HTTP status message inside an
                // UnsupportedOperationException.
                RepositoryResponse.RepositoryError(UnsupportedOperationException(response.message()))
            }
        } catch (e: Exception) {
            Timber.e(e)
            RepositoryResponse.RepositoryError(e)
        }
    }

    suspend fun refreshProgramUser(): RepositoryResponse<ProgramUser> {
        return try {
            // The response status is not checked; Retrofit gives a null body for non-2xx replies,
            // so those fall through to the error branch.
            val response = remoteStore.fetchUser(flagChecker)
            val body = response.body()

            if (body != null) {
                // The flag is set from the body's caregiver before the user is saved, and only when a
                // body is present.
                setHasApprovedCaregiver(body.caregiver != null)
                // The label is used only for the debug log.
                RepositoryResponse.RepositorySuccess(handleAuthorizedResponse(body, "getUser"))
            } else {
                RepositoryResponse.RepositoryError(HttpException(response))
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    @Deprecated(
        message = "remains for Java use",
        replaceWith = ReplaceWith("refreshProgramUser()")
    )
    /**
     * runBlocking holds the calling thread until the network call and the local save both finish.
     */
    @Throws(InterruptedException::class)
    fun refreshProgramUserTask(): RepositoryResponse<ProgramUser> = runBlocking(Dispatchers.IO) {
        refreshProgramUser()
    }

    /**
     * Returns the server's reply as-is; the stored user is not touched.
     */
    suspend fun resetPassword(email: String): RepositoryResponse<ResetPasswordResponse> {
        return try {
            val response = remoteStore.resetPassword(email)
            when {
                !response.isSuccessful -> RepositoryResponse.RepositoryError(HttpException(response))
                response.body() != null -> RepositoryResponse.RepositorySuccess(response.body()!!)
                else -> RepositoryResponse.RepositoryError(HttpException(response))
            }
        } catch (e: Exception) {
            Timber.e(e, "Error resetting password")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Mutates newUser in place. The current user is read first, which may load it from the local
     * store, so the merge sees persisted data even on a cold cache.
     */
    fun saveProgramUser(newUser: ProgramUser) {
        val currentUser = programUser

        // Merge missing fields from old user into new user
        currentUser?.let { old ->
            mergeMissingFields(newUser, old)
        }

        // Save new user to local storage
        localStore.persistProgramUser(newUser)

        // Update cache and emit to StateFlow
        cachedProgramUser = newUser
        // The flow is updated after persisting, so observers get the same object the local store
        // was asked to write.
        programUserState.value = newUser

        // Sync tokens to the API client
        syncApiClientTokens()

        // Written last so the preference always matches the user just saved.
        saveHospitalIdPref(newUser)
    }


    /**
     * Same flow as createCentralAuthUser: a null response becomes a generic error, and anything
     * else is saved as the current user.
     */
    suspend fun updateCentralAuthUser(invitedUserBody: CentralAuthProgramInvitedUserBody): RepositoryResponse<ProgramUser> {
        return try {
            Timber.d("calling updateCentralAuthInvitedUser")
            val response = remoteStore.updateCentralAuthInvitedUser(invitedUserBody)
            response?.let {
                RepositoryResponse.RepositorySuccess(handleAuthorizedResponse(response, "updateCentralAuthInvitedUser"))
            } ?: RepositoryResponse.RepositoryError(Exception("Failed to updateCentralAuthInvitedUser"))
        } catch (e: Exception) {
            Timber.e(e, "Error updateCentralAuthInvitedUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Returns the raw response without overwriting tokens or saving the user.
     */
    suspend fun updateFcmToken(programUser: ProgramUser): RepositoryResponse<AuthorizedProgramUserResponse> {
        return try {
            val response = remoteStore.updateFcmToken(programUser)
            response?.let {
                RepositoryResponse.RepositorySuccess(it)
            } ?: RepositoryResponse.RepositoryError(Exception("Failed to updateFcmToken"))
        } catch (e: Exception) {
            Timber.e(e, "Error updateFcmToken")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Returns at once; each call starts a new scope that nothing cancels, and any failure is only
     * logged.
     */
    fun updateFcmTokens(user: ProgramUser) {
        CoroutineScope(Dispatchers.IO).launch {
            updateFcmTokensFromDataStore(user)
        }
    }

    /**
     * The server's response is discarded, and exceptions are logged by message only.
     */
    suspend fun updateFcmTokensFromDataStore(user: ProgramUser) {
        try {
            remoteStore.updateFcmToken(user)
        } catch (e: Exception) {
            Timber.e("Exception updating FCM token ${e.localizedMessage}")
        }
    }

    suspend fun updateProgramUser(programUser: ProgramUser): RepositoryResponse<ProgramUser> {
        return try {
            Timber.d("calling update programUser")
            val response = remoteStore.updateProgramUser(programUser)
            response?.let {
                RepositoryResponse.RepositorySuccess(handleAuthorizedResponse(it, "updateProgramUser"))
            } ?: RepositoryResponse.RepositoryError(Exception("Failed to updateProgramUser"))
        } catch (e: Exception) {
            Timber.e(e, "Error updating programUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    /**
     * Does the same token overwrite and save as handleAuthorizedResponse, but returns the raw
     * authorized response instead of the converted user.
     */
    suspend fun updateProgramUserReturnAuthorized(programUser: ProgramUser): RepositoryResponse<AuthorizedProgramUserResponse> {
        return try {
            Timber.d("calling update programUser from updateProgramUserReturnAuthorized")
            val response = remoteStore.updateProgramUser(programUser)
            response?.let {
                AuthDataSource.overwriteTokenFromResponse(it)
                saveProgramUser(ProgramUser.from(it))
                RepositoryResponse.RepositorySuccess(it)
            } ?: RepositoryResponse.RepositoryError(Exception("Failed to updateProgramUser"))
        } catch (e: Exception) {
            Timber.e(e, "Error updating programUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    suspend fun updateProgramUser(registerProgramUserBody: RegisterProgramUserBody): RepositoryResponse<ProgramUser> {
        return try {
            // This call returns a non-null response, so failures arrive only as exceptions caught
            // below.
            val response: AuthorizedProgramUserResponse = remoteStore.updateRegisterProgramUser(registerProgramUserBody)
            AuthDataSource.overwriteTokenFromResponse(response)
            val user = ProgramUser.from(response)
            saveProgramUser(user)
            RepositoryResponse.RepositorySuccess(user)
        } catch (e: Exception) {
            Timber.e(e, "Error updating programUser")
            RepositoryResponse.RepositoryError(e)
        }
    }

    suspend fun validateEmail(email: String): RepositoryResponse<VerifyEmailResponse> {
        return try {
            // Whatever the remote store returns is wrapped as success; only a thrown exception
            // becomes an error.
            RepositoryResponse.RepositorySuccess(remoteStore.validateEmail((email)))
        } catch (e:Exception) {
            Timber.e(e, "Error verify email endpoint")
            RepositoryResponse.RepositoryError(e)
        }
    }

    // Helper to process and update user after API response
    private fun handleAuthorizedResponse(authorizedProgramUserResponse: AuthorizedProgramUserResponse, apiCall: String): ProgramUser {
        // apiCall only labels this log line.
        Timber.d("API call inside handleUserResponse $apiCall")
        // Tokens must be overwritten before saveProgramUser, because its syncApiClientTokens step
        // reads them from AuthDataSource.
        AuthDataSource.overwriteTokenFromResponse(authorizedProgramUserResponse)
        val user = ProgramUser.from(authorizedProgramUserResponse)
        saveProgramUser(user)
        return user
    }

    private fun saveHospitalIdPref(newUser: ProgramUser) {
        val hospitalId = newUser.hospital?.id
        // toString on a null id stores the text "null", unlike clearProgramUser, which stores an
        // empty string.
        sharedPreferences.setStringPref("hospital_id", hospitalId.toString())
    }

    private fun setHasApprovedCaregiver(value: Boolean) {
        // The core-ktx edit helper applies asynchronously by default.
        sharedPreferences.edit {
            putBoolean(PREF_HAS_APPROVED_CAREGIVER, value)
        }
    }

    // Merge missing fields from oldUser into newUser
    private fun mergeMissingFields(newUser: ProgramUser, oldUser: ProgramUser) {
        // Only these listed fields are merged, and only where the new value is null. For example,
        // a new user with firstName null and an old firstName "A" keeps "A", while a non-null new
        // value, even an empty one, wins.
        if (newUser.id == null) newUser.id = oldUser.id
        if (newUser.dateOfBirth == null) newUser.dateOfBirth = oldUser.dateOfBirth
        if (newUser.firstName == null) newUser.firstName = oldUser.firstName
        if (newUser.lastName == null) newUser.lastName = oldUser.lastName
        if (newUser.language == null) newUser.language = oldUser.language
        if (newUser.verificationCode == null) newUser.verificationCode = oldUser.verificationCode
        if (newUser.email == null) newUser.email = oldUser.email
        if (newUser.phoneNumber == null) newUser.phoneNumber = oldUser.phoneNumber
        if (newUser.hospital == null) newUser.hospital = oldUser.hospital
        if (newUser.status == null) newUser.status = oldUser.status
        if (newUser.policies == null) newUser.policies = oldUser.policies
        if (newUser.state == null) newUser.state = oldUser.state
        if (newUser.fcmToken == null) newUser.fcmToken = oldUser.fcmToken
    }

    private fun syncApiClientTokens() {
        // Legacy tokens take priority. When a legacy token exists only accessToken is set and
        // authToken is left untouched; when only a central-auth token exists only authToken is
        // set. Both are nulled only when neither token exists.
        if (AuthDataSource.legacyAccessToken != null) {
            ApiClient.accessToken = AuthDataSource.legacyAccessToken
        } else {
            if (AuthDataSource.centralAuthAccessToken != null) {
                ApiClient.authToken = AuthDataSource.centralAuthAccessToken
            } else {
                ApiClient.accessToken = null
                ApiClient.authToken = null
            }
        }
    }

    companion object {
        /**
         * Key shared by the hasApprovedCaregiver getter and setHasApprovedCaregiver.
         */
        private const val PREF_HAS_APPROVED_CAREGIVER = "has_approved_caregiver"
    }
}
