/*
 * A dialog that shows one sign-up server error, whose SignUpServerError is passed as an ordinal in
 * the fragment arguments. onCreateView maps the ordinal back to the enum and binds header, body,
 * help link and buttons from the enum's resource ids; onResume binds again and logs. Click
 * handlers log the element, dismiss, and then open help, go to login, or report the tapped button
 * to the activity-scoped SignUpViewModel. Dismissing or cancelling clears the view model's
 * serverError and isErrorDialogShowing, so screens that check serverError, like the eligibility
 * screen, find no pending error.
 */
package com.valtarel.me.signup.ui

import android.content.Intent
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentErrorDialogBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.login.LoginActivity
import com.valtarel.me.preference.getLongPref
import com.valtarel.me.signup.SignUpViewModel
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.TimeUtils

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * Same text as the key literal that newInstance writes and onCreateView reads.
 */
const val EXTRA_SIGNUP_ERROR_ORDINAL = "signup error ordinal"
/**
 * Same text as the element name that logHelpClicked sends.
 */
const val ELEMENT_NAME_I_NEED_HELP = "I need help"

class ErrorDialogFragment : DialogFragment() {

    private var rootView: View? = null
    private lateinit var binding: FragmentErrorDialogBinding
    private lateinit var helpLink: TextView
    private lateinit var secondaryButton: Button
    private lateinit var primaryButton: Button
    private lateinit var closeIcon: ImageView
    private lateinit var headerText: TextView
    private lateinit var bodyText: TextView
    private val eventLogger = MobileEventLogger()

    private var serverError: SignUpServerError? = null
    /**
     * Scoped to the host activity, so buttons reported here reach the sign-up screens that share
     * the view model.
     */
    private val signUpViewModel: SignUpViewModel by activityViewModel()
    /**
     * Resolved from Koin by qualifier. It is read only for the time of the last help submission.
     */
    private val preferences: SharedPreferences =
        KoinJavaComponent.get(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))

    companion object {
        // Creating the dialog through this method ensures the ordinal is present. With no
        // arguments, onCreateView dismisses at once.
        fun newInstance(errorType: SignUpServerError): ErrorDialogFragment {
            val args = Bundle()
            args.putInt("signup error ordinal", errorType.ordinal)
            val fragment = ErrorDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun applyDialogWidth() {
        val params = rootView?.layoutParams
        // Sets the width to 90% of the screen, for example 1080 px gives 972 px. If rootView or
        // its params are null, nothing changes.
        params?.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        rootView?.layoutParams = params
    }

    private fun configureErrorLinks(errorType: SignUpServerError) {
        // The caller checks only urlLinkResId, so every error with a link must also have
        // urlTextResId set, or this assertion throws.
        val urlText: String = getString(errorType.urlTextResId!!)
        val urlLink: String = getString(errorType.urlLinkResId!!)

        val spannableString = SpannableString(urlText)

        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlLink))
                startActivity(intent)
            }
        }

        // The span covers the whole text, so a tap anywhere on it opens the URL in a view intent.
        spannableString.setSpan(clickSpan, 0, urlText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        helpLink.movementMethod = LinkMovementMethod.getInstance()
        helpLink.text = spannableString
    }

    /**
     * Runs again on each resume, so every step only sets views. Later steps override earlier ones:
     * configureErrorLinks replaces any help text set above, and the enum's secondary text replaces
     * the login label.
     */
    private fun bindErrorContent(errorType: SignUpServerError) {
        if (errorType == SignUpServerError.SSO_USER_UNDERAGE ||
            errorType == SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER
        ) {
            helpLink.text = getString(R.string.get_help)
            helpLink.setOnClickListener {
                onHelpLinkClicked(this, errorType, it)
            }
        }
        if (errorType == SignUpServerError.SSO_ELIGIBIITY_GENERIC_FAIL) {
            helpLink.text = getString(R.string.i_need_help)
            helpLink.setOnClickListener {
                onNeedHelpClicked(this, errorType, it)
            }
        }

        // For EMAIL_IN_USE the secondary button starts out visible with the login label. For
        // REGISTRATION_FAIL it is hidden.
        if (errorType == SignUpServerError.EMAIL_IN_USE || errorType == SignUpServerError.REGISTRATION_FAIL) {
            val text: SpannableString
            if (errorType == SignUpServerError.EMAIL_IN_USE) {
                text = SpannableString(context?.getString(R.string.unsure_get_help))
                secondaryButton.visibility = View.VISIBLE
                secondaryButton.text = secondaryButton.context?.getString(R.string.login)
            } else {
                secondaryButton.visibility = View.GONE
                text = SpannableString(context?.getString(R.string.get_help))
            }
            // Underlines the full length of the help text.
            text.setSpan(UnderlineSpan(), 0, text.toString().length, 0)
            helpLink.text = text
            helpLink.setOnClickListener {
                onHelpTextClicked(this, errorType, it)
            }
        } else {
            secondaryButton.visibility = View.GONE
        }

        closeIcon.setOnClickListener {
            onCloseClicked(this, errorType, it)
        }

        if (errorType == SignUpServerError.SSO_ELIGIBIITY_GENERIC_FAIL) {
            // This header's string takes one format argument, filled with the app name.
            headerText.text = getString(errorType.headerTextResId, "CarePlanApp")
        } else {
            headerText.text = getString(errorType.headerTextResId)
        }
        bodyText.text = getString(errorType.bodyTextResId)
        if (errorType.urlLinkResId != null) {
            configureErrorLinks(errorType)
        }
        primaryButton.text = getString(errorType.primaryButtonTextResId)
        primaryButton.setOnClickListener {
            onPrimaryClicked(errorType, this, it)
        }
        val secondaryButtonTextResId = errorType.secondaryButtonTextResId
        if (secondaryButtonTextResId != null) {
            secondaryButton.text = getString(secondaryButtonTextResId)
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.setOnClickListener {
                onSecondaryClicked(errorType, this, it)
            }
        }
    }

    private fun onCloseClicked(fragment: ErrorDialogFragment, errorType: SignUpServerError, view: View) {
        fragment.dismiss()
        // For a not-activated user, closing also finishes the host activity.
        if (errorType == SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER)
            fragment.requireActivity().finish()
    }

    private fun onPrimaryClicked(errorType: SignUpServerError, fragment: ErrorDialogFragment, view: View) {
        // Logging happens only when the enum names the element. The dismiss and navigation below
        // run either way.
        if (errorType.primaryButtonElementName != null) {
            fragment.eventLogger.logButtonClicked(
                errorType.screenKey,
                errorType.screenVariant ?: "",
                errorType.primaryButtonElementName
            )
        }
        fragment.dismiss()
        // A not-activated user goes to LoginActivity with the SSO flag and the sign-up activity
        // finishes. Any other error is posted for observers of the view model.
        if (errorType == SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER) {
            val activity = fragment.requireActivity()
            val intent = Intent(fragment.activity, LoginActivity::class.java)
            intent.putExtra("start_sso_flow", true)
            activity.startActivity(intent)
            activity.finish()
        } else {
            fragment.getSignUpViewModel().errorDialogDismissedPrimaryButton.value = errorType
        }
    }

    private fun onSecondaryClicked(errorType: SignUpServerError, fragment: ErrorDialogFragment, view: View) {
        if (errorType.secondaryButtonElementName != null) {
            fragment.eventLogger.logButtonClicked(
                errorType.screenKey,
                errorType.screenVariant ?: "",
                errorType.secondaryButtonElementName
            )
        }
        fragment.dismiss()
        // Observers of this LiveData decide what the secondary choice does for each error type.
        fragment.getSignUpViewModel().errorDialogDismissedSecondaryButton.value = errorType
    }

    private fun onHelpLinkClicked(fragment: ErrorDialogFragment, errorType: SignUpServerError, view: View) {
        // openHelpScreen reads this fragment's own serverError, which dismiss does not clear, so
        // it is still set here.
        fragment.dismiss()
        fragment.logHelpClicked(errorType)
        openHelpScreen()
    }

    private fun onNeedHelpClicked(fragment: ErrorDialogFragment, errorType: SignUpServerError, view: View) {
        fragment.dismiss()
        fragment.logHelpClicked(errorType)
        fragment.openHelpScreen()
    }

    private fun onHelpTextClicked(fragment: ErrorDialogFragment, errorType: SignUpServerError, view: View) {
        fragment.dismiss()
        logHelpClicked(errorType)
        fragment.openHelpScreen()
    }

    @JvmName("signUpViewModelInstance")
    private fun getSignUpViewModel(): SignUpViewModel {
        return signUpViewModel
    }

    private fun logHelpClicked(errorType: SignUpServerError) {
        eventLogger.logButtonClicked(
            errorType.screenKey,
            errorType.screenVariant ?: "",
            "I need help",
        )
    }

    private fun navigateToHelp(
        parentActivity: FragmentActivity,
        sourceScreen: String,
    ) {
        // If help was submitted within the last day, an alert is shown. Otherwise the help bottom
        // sheet opens and this activity finishes.
        val helpSubmittedTime = preferences.getLongPref("help_submitted_time")
        if (TimeUtils.isTimeWithinLastDay(helpSubmittedTime)) {
            showHelpSubmittedAlert(parentActivity, sourceScreen)
        } else {
            OnboardingHelpBottomSheetActivity.Companion.start(parentActivity, sourceScreen)
            parentActivity.finish()
        }
    }

    private fun openHelpScreen() {
        val parentActivity = requireActivity()
        // Only a not-activated user goes through navigateToHelp. Other errors need the host to be
        // a SignUpActivity, and serverError must be non-null, which holds once content has been
        // bound.
        if (serverError == SignUpServerError.SSO_NOT_ACTIVATED_WELL_FRAME_USER) {
            navigateToHelp(parentActivity, serverError!!.screenKey)
        } else {
            (parentActivity as SignUpActivity).navToHelpActivity(serverError!!.screenKey)
        }
    }

    /**
     * Cannot be cancelled. OK finishes the activity. The negative button opens a new help request,
     * then finishes the activity.
     */
    private fun showHelpSubmittedAlert(
        parentActivity: FragmentActivity,
        screenKey: String
    ) {
        alertDialog(parentActivity) {
            setTitle(R.string.help_request_alert)
            setMessage(R.string.help_ticket_submitted_alert_body)
            setPositiveButton(R.string.btn_dialog_ok) { _, _ ->
                parentActivity.finish()
            }
            setNegativeButton(R.string.submit_another_ticket) { _, _ ->
                OnboardingHelpBottomSheetActivity.Companion.start(parentActivity, screenKey)
                parentActivity.finish()
            }
            setCancelable(false)
            create()
            show()
        }
    }

    override fun dismiss() {
        // Clears the shared error state before dismissing, so the host does not show this error
        // again.
        getSignUpViewModel().serverError = null
        getSignUpViewModel().isErrorDialogShowing = false
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back or an outside tap skips dismiss(), so the same state is cleared here
        // too.
        getSignUpViewModel().serverError = null
        getSignUpViewModel().isErrorDialogShowing = false
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_error_dialog, container, false)
        rootView = binding.root
        helpLink = binding.helpLink
        secondaryButton = binding.errorDialogSecondaryButton
        primaryButton = binding.errorDialogPrimaryButton
        closeIcon = binding.errorCloseIcon
        headerText = binding.errorDialogHeader
        bodyText = binding.errorDialogBody

        serverError = arguments?.let {
            // Maps the ordinal back through values(). If the key is missing, getInt returns 0,
            // which picks the first error.
            val errorOrdinal = it.getInt("signup error ordinal")
            SignUpServerError.values()[errorOrdinal]
        }
        serverError?.run {
            bindErrorContent(this)
        } ?: run {
            // With no arguments there is nothing to show, so the dialog closes.
            dismiss()
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Logs the pause under the error's screen key, as onResume does.
        serverError?.let { eventLogger.logOnPause(it.screenKey) }
    }

    override fun onResume() {
        super.onResume()
        serverError?.let { error ->
            bindErrorContent(error)
            eventLogger.logOnResume(error.screenKey)
        }
    }

    override fun onStart() {
        super.onStart()
        // Sets the dialog width each time the dialog starts.
        applyDialogWidth()
    }
}
