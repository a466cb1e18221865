/*
 * Suspending wrapper that flushes logger events through the injected logout use case when run.
 */
package com.valtarel.me.login

class ClearLogsTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.flushLoggerEvents()
    }
}
