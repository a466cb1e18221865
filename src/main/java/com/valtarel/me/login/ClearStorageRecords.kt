/*
 * Calls deleteAllRecords on the use case's storageManager and returns Unit whatever that call
 * returns.
 */
package com.valtarel.me.login

internal suspend fun clearStorageRecords(logoutUserUseCase: LogoutUserUseCase) {
  logoutUserUseCase.storageManager.deleteAllRecords()
}
