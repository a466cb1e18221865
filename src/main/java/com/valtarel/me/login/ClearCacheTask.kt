/*
 * Suspending wrapper that clears the cache through the dbMigrations object exposed by the logout
 * use case.
 */
package com.valtarel.me.login

class ClearCacheTask(
    private val logoutUserUseCase: LogoutUserUseCase
) {
    suspend fun run() {
        logoutUserUseCase.dbMigrations.clearCache()
    }
}
