/*
 * Calls deleteAllCareProgramRequestsFromDB on the repository the use case holds and discards its
 * return value.
 */
package com.valtarel.me.login

internal suspend fun deleteCareProgramRequests(logoutUserUseCase: LogoutUserUseCase) {
  logoutUserUseCase.wellframeApiRepository.deleteAllCareProgramRequestsFromDB()
}
