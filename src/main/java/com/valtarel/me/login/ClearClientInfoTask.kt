/*
 * Suspending wrapper that calls deleteAll on the use case's instructionsDao each time run
 * executes.
 */
package com.valtarel.me.login

class ClearClientInfoTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.instructionsDao.deleteAll()
    }
}
