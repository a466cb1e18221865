/*
 * Module-internal suspending wrapper that clears the use case's phoenixMessagesRepository each
 * time run is called.
 */
package com.valtarel.me.login

internal class ClearPheonixMessagesTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.phoenixMessagesRepository.clear()
    }
}
