/*
 * Delegates to clearSyncPrefs on the given use case and returns its result unchanged.
 */
package com.valtarel.me.login

internal suspend fun clearSessionState(logoutUserUseCase: LogoutUserUseCase) =
  logoutUserUseCase.clearSyncPrefs()
