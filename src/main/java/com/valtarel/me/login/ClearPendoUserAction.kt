/*
 * Clears the user in PendoController by passing null to updateUser.
 */
package com.valtarel.me.login

import com.valtarel.me.logger.PendoController

internal class ClearPendoUserAction {
    suspend operator fun invoke() {
        PendoController.updateUser(null)
    }
}
