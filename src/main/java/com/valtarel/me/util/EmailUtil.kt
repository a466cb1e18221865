/*
 * Checks an email against Android's EMAIL_ADDRESS pattern and treats null as invalid.
 */
package com.valtarel.me.util

import android.util.Patterns

class EmailUtil {
    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
