/*
 * Shows the ineligibility screen with whichever contact channel the launching intent carries, and
 * its action logs out before returning to the splash screen. start packs the link type and link as
 * extras and clears the task. onCreate reads them back, keeps an email only if EmailUtil accepts
 * it and a phone number only if it is non-empty, and passes both, either possibly null, to the
 * composable.
 */
package com.valtarel.me.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.model.ContactLinkType
import com.valtarel.me.ui.theme.composables.screens.ineligible.WFIneligibleScreen
import com.valtarel.me.util.EmailUtil
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DoneIneligibleActivity : ComponentActivity() {

    companion object {
        const val EXTRA_CONTACT_LINK_TYPE = "contact_link_type"
        const val EXTRA_CONTACT_LINK = "contact_link"

        fun start(context: Context, contactLinkType: ContactLinkType?, contactLink: String?) {
            val intent = Intent(context, DoneIneligibleActivity::class.java).apply {
                putExtra(EXTRA_CONTACT_LINK_TYPE, contactLinkType)
                putExtra(EXTRA_CONTACT_LINK, contactLink)
                // Clearing the task removes earlier screens, so Back cannot return to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: DoneIneligibleViewModel by viewModel()
    private val emailUtil: EmailUtil = EmailUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 added the typed getSerializableExtra; older versions use the untyped call with a
        // safe cast, which yields null for a missing or mismatched extra.
        val contactLinkType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    EXTRA_CONTACT_LINK_TYPE,
                    ContactLinkType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_CONTACT_LINK_TYPE) as? ContactLinkType
            }
        val contactLink = intent.getStringExtra(EXTRA_CONTACT_LINK)

        var contactPhoneNumber: String? = null
        var contactEmail: String? = null

        @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
        when (contactLinkType) {
            ContactLinkType.EMAIL -> contactEmail = contactLink
            ContactLinkType.PHONE -> contactPhoneNumber = contactLink
            else -> {

            }
        }
        if (contactEmail != null && !emailUtil.isValidEmail(contactEmail)) contactEmail = null
        if (contactPhoneNumber.isNullOrEmpty()) contactPhoneNumber = null

        setContent {
            WFIneligibleScreen(contactEmail, contactPhoneNumber) {
                // logoutUser suspends, so it runs in lifecycleScope and the splash screen starts
                // only after it returns.
                lifecycleScope.launch {
                    viewModel.logoutUser()
                    SplashActivity.start(this@DoneIneligibleActivity)
                }
            }
        }
    }
}
