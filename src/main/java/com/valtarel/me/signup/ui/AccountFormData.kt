package com.valtarel.me.signup.ui

import androidx.core.util.PatternsCompat
import java.util.regex.Pattern

/** What the account creation form holds, kept in the sign-up view model across screens. */
data class AccountFormData(
    var email: String = "",
    var confirmEmail: String = "",
    var password: String = "",
    var confirmPassword: String = "",
) {
    /** The email is well formed, the password strong, and both confirmations match. */
    fun isEverythingValid(): Boolean =
        isEmailValid(email) && isConfirmMatching(email, confirmEmail) &&
            isPasswordStrong(password) && isConfirmMatching(password, confirmPassword)

    companion object {
        fun isEmailValid(email: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()

        fun isConfirmMatching(value: String, confirmation: String): Boolean =
            value.isNotEmpty() && value == confirmation

        /** At least 8 characters with a letter, a number and a special character. */
        fun isPasswordStrong(password: String): Boolean =
            password.length >= 8 &&
                Pattern.compile("[a-zA-z]").matcher(password).find() &&
                Pattern.compile("[0-9]").matcher(password).find() &&
                Pattern.compile("[!@#\$%&*()_+=|<>?{}\\[\\]~-]").matcher(password).find()
    }
}
