/*
 * Base class for each screen of the sign-up flow: it moves between screens by navigation ID and
 * keeps their path in the activity-scoped SignUpViewModel. Forward calls to navToNextFragment add
 * the target to that path. Back presses and server errors first remove entries from the path and
 * then navigate with isMovingBack set. The view model also holds the current section and whether
 * an error dialog is showing. Observers set up in onViewCreated turn error-dialog dismissals into
 * moving back or finishing the activity.
 */
package com.valtarel.me.signup.ui

import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.valtarel.me.R
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.policies.PoliciesIntentUtil
import com.valtarel.me.signup.SignUpNavigation
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.signup.SignUpViewModel
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.util.alertDialogCritical
import com.valtarel.me.util.hasNetworkConnection
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.showNoInternetDialog
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

/**
 * Base Signup flow fragment class.
 */
open class SignUpFragment : Fragment(), SignUpNavigation {
    protected var signUpSection: SignUpSection? = null
    /**
     * Scoped to the activity, so every sign-up fragment shares the same path, section and dialog
     * flag across screen swaps.
     */
    protected val viewModel: SignUpViewModel by activityViewModel()

    protected var logger = MobileEventLogger()
    protected lateinit var backButton: ImageButton

    /**
     * to be overridden in fragments that need to be accounted for
     */
    protected open val sourceScreen: String = ""

    /**
     * A Kotlin property named sourceScreen already produces a JVM getter called getSourceScreen,
     * so this function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("sourceScreenForHelp")
    fun getSourceScreen() = sourceScreen

    /**
     * Action for navigating
     */
    private fun navigateToDestinationWithArgs(navId: Int, args: Bundle) {
        findNavController().navigate(navId, args)
    }
    private fun navigateToDestination(navId: Int) {
        findNavController().navigate(navId)
    }


    private fun onPrimaryErrorDismissed(error: SignUpServerError) {
        // Only these two errors step back through the path when the primary button is dismissed;
        // any other error leaves the user on the current screen.
        if (listOf(SignUpServerError.ACCOUNT_TYPE_MISMATCH, SignUpServerError.USER_UNDERAGE).contains(error)) {
            moveBackFromServerError(error)
        }
    }
    /**
     * Finishes the sign-up activity when the email is already in use.
     */
    private fun finishIfEmailInUse(error: SignUpServerError) {
        if (error == SignUpServerError.EMAIL_IN_USE) {
            activity?.finish()
        }
    }

    private fun onBackButtonClicked(view: View) {
        backButtonTapped()
    }

    private fun openEulaPolicy(view: View) {

        // Opens the browser only with a connection, and only when verifyCodeResponse, its
        // eulaPolicy and that policy's url are all non-null; otherwise the tap does nothing.
        if (!hasNetworkConnection()) {
            showNetworkConnectionErrDialog()
        } else {
            val eulaPolicyItem = viewModel.verifyCodeResponse?.eulaPolicy
            eulaPolicyItem?.url?.let { url ->
                val policyIntent = PoliciesIntentUtil.getBrowserIntent(Uri.parse(url).toString())
                startActivity(policyIntent)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        activity?.apply {
            // The up button is part of the activity layout, so each fragment attaches its own
            // listener in onStart and the started fragment handles the tap.
            backButton = this.findViewById(R.id.signUpUpButton)
            backButton.setOnClickListener { onBackButtonClicked(it) }

        }

        val backPressCallback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backButtonTapped()
            }
        }
        // Registered with this fragment as lifecycle owner, so system back reaches
        // backButtonTapped only while this fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Called when user taps back button.
     */
    open fun backButtonTapped() {
        // On the confirmation screen, back does not navigate; it asks whether to quit sign-up.
        if (this is ConfirmationFragment) {
            replaceDialogWithRestartAlert()
        } else {
            // Drops the current screen's entry before navigateBack picks the previous one. A null
            // result means nothing is left to return to, so the activity finishes.
            viewModel.removeFragmentsFromPath(1)

            val navId = viewModel.navigateBack(this@SignUpFragment)

            if (navId != null) navToNextFragment(navId, true)
            else activity?.finish()
        }
    }

    /**
     * Makes the field read-only: its text cannot be clicked or focused and is shown in grey on the
     * secondary background.
     */
    fun disableInputLayout(field: TextInputLayout) {
        field.editText?.isClickable = false
        field.editText?.setOnClickListener(null)
        field.editText?.isFocusable = false
        field.editText?.setTextColor(resources.getColor(R.color.gray_9))
        field.setBoxBackgroundColor(resources.getColor(R.color.brand_background_secondary))
    }

    protected fun hideKeyboard() {
        // Does nothing if no view in the activity has focus.
        activity?.currentFocus?.let {
            it.hideKeyboard(requireContext())
        }
    }

    /**
     * Fails with a cast exception if the fragment is hosted by any activity other than
     * SignUpActivity.
     */
    protected fun navToHelpScreen() {
        (requireActivity() as SignUpActivity).navToHelpActivity(sourceScreen = getSourceScreen())
    }

    /**
     * Handle moving backwards through the path if an error requires us to do so.
     */
    open fun moveBackFromServerError(error: SignUpServerError) {
        // Cases are checked in order. A caregiver registration failure drops four path entries and
        // returns to the caregiver profile. A mismatch drops one entry. Any other error uses the
        // path count and target stored on the error itself.
        when {
            (error == SignUpServerError.REGISTRATION_FAIL && viewModel.isCareGiverAccount) -> {
                viewModel.removeFragmentsFromPath(4)
                navToNextFragment(R.id.caregiverProfileFragment, true)
            }
            (error == SignUpServerError.ACCOUNT_TYPE_MISMATCH) -> {
                viewModel.removeFragmentsFromPath(1)
                navToNextFragment(error.onErrorNextFragmentId, true)
            }
            (error == SignUpServerError.EMAIL_IN_USE && viewModel.isSSOEnabled()) -> {
                // go back to the member profile fragment
                error.onErrorNextFragmentId = R.id.memberProfileFragment
                // The target assigned above is stored on the enum constant, so later reads of
                // EMAIL_IN_USE also see the member profile ID.
                viewModel.removeFragmentsFromPath(1)
                navToNextFragment(error.onErrorNextFragmentId, true)
            }
            else -> {
                viewModel.removeFragmentsFromPath(error.onErrorFragmentsToRemove)
                navToNextFragment(error.onErrorNextFragmentId, true)
            }
        }
    }

    /**
     * Navigates to the given fragment and keeps track of the path through the signup flow.
     *
     * @param navId - fragment nav ID, see SignUpNavigation interface
     * @param isMovingBack - if we are moving back or not
     * @param args - args passed into the fragment swap
     */
    override fun navToNextFragment(navId: Int, isMovingBack: Boolean, args: Bundle?) {
        // Set before navigating so the destination can tell a forward arrival from a return.
        viewModel.isMovingBack = isMovingBack

        // Don't store loadingFragment in path
        if (navId != R.id.loadingFragment && !isMovingBack) {
            // Moves back are not recorded because callers have already removed the entries they
            // are leaving.
            viewModel.addToPath(navId)
        }
        // when moving back to the confirmation fragment, step back to the previous section
        if(isMovingBack && navId == R.id.confirmationFragment)
            // Example: moving back to confirmation while in ACCOUNTCREATION sets the section to
            // ELIGIBILITY; from ELIGIBILITY it becomes ACCESSCODE; any other section is only
            // logged.
            when(viewModel.signUpSection.value) {
                SignUpSection.ELIGIBILITY ->
                    viewModel.updateSignUpSection(SignUpSection.ACCESSCODE)
                SignUpSection.ACCOUNTCREATION ->
                    viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
                else -> Timber.e("Unexpected section type in navToNextFragment(): " + viewModel.signUpSection.value)
            }
        // launch regardless
        args?.let {
            // Posting defers navigation until the view's current message finishes. If the view is
            // null, the path and flag are still updated but no navigation happens.
            view?.post{ navigateToDestinationWithArgs(navId, args) }

        } ?: view?.post { navigateToDestination(navId) }
    }

    protected fun showErrorDialog(errorType: SignUpServerError) {
        // The flag stops a second error dialog from stacking on one that is already showing.
        if (!viewModel.isErrorDialogShowing) {
            viewModel.isErrorDialogShowing = true
            val newFragment = ErrorDialogFragment.newInstance(errorType)
            newFragment.isCancelable = true
            // The "dialog" tag is the same tag that replaceDialogWithRestartAlert searches for.
            newFragment.show(requireActivity().supportFragmentManager, "dialog")
        }
    }

    /**
     * Removes a shown dialog from the transaction, then shows the restart alert.
     */
    private fun replaceDialogWithRestartAlert() {
        // Nothing happens when the fragment has no context. The restart alert appears only when a
        // fragment manager gives a transaction.
        context?.apply {
            val transaction = fragmentManager?.beginTransaction()
            val prev = fragmentManager?.findFragmentByTag("dialog")

            if (prev != null) {
                transaction?.remove(prev)
            }
            transaction?.addToBackStack(null)

            transaction?.let {
                showRestartAlertDialog()

            }
        }
    }

    private fun showRestartAlertDialog() {
        // Logs the restart alert as a screen being shown, separately from the button logs below.
        logger.logOnResume("restart alert")
        requireContext()
            .alertDialogCritical {
            this.setTitle(R.string.exit_sign_up_alert)
            this.setMessage(R.string.restart_signup_alert_title)
            this.setPositiveButton(
                R.string.yes
            ) { _, _ ->
                activity?.finish()
                logger.logButtonClicked(
                    "restart alert",
                    "",
                    "yes"
                )
            }

            this.setNegativeButton(
                R.string.no
            ) { _, _ ->
                logger.logButtonClicked(
                    "restart alert",
                    "",
                    "no"
                )

             }
            // Not cancelable, so the user has to choose yes, which finishes sign-up, or no, which
            // only logs and keeps the screen.
            this.setCancelable(false)
            create()
            show()
                }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are set up again when it is recreated.
        viewModel.errorDialogDismissedPrimaryButton.observe(viewLifecycleOwner) {
            onPrimaryErrorDismissed(it)
        }

        viewModel.errorDialogDismissedSecondaryButton.observe(viewLifecycleOwner) {
            finishIfEmailInUse(it)
        }
    }

    fun setEulaCheckboxLabelStringAndOnClickEvent(eulaTextView: TextView) {
        val eulaLabelTemplate = getString(R.string.eula_checkbox_label)
        val eulaString = getString(R.string.eula)
        val eulaCheckBoxLabelText = String.format(eulaLabelTemplate, eulaString)
        val spanString = SpannableString(eulaCheckBoxLabelText).apply {
            // The span starts six characters before the template's length and ends three
            // characters short of template plus EULA length, capped at the text length. For
            // example, with a 30-character template and a 10-character EULA word, it colours
            // characters 24 up to min(37, length).
            setSpan(
                ForegroundColorSpan(resources.getColor(R.color.brand_primary)),
                eulaLabelTemplate.length - 6,
                minOf(eulaLabelTemplate.length + eulaString.length - 3, length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        eulaTextView.text = spanString
        // The whole label, not only the coloured part, opens the EULA.
        eulaTextView.setOnClickListener(::openEulaPolicy)
    }

    fun showNetworkConnectionErrDialog() {
        // Skipped when the fragment is detached and has no context.
        context?.let {
            showNoInternetDialog(it)
        }
    }
}
