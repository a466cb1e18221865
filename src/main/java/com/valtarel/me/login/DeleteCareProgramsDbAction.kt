/*
 * Deletes the care programs database through the use case's wellframeApiRepository.
 */
package com.valtarel.me.login

internal class DeleteCareProgramsDbAction(
    private val useCase: LogoutUserUseCase
) {
    suspend operator fun invoke() {
        useCase.wellframeApiRepository.deleteCareProgramsDB()
    }
}
