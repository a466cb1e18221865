/*
 * Logs out the program user through the use case's programUserRepository.
 */
package com.valtarel.me.login

internal class LogoutProgramUserAction(
    private val useCase: LogoutUserUseCase
) {
    suspend operator fun invoke() {
        useCase.programUserRepository.logoutProgramUser()
    }
}
