/*
 * Lists the account rows of a settings screen, pairing a drawable resource for the icon with a
 * string resource for the title. Only MANAGE_ACCOUNT opens a screen from startActivity.
 */
package com.valtarel.me.ui.settings.enum_

import android.content.Context
import android.content.Intent
import com.valtarel.me.R
import com.valtarel.me.settings.ManageAccountActivity

enum class AccountEnum(
    val icon: Int,
    val title: Int,
) {
    EMAIL_ADDRESS(R.drawable.email, R.string.email),
    APP_ACCESS(R.drawable.app_access, R.string.app_access),
    APP_VERSION(R.drawable.sqaures, R.string.app_version),
    MANAGE_ACCOUNT(R.drawable.manage_account, R.string.manage_account_capitalized) {
        override fun startActivity(context: Context) {
            context.startActivity(Intent(context, ManageAccountActivity::class.java))
        }
    },
    ;

    /**
     * This default does nothing, so a caller can call it on any row without checking whether that
     * row overrides it.
     */
    open fun startActivity(context: Context) {}
}
