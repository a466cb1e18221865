/*
 * Calls resetConversationId on cableMessagesRepository, the same call that ResetCableMessagesTask
 * makes.
 */
package com.valtarel.me.login

class ResetConversationTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.cableMessagesRepository.resetConversationId()
    }
}
