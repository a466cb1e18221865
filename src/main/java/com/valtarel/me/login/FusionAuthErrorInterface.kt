/*
 * Single-method contract for handling a FusionAuth error state.
 */
package com.valtarel.me.login

interface FusionAuthErrorInterface {
    fun handleFusionErrorState()
}
