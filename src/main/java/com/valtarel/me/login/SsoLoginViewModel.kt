/*
 * Runs single sign-on login and signup: it either posts an IdP-initiated URL or builds an OpenID
 * Connect authorization request through AppAuth, then exchanges the returned code for tokens and
 * reports the outcome through one-shot events. There are two entry paths. The AppAuth path is
 * startLoginFlow, followed by performTokenExchange or performSignupTokenExchange with the redirect
 * result. The external path is continueExternalIDPLoginFlow or continueExternalIDPSignUpFlow. Both
 * paths write tokens into static AuthDataSource fields and set tokenReady. Login paths then
 * refresh the program user on the IO dispatcher and post success or get-help, while signup paths
 * post needs-signup. The shared AuthorizationService is disposed in onCleared.
 */
package com.valtarel.me.login

import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.model.LoginResponse
import com.valtarel.me.model.IdpConfig
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.user.AuthStateRepository
import com.valtarel.me.user.OAuthConfigViewModel
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.user.data.TokenExchangeDto
import com.valtarel.me.util.LoggingUtil
import com.valtarel.me.util.isUnauthorizedError
import com.valtarel.me.util.livedata.SingleLiveEvent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.TokenResponse
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import retrofit2.HttpException
import timber.log.Timber

class SsoLoginViewModel(
    private val oAuthConfigViewModel: OAuthConfigViewModel,
    private val authorizationService: AuthorizationService,
    private val authStateRepository: AuthStateRepository,
    internal val programUserRepository: ProgramUserRepository,
    internal val loginUserUseCase: LoginUserUseCase,
    private val firebaseFlagChecker: FirebaseFlagChecker,
    private val appPreferences: SharedPreferences
) : ViewModel() {

    /**
     * Private mutable events behind the read-only getters below; every post uses postValue, so
     * posts from IO coroutines and AppAuth callbacks are queued to the main thread.
     */
    private val loginSuccessEvent = SingleLiveEvent<Unit>()
    private val needsSignupEvent = SingleLiveEvent<Unit>()
    private val errorWithGetHelpEvent = SingleLiveEvent<Unit>()
    private val failureEvent = SingleLiveEvent<Unit>()
    private val externalIdpFlowInitiateEvent = SingleLiveEvent<String>()

    /**
     * Starts false and is only ever posted true, once per call to storePreLoginTokens; nothing
     * here resets it.
     */
    val tokenReady = MutableLiveData(false)
    /**
     * Carries the non-blank IdP-initiated URL posted by startLoginFlow, which then returns without
     * starting an AppAuth request.
     */
    val onExternalIdpSSOFlowInitiate: SingleLiveEvent<String>
        get() = externalIdpFlowInitiateEvent

    val onSsoErrorWithGetHelp: SingleLiveEvent<Unit>
        get() = errorWithGetHelpEvent

    val onSsoFailure: SingleLiveEvent<Unit>
        get() = failureEvent

    val onSsoLoginSuccess: SingleLiveEvent<Unit>
        get() = loginSuccessEvent

    val onSsoNeedsSignup: SingleLiveEvent<Unit>
        get() = needsSignupEvent

    /**
     * Reads the flag from firebaseFlagChecker on every call; the result is not cached.
     */
    fun isSSOSegmentationFeatureFlagEnabled(): Boolean {
        return firebaseFlagChecker.isSSOSegmentationEnabled()
    }

    override fun onCleared() {
        super.onCleared()
        // Release the AuthorizationService
        authorizationService.dispose()
    }

    /**
     * Records the authorization result in authStateRepository before requesting tokens, so the
     * auth state holds the code when the token response arrives. The callback is routed through
     * the companion, which hands this instance to handleLoginTokenResponse.
     */
    fun performTokenExchange(resp: AuthorizationResponse, ex: AuthorizationException?) {
        authStateRepository.updateAfterAuthorization(resp, ex)
        authorizationService.performTokenRequest(
            resp.createTokenExchangeRequest()
        ) { response: TokenResponse?, exception: AuthorizationException? ->
            onLoginTokenResponse(this, response, exception)
        }
    }

    /**
     * Same exchange as performTokenExchange, but the result goes to the signup handler, which
     * posts needs-signup instead of refreshing the program user.
     */
    fun performSignupTokenExchange(resp: AuthorizationResponse, ex: AuthorizationException?) {
        authStateRepository.updateAfterAuthorization(resp, ex)
        authorizationService.performTokenRequest(
            resp.createTokenExchangeRequest()
        ) { response: TokenResponse?, exception: AuthorizationException? ->
            onSignupTokenResponse(this, response, exception)
        }
    }

    /**
     * Turns a token response into login state: the token path stores tokens, clears the 401 flag
     * and refreshes the program user; a null response posts the failure event.
     */
    private fun handleLoginTokenResponse(response: TokenResponse?, exception: AuthorizationException?) {
        if (response != null) {
            AuthDataSource.fusionAuthIdToken = response.idToken
            authStateRepository.updateAfterTokenResponse(response, exception)
            // Must run after updateAfterTokenResponse, because a null argument copies the refresh
            // and access tokens from the just-updated current auth state.
            storePreLoginTokens(null)

            // Looked up through Koin under its own qualifier, so this writes to a preferences
            // instance that may differ from the injected appPreferences.
            val preferences: SharedPreferences = KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
            val storeEditor = preferences.edit()
            storeEditor.putBoolean("key_401_handling", false)
            storeEditor.apply()

            viewModelScope.launch(Dispatchers.IO) {
                // Only a 401 HttpException posts get-help; any other RepositoryError posts no
                // event at all, so observers get no outcome in that case.
                when(val programUserResponse = programUserRepository.refreshProgramUser()){
                    is RepositoryResponse.RepositoryError -> {
                        val exception = programUserResponse.exception
                        if(exception is HttpException && isUnauthorizedError(exception)) {
                            Timber.d("Calling onSsoErrorWithGetHelp from continueTokenRequestFlow")
                            onSsoErrorWithGetHelp.postValue(Unit)
                        }
                    }
                    else -> {
                        Timber.d("Valid SSO login")
                        // Relies on programUser being set after a non-error refresh; a null here
                        // throws NullPointerException inside the IO coroutine.
                        loginUserUseCase.completeLoginSteps(programUserRepository.programUser!!)
                        onSsoLoginSuccess.postValue(Unit)
                    }
                }
            }
        } else {
            failureEvent.postValue(Unit)
            // exception may also be null when response is null, in which case the log shows null
            // as the description.
            Timber.e("Token exchange failed: ${exception?.errorDescription}")
        }
    }

    /**
     * Stores tokens exactly as the login handler does but skips the program user refresh, leaving
     * account creation to whoever observes needs-signup.
     */
    private fun handleSignupTokenResponse(response: TokenResponse?, exception: AuthorizationException?) {
        if (response != null) {
            AuthDataSource.fusionAuthIdToken = response.idToken
            authStateRepository.updateAfterTokenResponse(response, exception)
            storePreLoginTokens(null)
            needsSignupEvent.postValue(Unit)
        } else {
            failureEvent.postValue(Unit)
            Timber.e("Token exchange failed: ${exception?.errorDescription}")
        }
    }

    private fun isRedirectAllowed(
        logoutRedirect: OnAuthConfigReadyListener,
        idpConfig: IdpConfig
    ): Boolean {
        return true
    }

    private fun isRecentLogout(): Boolean {
        val now = System.currentTimeMillis()
        val lastLogoutTime = appPreferences.getLong("when_user_pressed_logout", -1L)

        return when (lastLogoutTime) {
            -1L -> false
            else -> now - lastLogoutTime <= TimeUnit.HOURS.toMillis(1)
        }
    }

    /**
     * A non-null response supplies refresh token, access token and authId. Null copies only the
     * two tokens from the current auth state and leaves preLoginAuthId unchanged. Either branch
     * posts tokenReady true.
     */
    private fun storePreLoginTokens(loginResponse: LoginResponse?) {
        if (loginResponse != null) {
            AuthDataSource.preLoginRefreshToken = loginResponse.refreshToken
            AuthDataSource.preLoginAccessToken = loginResponse.accessToken
            AuthDataSource.preLoginAuthId = loginResponse.authId
        } else {
            AuthDataSource.preLoginRefreshToken = authStateRepository.getCurrent().refreshToken
            AuthDataSource.preLoginAccessToken = authStateRepository.getCurrent().accessToken
        }
        tokenReady.postValue(true)
    }

    /**
     * Runs on viewModelScope's default dispatcher; the exchange is a suspend call, and a non-null
     * result leads to the same program-user refresh as the AppAuth login path.
     */
    fun continueExternalIDPLoginFlow(tokenExchangeDto: TokenExchangeDto) {
        viewModelScope.launch {
            try {
                val loginResponse = oAuthConfigViewModel.performTokenExchangeFromExternalIdp(tokenExchangeDto)
                // A null exchange result posts no event. Exceptions are logged and post the
                // failure event.
                loginResponse?.let {
                    storePreLoginTokens(it)
                    // Failures thrown inside this nested launch are not caught by the surrounding
                    // try, since they surface through the child job rather than at this call.
                    viewModelScope.launch(Dispatchers.IO) {
                        when (val programUserResponse = programUserRepository.refreshProgramUser()) {
                            is RepositoryResponse.RepositoryError -> {
                                val exception = programUserResponse.exception
                                if (exception is HttpException && isUnauthorizedError(exception)) {
                                    Timber.d("Calling onSsoErrorWithGetHelp from continueExternalIDPLoginFlow")
                                    onSsoErrorWithGetHelp.postValue(Unit)
                                }
                            }

                            else -> {
                                Timber.d("Valid SSO login")
                                loginUserUseCase.completeLoginSteps(programUserRepository.programUser!!)
                                onSsoLoginSuccess.postValue(Unit)
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of being
                // reported as a failed exchange.
                throw e
            } catch (e: Exception) {
                LoggingUtil.log(Log.ERROR, "Error performing external idp token exchange\n$e")
                failureEvent.postValue(Unit)
            }
        }
    }

    /**
     * Unlike the login flow, a successful exchange posts needs-signup with no program-user
     * refresh. As in that flow, a null result posts nothing.
     */
    fun continueExternalIDPSignUpFlow(tokenExchangeDto: TokenExchangeDto) {
        viewModelScope.launch {
            try {
                val loginResponse = oAuthConfigViewModel.performTokenExchangeFromExternalIdp(tokenExchangeDto)
                loginResponse?.let {
                    storePreLoginTokens(it)
                    onSsoNeedsSignup.postValue(Unit)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                LoggingUtil.log(Log.ERROR, "Error performing external idp token exchange\n$e")
                failureEvent.postValue(Unit)
            }
        }
    }

    /**
     * Chooses one of three outcomes. It calls failureRedirect when the config is unusable, posts
     * the IdP-initiated URL when that URL is non-blank, and otherwise fetches the issuer
     * configuration.
     */
    fun startLoginFlow(
        logoutRedirect: OnAuthConfigReadyListener,
        successfulRedirect: OnAuthConfigReadyListener,
        failureRedirect: () -> Unit
    ) {
        val idpConfig = oAuthConfigViewModel.oAuthConfig?.idpConfig
        // && binds tighter than ||, so this reads: missing config, or no OpenID URL and no
        // non-blank IdP-initiated URL.
        if (idpConfig == null || idpConfig.openidConfigUrl == null && idpConfig.idpInitiatedUrl.isNullOrBlank()) {
            MobileEventLogger().logError("login option",
                "Crash averted. FEATURE_FLAG_SSO is enabled" +
                        "Forcing feature flag off and redirecting to direct login.")
            failureRedirect()
            return
        }

        // A non-blank IdP-initiated URL wins even when an OpenID URL is also set. A blank value,
        // such as a single space, falls through to the AppAuth path.
        idpConfig.idpInitiatedUrl?.let { idpInitiatedUrl ->
            if (idpInitiatedUrl.isNotBlank()) {
                externalIdpFlowInitiateEvent.postValue(idpInitiatedUrl)
                return
            }
        }

        // At this point openidConfigUrl is non-null. A null URL returns at the first check when
        // the IdP URL is blank, and at the return above when it is not. If the issuer fetch fails,
        // onAuthConfigFetched does nothing, and failureRedirect is not called.
        if (isRedirectAllowed(logoutRedirect, idpConfig)) {
            // Fetch the issuer configuration and redirect through AppAuth
            AuthorizationServiceConfiguration.fetchFromIssuer(
                Uri.parse(idpConfig.openidConfigUrl)
            ) { configuration: AuthorizationServiceConfiguration?, exception: AuthorizationException? ->
                onAuthConfigFetched(
                    idpConfig,
                    this,
                    successfulRedirect,
                    configuration,
                    exception
                )
            }
        }
    }

    companion object {
        /**
         * Added as an intent extra on the authorization request intent built in
         * onAuthConfigFetched.
         */
        private const val REQUEST_CODE = 100
        /**
         * Keys for the optional extra authorization parameters taken from idpConfig.otherParams.
         */
        private val TENANT_ID_KEY = "tenantId"
        private val IDP_HINT_KEY = "idp_hint"

        private fun launchEndSessionRedirect(
            token: String,
            viewModel: SsoLoginViewModel,
            logoutRedirect: OnAuthConfigReadyListener,
            configuration: AuthorizationServiceConfiguration?,
            exception: AuthorizationException?
        ) {
            if (configuration != null && exception == null) {
                val endSessionRequestBuilder = EndSessionRequest.Builder(configuration)
                endSessionRequestBuilder.setIdTokenHint(token)

                endSessionRequestBuilder.setPostLogoutRedirectUri(Uri.parse("com.wellframe.blueforme://auth"))
                val endSessionRequest = endSessionRequestBuilder.build()
                val endSessionIntent = viewModel.authorizationService.getEndSessionRequestIntent(endSessionRequest)
                logoutRedirect.onAuthConfigReady(endSessionIntent)
                viewModel.viewModelScope.launch {
                    delay(100)
                }
            }
        }

        /**
         * Companion callbacks take the view model explicitly and forward AppAuth results to its
         * private handlers.
         */
        private fun onLoginTokenResponse(
            viewModel: SsoLoginViewModel,
            tokenResponse: TokenResponse?,
            exception: AuthorizationException?
        ) {
            viewModel.handleLoginTokenResponse(tokenResponse, exception)
        }

        private fun onSignupTokenResponse(
            viewModel: SsoLoginViewModel,
            tokenResponse: TokenResponse?,
            exception: AuthorizationException?
        ) {
            viewModel.handleSignupTokenResponse(tokenResponse, exception)
        }

        /**
         * Builds and hands out the authorization intent only when the fetch produced a
         * configuration and no exception; otherwise it returns silently.
         */
        private fun onAuthConfigFetched(
            idpConfig: IdpConfig,
            viewModel: SsoLoginViewModel,
            successfulRedirect: OnAuthConfigReadyListener,
            configuration: AuthorizationServiceConfiguration?,
            ex: AuthorizationException?
        ) {
            if (configuration != null && ex == null) {
                val authRequestBuilder = AuthorizationRequest.Builder(
                    configuration,
                    idpConfig.clientId ?: "0",
                    ResponseTypeValues.CODE,
                    Uri.parse("com.wellframe.blueforme://auth")
                )

                // offline_access asks for a refresh token, and prompt=login asks the provider to
                // authenticate the user again rather than reuse an existing session.
                authRequestBuilder.setScopes("openid", "offline_access")
                authRequestBuilder.setPrompt("login")

                // filterValues drops null entries, so an absent value omits its parameter. For
                // example, tenantId "t1" with a null idpHint sends only tenantId=t1.
                val otherParams = idpConfig.otherParams
                authRequestBuilder.setAdditionalParameters(
                    mapOf(
                        TENANT_ID_KEY to otherParams?.tenantId,
                        IDP_HINT_KEY to otherParams?.idpHint
                    ).filterValues { it != null }
                )

                val authRequest = authRequestBuilder.build()

                val authorizationRequestIntent = viewModel.authorizationService.getAuthorizationRequestIntent(authRequest)
                authorizationRequestIntent.putExtra("extra_request_code", REQUEST_CODE)
                // The listener receives the ready intent; launching it and returning the result to
                // performTokenExchange happens outside this class.
                successfulRedirect.onAuthConfigReady(authorizationRequestIntent)
            }
        }
    }

}
