/*
 * Clears the stored UI state through the localUIStateStore of the given LogoutUserUseCase.
 */
package com.valtarel.me.login

internal class ClearUiStateAction(private val useCase: LogoutUserUseCase) {
    suspend operator fun invoke() {
        useCase.localUIStateStore.clearUIState()
    }
}
