/*
 * Callback that receives an Intent; because it is a fun interface, callers can pass a lambda.
 */
package com.valtarel.me.login

import android.content.Intent

fun interface OnAuthConfigReadyListener {
    fun onAuthConfigReady(authIntent: Intent)
}
