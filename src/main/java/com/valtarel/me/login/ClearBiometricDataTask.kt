/*
 * Suspending wrapper that calls clearBiometricReadings on the injected logout use case each time
 * run is called.
 */
package com.valtarel.me.login

class ClearBiometricDataTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.clearBiometricReadings()
    }
}
