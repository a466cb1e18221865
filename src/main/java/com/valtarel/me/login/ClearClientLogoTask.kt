/*
 * Suspending wrapper around ClientLogoController.clear; it holds no state, so any instance behaves
 * the same.
 */
package com.valtarel.me.login

import com.valtarel.me.appLaunch.ClientLogoController

class ClearClientLogoTask {
    suspend fun run() {
        ClientLogoController.clear()
    }
}
