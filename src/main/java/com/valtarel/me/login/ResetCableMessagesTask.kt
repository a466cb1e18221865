/*
 * Suspending wrapper that resets the conversation id in the use case's cableMessagesRepository
 * when run.
 */
package com.valtarel.me.login

class ResetCableMessagesTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.cableMessagesRepository.resetConversationId()
    }
}
