package com.valtarel.me.login.model

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.util.StringProvider

/**
 * Why the log-in screens are shown: a fresh log-in, or an existing user moving their account to
 * central sign-in (the email is then fixed). Passed between screens as the "loginType" extra.
 */
enum class LoginType(
    @StringRes val screenTitle: Int,
    @StringRes val bodyText: Int,
    @JvmField @StringRes val loginButtonTitle: Int,
    @StringRes val forgotPasswordSubhead: Int,
    @StringRes val forgotPasswordAlertSuccessBody: Int,
    val canEditEmail: Boolean,
) {
    FRESH_LOGIN(
        R.string.login,
        R.string.login_header,
        R.string.login,
        R.string.forgot_password_subhead,
        R.string.forgot_password_success_body,
        true,
    ),
    MIGRATION(
        R.string.login_migration_title,
        R.string.login_migration_header,
        R.string.login_migration_button,
        R.string.forgot_password_migration_subhead,
        R.string.forgot_password_migration_success_body,
        false,
    );

    fun getLoginButtonTitle(): String = StringProvider[loginButtonTitle]

    companion object {
        /**
         * Shows the email field as fixed: a migrating user keeps the email of their account.
         */
        @JvmStatic
        fun disableEmailField(layout: TextInputLayout, resources: Resources) {
            layout.isEnabled = false
            layout.editText?.isEnabled = false
            layout.editText?.setTextColor(
                ResourcesCompat.getColor(resources, R.color.disabled_title_color, null)
            )
        }
    }
}
