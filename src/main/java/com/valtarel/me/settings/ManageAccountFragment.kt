/*
 * Runs the manage-account settings screen, with one entry that opens a help request to deactivate
 * the account and one that starts account deletion. Tapping delete first checks the user's stored
 * request state. If a request is already recorded, or there is no user, only the "request
 * submitted" dialog appears; otherwise a confirmation dialog asks the user to type a keyword. A
 * correct keyword logs the tap and calls submitDeleteAccountRequest, which checks the network,
 * stamps the request date on the user, submits a ticket through ZendeskController and shows the
 * submitted dialog. When offline it shows a retry dialog that loops back into the same submit
 * call. onCreatePreferences must run before either listener is attached, because it initialises
 * both lateinit preferences.
 */
package com.valtarel.me.settings

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.valtarel.me.R
import com.valtarel.me.databinding.DeleteAccountDialogBinding
import com.valtarel.me.event.SettingsLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.HelpUtils
import com.valtarel.me.util.ResourceProvider
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.zendesk.HelpRequestData
import com.valtarel.me.util.zendesk.RequestType
import com.valtarel.me.util.zendesk.ZendeskController
import java.util.Date
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.getKoinScope

// Word the user has to type to confirm the account deletion.
private const val DELETE_KEYWORD = "delete"

class ManageAccountFragment : PreferenceFragmentCompat() {
    private lateinit var unenrollInProgramPreference: Preference
    private lateinit var deleteAccountPreference: Preference

    /**
     * Resolved from the Koin scope on first access; SYNCHRONIZED makes concurrent first reads
     * share one instance.
     */
    private val userRepositoryLazy = lazy(SYNCHRONIZED) { getKoinScope().get<ProgramUserRepository>() }
    private val userRepository get() = userRepositoryLazy.value

    /**
     * The user reference is captured once, when the fragment object is built, and every later null
     * check and !! in this class works on that captured reference.
     */
    private val programUser = userRepository.programUser

    /**
     * Inflated once on first use and reused by every confirmation dialog, which is why
     * showDeleteAccountAlertDialog detaches its root from any earlier parent.
     */
    private val deleteAccountBindingLazy = lazy { DeleteAccountDialogBinding.inflate(LayoutInflater.from(context)) }

    private fun setDeleteAccountClickListener() {
        deleteAccountPreference.setOnPreferenceClickListener { preference: Preference ->
            val alreadySubmittedRequest =
                programUser == null || programUser!!.getHasRequestedDeleteAccountWithinThirtyDays()

            if (alreadySubmittedRequest) showRequestSubmittedDialog() else showDeleteAccountAlertDialog()

            // Returning true marks the click as handled.
            true
        }
    }

    private fun setUnenrollClickListener() {
        unenrollInProgramPreference.setOnPreferenceClickListener {
            // Hands a fixed deactivation message to HelpUtils instead of changing anything
            // locally.
            HelpUtils.startIntent(requireContext(), "I'd like to deactivate my account.")
            true
        }
    }

    private fun showDeleteAccountAlertDialog() {
        val errorText = "Error spelling"
        val subheadingText = getString(R.string.delete_account_type_delete)

        requireContext().alertDialog {
            // Null listeners here; the real handlers are set in the show listener so that a wrong
            // keyword can leave the dialog open instead of auto-dismissing it.
            setPositiveButton(R.string.delete_account_action, null)
            setNegativeButton(R.string.cancel, null)

            // A view can have only one parent, and the reused binding root may still belong to a
            // previous dialog; setView would fail without this removal.
            if (deleteAccountBinding.root.parent != null) {
                (deleteAccountBinding.root.parent as ViewGroup).removeView(
                    deleteAccountBinding.root
                )
            }
            setView(deleteAccountBinding.root)
            create()
        }?.apply {
            // The dialog's buttons are only available once it is shown, so all button wiring and
            // field resets happen here.
            setOnShowListener {
                deleteAccountBinding.title.text =
                    context.getString(R.string.delete_account_question)
                deleteAccountBinding.subheading.text = subheadingText
                getButton(AlertDialog.BUTTON_POSITIVE).apply {
                    setTextColor(this@ManageAccountFragment.resources.getColor(R.color.error_text))
                    setOnClickListener {
                        // Trimming and lowercasing make input such as " Delete " match the
                        // keyword.
                        val deleteKeyword = deleteAccountBinding.editText.text
                            .toString().trim().lowercase()
                        if (deleteKeyword == DELETE_KEYWORD) {
                            settingsLogger.logDeleteAccountItemTapped()
                            submitDeleteAccountRequest()
                            dismiss()
                        } else {
                            deleteAccountBinding.inputLayout.error = errorText
                            deleteAccountBinding.inputLayout.errorIconDrawable = null
                            // On a mismatch the button turns grey; the watcher added below
                            // switches it back to the error color as soon as the text matches
                            // again.
                            setTextColor(this@ManageAccountFragment.resources.getColor(R.color.gray_7))

                            deleteAccountBinding.editText.addTextChangedListener(object :
                                TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                }

                                override fun afterTextChanged(s: Editable?) {
                                    val deleteKeywordCheck = deleteAccountBinding.editText.text
                                        .toString().trim().lowercase()
                                    setTextColor(
                                        if (deleteKeywordCheck == DELETE_KEYWORD) {
                                            this@ManageAccountFragment.resources.getColor(R.color.error_text)
                                        } else {
                                            this@ManageAccountFragment.resources.getColor(R.color.gray_7)
                                        }
                                    )
                                }
                            })
                        }
                    }
                }
                getButton(Dialog.BUTTON_NEGATIVE).apply {
                    setOnClickListener {
                        dismiss()
                    }
                }

                // Clears the error and the text left over from a previous showing of the reused
                // binding.
                deleteAccountBinding.inputLayout.error = null

                deleteAccountBinding.editText.text?.clear()
            }

            show()
            // Content descriptions are set after show(), when the buttons exist.
            getButton(Dialog.BUTTON_POSITIVE)?.contentDescription =
                context.resources.getString(R.string.delete_account_action)
            getButton(Dialog.BUTTON_NEGATIVE)?.contentDescription =
                context.resources.getString(R.string.dialog_cancel)
        }
    }

    private fun showNetworkErrorDialog() {
        requireContext().alertDialog {
            setTitle(R.string.common_error_no_network)
            setMessage(R.string.error_loading_body)

            // Retry re-enters submitDeleteAccountRequest, which shows this dialog again if the
            // device is still offline.
            setPositiveButton(R.string.retry) { dialog, _ ->
                submitDeleteAccountRequest()
                dialog.dismiss()
            }

            setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }

            create()
            show()
        }?.let { dialog ->
            val retryButton: Button? = dialog.getButton(Dialog.BUTTON_POSITIVE)
            retryButton?.contentDescription = requireContext().resources.getString(R.string.retry)
            val cancelButton: Button? = dialog.getButton(Dialog.BUTTON_NEGATIVE)
            cancelButton?.contentDescription = requireContext().resources.getString(R.string.cancel)
        }
    }

    /**
     * Builder configuration passed to alertDialog: it creates and shows the dialog itself, and OK
     * only dismisses it.
     */
    private object RequestSubmittedDialog : (AlertDialog.Builder) -> Unit {
        override fun invoke(builder: AlertDialog.Builder) {
            builder.apply {
                setTitle(R.string.request_submitted)
                setMessage(R.string.delete_account_in_progress_subheading)
                setPositiveButton(R.string.general_ok, ::onOkClicked)
                create()
                show()
            }
        }

        private fun onOkClicked(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
        }
    }

    private fun showRequestSubmittedDialog() {
        requireContext().alertDialog(RequestSubmittedDialog)?.let { dialog ->
            dialog.getButton(Dialog.BUTTON_POSITIVE)?.contentDescription =
                requireContext().resources.getString(R.string.general_ok)
        }
    }

    private fun submitDeleteAccountRequest() {
        // When offline, nothing is recorded or sent, and the user is offered a retry.
        if (!hasNetworkConnection()) {
            showNetworkErrorDialog()
            return
        }

        // Needs a user with a non-null first name. This point is reached only through the
        // confirmation or retry dialogs, after the click listener has ruled out a null user.
        val requestData = HelpRequestData(
            programUser?.firstName!!,
            programUser!!.email,
            resources.getString(R.string.zendesk_language_name)
        )

        // Records the request time on the user object before the ticket task starts; that same
        // object is passed along with the ticket.
        programUser!!.deleteAccountRequestDate = Date()
        ZendeskController.submitTicketTask(
            requestData, ResourceProvider(requireContext()),
            RequestType.ACCOUNT_DELETION, programUser
        )
        showRequestSubmittedDialog()
    }

    private val settingsLoggerLazy = lazy(SYNCHRONIZED) { getKoinScope().get<SettingsLoggerFacade>() }
    private val settingsLogger get() = settingsLoggerLazy.value

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.manage_account_settings, rootKey)

        // The !! requires the preference XML to define both keys, otherwise the screen fails on
        // creation.
        unenrollInProgramPreference =
            findPreference<Preference>(getString(R.string.pref_key_unenroll_in_program))!!
        deleteAccountPreference =
            findPreference<Preference>(getString(R.string.pref_key_delete_account))!!
        // Gives both rows fixed view IDs.
        unenrollInProgramPreference.setViewId(R.id.unenroll_in_program_preference)
        deleteAccountPreference.setViewId(R.id.delete_account_preference)

        setUnenrollClickListener()
        setDeleteAccountClickListener()
    }

    private val deleteAccountBinding get() = deleteAccountBindingLazy.value
}
