/*
 * Shows a loading animation for the sign-up step held in the shared view model. About 2.5 seconds
 * after the screen resumes, it runs that step's server call: access code verification, eligibility
 * check or account registration. A success leads to the confirmation screen or the activation
 * flow. A server error goes to moveBackFromServerError or an error dialog, and an exception goes
 * to the default error dialog. A main-thread handler, a runnable and a started flag hold the
 * shared state, so the call starts at most once per fragment instance, even when the screen is
 * paused and resumed while the delay is pending.
 */
package com.valtarel.me.signup.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.RenderMode
import com.valtarel.me.R
import com.valtarel.me.activation.ActivationFlowActivity
import com.valtarel.me.databinding.FragmentLoadingBinding
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.signup.models.SignUpServerError
import com.valtarel.me.util.ErrorDisplayUtil
import com.valtarel.me.util.ProgramUserIntentUtil
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadingFragment : SignUpFragment() {

    companion object {
        private const val eligibilityLogEvent = "eligibility loading"
        private const val accountCreationLogEvent = "account creation loading"
        private const val accessCodeLogEvent = "access code loading"
    }

    private lateinit var binding: FragmentLoadingBinding

    /**
     * Bound to the main looper, so the delayed runnable and the coroutine launches it starts begin
     * on the UI thread.
     */
    private val forwardNavigationHandler = Handler(Looper.getMainLooper())
    /**
     * Set when the runnable actually runs and never reset, so a later onResume does not repeat the
     * server call.
     */
    private var forwardNavigationStarted = false
    private val forwardNavigationRunnable = Runnable {
        forwardNavigationStarted = true
        setupForwardNavigation()
    }

    private fun showError(error: Exception) {
        ErrorDisplayUtil.get().logAndDisplayDefaultErrorDialog(error, activity, null)
    }

    /**
     * Sends the caregiver in a local broadcast limited to this app's package, then finishes the
     * hosting activity instead of navigating.
     */
    private fun finishWithCaregiver(caregiver: ProgramUser) {
        val loginStatusIntent = Intent("local_broadcast_login_created")
        loginStatusIntent.setPackage(requireContext().packageName)
        ProgramUserIntentUtil.putExtraProgramUser(loginStatusIntent, caregiver)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(loginStatusIntent)

        ProgramUserIntentUtil.putExtraProgramUser(Intent(), caregiver)
        activity?.finish()
    }

    /**
     * A null error means the code was accepted. Any error goes back through
     * moveBackFromServerError.
     */
    private fun verifyAccessCode() {
        lifecycleScope.launch {
            when (val error = viewModel.verifyAccessCode()) {
                null -> navToNextFragment(R.id.confirmationFragment)
                else -> moveBackFromServerError(error)
            }
        }
    }

    private fun checkEligibility() {
        lifecycleScope.launch {
            when (val error = viewModel.checkEligibility()) {
                null -> navToNextFragment(R.id.confirmationFragment)
                // An account type mismatch shows an error dialog and leaves this screen in place
                // rather than moving back.
                SignUpServerError.ACCOUNT_TYPE_MISMATCH -> showErrorDialog(error)
                else -> moveBackFromServerError(error)
            }
        }
    }

    /**
     * Runs registration in a fixed order: register, leave early for an unapproved caregiver,
     * enroll, navigate. Any failing step stops the later ones.
     */
    private fun registerAccount() {
        lifecycleScope.launch {
            // The pair holds either a user or an error. A non-null error is handled first,
            // whatever the user value is.
            val (registeredUser, error) = viewModel.registerUser()
            if (error != null) {
                moveBackFromServerError(error)
                return@launch
            }

            // If registration returned neither a user nor an error, this throws
            // IllegalStateException inside the coroutine.
            val programUser = checkNotNull(registeredUser) { "Error was null, expecting registeredUser to be non-null" }
            // A caregiver account that is not yet approved skips enrollment and navigation, and
            // the activity ends through finishWithCaregiver.
            if (viewModel.isCareGiverAccount && programUser.unapprovedCaregiver) {
                finishWithCaregiver(programUser)
                return@launch
            }

            try {
                viewModel.enrollProgramUser(programUser)
            } catch (ex: Exception) {
                showError(ex)
                return@launch
            }

            try {
                navigateOnSuccess()
            } catch (ex: Exception) {
                showError(ex)
                return@launch
            }
        }
    }

    /**
     * Maps the section to its log event name. A null or unlisted section is only written to
     * Timber.
     */
    private fun logPause(signUpSection: SignUpSection?) {
        when (signUpSection) {
            SignUpSection.ACCESSCODE -> logger.logOnPause(accessCodeLogEvent)
            SignUpSection.ELIGIBILITY -> logger.logOnPause(eligibilityLogEvent)
            SignUpSection.ACCOUNTCREATION -> logger.logOnPause(accountCreationLogEvent)
            else -> Timber.e("Unexpected section type in logOnPause(): $signUpSection")
        }
    }

    private fun logResume(signUpSection: SignUpSection?) {
        when (signUpSection) {
            SignUpSection.ACCESSCODE -> logger.logOnResume(accessCodeLogEvent)
            SignUpSection.ELIGIBILITY -> logger.logOnResume(eligibilityLogEvent)
            SignUpSection.ACCOUNTCREATION -> logger.logOnResume(accountCreationLogEvent)
            else -> Timber.e("Unexpected section type in logOnResume(): $signUpSection")
        }
    }

    private fun navigateOnSuccess() {
        // When the feature is enabled, the activation flow starts in a new task that clears the
        // existing one, so Back does not return to sign-up.
        if (viewModel.isActivationDay1FeatureEnabled()) {
            val intent = Intent(requireContext(), ActivationFlowActivity::class.java).apply {
                putExtra("extra_source", "SIGN_UP")
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
        } else {
            findNavController().navigate(R.id.confirmationFragment)
        }
    }

    private fun setupForwardNavigation() {
        // Reads the section when the delayed runnable fires, not when the view was created.
        return when (val signUpSection = viewModel.signUpSection.value) {
            SignUpSection.ACCESSCODE -> verifyAccessCode()
            SignUpSection.ELIGIBILITY -> checkEligibility()
            SignUpSection.ACCOUNTCREATION -> registerAccount()
            else -> Timber.e("Unexpected section type in setupForwardNavigation(): $signUpSection")
        }
    }

    /**
     * Renders the animation on a hardware layer. The composition loads asynchronously from the
     * loading.json asset and is applied when the listener fires.
     */
    private fun setupAnimation() {
        binding.signUpLoadingAnimation.run {
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            enableMergePathsForKitKatAndAbove(true)
            renderMode = RenderMode.HARDWARE
        }

        LottieCompositionFactory.fromAsset(requireContext(), "loading.json").addListener { result ->
            binding.signUpLoadingAnimation.setComposition(result)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Captured once here and used by the pause and resume logging.
        signUpSection = viewModel.signUpSection.value

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_loading, container, false)

        // The access code step keeps the layout's default message, and only eligibility and
        // account creation replace it.
        if (signUpSection == SignUpSection.ELIGIBILITY) {
            binding.signUpLoadingMessage.text = getString(R.string.working_on_it)
        } else if (signUpSection == SignUpSection.ACCOUNTCREATION) {
            binding.signUpLoadingMessage.text = getString(R.string.creating_account)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Cancels a pending call if the user leaves within the delay. The flag is still false
        // then, so the next onResume posts again and the full delay restarts.
        forwardNavigationHandler.removeCallbacks(forwardNavigationRunnable)
        logPause(signUpSection)
    }

    override fun onResume() {
        super.onResume()
        if (!forwardNavigationStarted) {
            // Waits 2500 ms before starting the server call.
            forwardNavigationHandler.postDelayed(forwardNavigationRunnable, 2500)
        }
        logResume(signUpSection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAnimation()
    }
}
