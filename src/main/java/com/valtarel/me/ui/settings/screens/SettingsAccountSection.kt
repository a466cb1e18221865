/*
 * Renders the account group of the settings list: a header, one row per AccountEnum value, then a
 * divider. For each entry, the description, suffix and contact link type come from the view model
 * or from fixed values. A click either starts the entry's own activity or, for the access entry,
 * builds a dial or mail intent from the suffix and the link type. Those intents go through the
 * activity result launcher passed in, while manage account starts from the stored context.
 */
package com.valtarel.me.ui.settings.screens

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.valtarel.me.R
import com.valtarel.me.model.ContactLinkType
import com.valtarel.me.ui.settings.composable.SectionDivider
import com.valtarel.me.ui.settings.composable.SettingsRow
import com.valtarel.me.ui.settings.composable.SettingsSectionHeader
import com.valtarel.me.ui.settings.enum_.AccountEnum
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel

internal class SettingsAccountSection(
    private val model: SettingsViewModel,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {

    @Composable
    fun LazyItemScope.Content() {
        SettingsSectionHeader(R.string.pref_title_account)

        // Every branch below must set all three vals, since they are read after the when and
        // captured by the click lambda. A new AccountEnum value needs its own case here, or the
        // vals are not definitely assigned and the code will not compile.
        AccountEnum.values().forEach { item ->

            val itemText: String?
            val additionalValue: String?
            val contactLinkType: ContactLinkType?

            when (item) {
                AccountEnum.EMAIL_ADDRESS -> {
                    itemText = model.emailAddress
                    additionalValue = null
                    contactLinkType = null
                }
                AccountEnum.APP_ACCESS -> {
                    // The view model's value is destructured in this order: the text shown, the
                    // contact shown as the suffix, and the link type that later picks dial or
                    // mail.
                    val (description, descriptionTitle, descriptionLinkType) = model.getAppAccessDescriptionValue()

                    itemText = description
                    additionalValue = descriptionTitle
                    contactLinkType = descriptionLinkType
                }
                AccountEnum.APP_VERSION -> {
                    // The version text is a fixed literal here and is not read from the view
                    // model.
                    itemText = "8.5.0"
                    additionalValue = null
                    contactLinkType = null
                }
                AccountEnum.MANAGE_ACCOUNT -> {
                    itemText = null
                    additionalValue = null
                    contactLinkType = null
                }
            }

            SettingsRow(
                iconRes = item.icon,
                title = stringResource(item.title),
                description = itemText,
                suffix = additionalValue,
                onCheckedChange = AccountRowNoOpCallback,
                highlightDescription = false,
                onClick = {
                    if (item == AccountEnum.MANAGE_ACCOUNT) {
                        // Manage account opens its screen from the stored context, not through the
                        // result launcher. The email and version rows do nothing when clicked.
                        item.startActivity(context)
                    }

                    // The access contact opens the dialer or the mail app, depending on its link type
                    if (item == AccountEnum.APP_ACCESS) {
                        // Returning at SettingsRow leaves only this click lambda, so a null link
                        // type makes the tap a no-op.
                        val type = contactLinkType ?: return@SettingsRow
                        val link = additionalValue

                        // The suffix is the contact itself, so a null or empty value leaves
                        // nothing to dial or mail.
                        if (link.isNullOrEmpty()) return@SettingsRow

                        // With no app for the intent, the same toast shows as for an unknown link type.
                        fun launchOrToast(intent: Intent) = try {
                            launcher.launch(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(context, "No app found to handle this action", Toast.LENGTH_SHORT).show()
                        }

                        when (type) {
                            ContactLinkType.PHONE -> {
                                // For example, a suffix of 123 becomes tel:123. ACTION_DIAL only
                                // opens the dialer with the number filled in and does not place
                                // the call.
                                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$link"))
                                launchOrToast(dialIntent)
                            }
                            ContactLinkType.EMAIL -> {
                                // ACTION_SENDTO with a mailto URI asks only mail apps to respond.
                                // The address is inserted into the URI as written.
                                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$link"))
                                launchOrToast(emailIntent)
                            }
                            else -> Toast.makeText(context, "No app found to handle this action", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
        }

        SectionDivider()
    }
}
