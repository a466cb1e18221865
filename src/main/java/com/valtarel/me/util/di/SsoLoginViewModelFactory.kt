/*
 * Koin definition that assembles SsoLoginViewModel from seven scope-resolved dependencies. These
 * are the OAuth configuration, the AppAuth AuthorizationService, the auth state and program user
 * repositories, the login use case, a remote-config flag checker and the app's SharedPreferences.
 */
package com.valtarel.me.util.di

import android.content.SharedPreferences
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.login.LoginUserUseCase
import com.valtarel.me.login.SsoLoginViewModel
import com.valtarel.me.user.AuthStateRepository
import com.valtarel.me.user.OAuthConfigViewModel
import com.valtarel.me.user.ProgramUserRepository
import net.openid.appauth.AuthorizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SsoLoginViewModelFactory : Function2<Scope, ParametersHolder, SsoLoginViewModel> {
    /**
     * SharedPreferences and OAuthConfigViewModel are fetched as ordinary unqualified bindings. The
     * scope must therefore hold exactly the SharedPreferences binding meant as app preferences,
     * and an OAuthConfigViewModel definition.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SsoLoginViewModel = SsoLoginViewModel(
        oAuthConfigViewModel = scope.get<OAuthConfigViewModel>(null, null),
        authorizationService = scope.get<AuthorizationService>(null, null),
        authStateRepository = scope.get<AuthStateRepository>(null, null),
        programUserRepository = scope.get<ProgramUserRepository>(null, null),
        loginUserUseCase = scope.get<LoginUserUseCase>(null, null),
        firebaseFlagChecker = scope.get<FirebaseFlagChecker>(null, null),
        appPreferences = scope.get<SharedPreferences>(null, null),
    )
}
