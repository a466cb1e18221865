/*
 * Describes the legal-document settings rows and the two ways they open. The policy rows override
 * startActivity and launch through each activity's own start helper. OPEN_SOURCE_INFORMATION and
 * LEGAL_NOTICES override getIntent instead. Each row overrides exactly one of the two methods. To
 * open any row, a caller uses a non-null getIntent result, and otherwise calls startActivity.
 */
package com.valtarel.me.ui.settings.enum_

import android.content.Context
import android.content.Intent
import com.valtarel.me.R
import com.valtarel.me.policies.ui.EulaPolicyActivity
import com.valtarel.me.policies.ui.LegalPolicyActivity
import com.valtarel.me.policies.ui.PrivacyPolicyActivity
import com.valtarel.me.ui.settings.WFComposeOpenSourceActivity

enum class TermsAndAgreementsEnum(val icon: Int, val title: Int) {
    PRIVACY_POLICY(
        R.drawable.ic_settings_privacy_policy,
        R.string.privacy_policy
    ) {
        override fun startActivity(context: Context) {
            PrivacyPolicyActivity.start(
                context,
                null,
                null,
                true
            )
        }
    },

    END_USER_LICENSE_AGREEMENT(
        R.drawable.ic_settings_eula,
        R.string.eula
    ) {
        override fun startActivity(context: Context) {
            EulaPolicyActivity.start(
                context,
                null,
                null,
                true
            )
        }
    },
    OPEN_SOURCE_INFORMATION(
        R.drawable.ic_open_source,
        R.string.open_source_information
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, WFComposeOpenSourceActivity::class.java)
        }
    },

    LEGAL_NOTICES(
        R.drawable.ic_settings_legal_notices,
        R.string.pref_title_ln
    ) {
        override fun getIntent(context: Context): Intent {
            return Intent(context, LegalPolicyActivity::class.java)
        }
    },
    ;

    /**
     * Null here marks the rows that open through startActivity instead.
     */
    open fun getIntent(context: Context): Intent? {
        return null
    }

    /**
     * This empty default applies to the rows that supply an Intent through getIntent.
     */
    open fun startActivity(context: Context) {

    }
}
