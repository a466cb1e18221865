/*
 * Shows a confirmation screen after a single sign-on return, reusing the confirmation layout with
 * an eligibility image, header and SSO-specific body text. onCreate marks the sign-up section as
 * SSO_TRANSITION. The continue button logs the tap, navigates to the member profile fragment and
 * then advances the section to ACCOUNTCREATION. Pause and resume are logged under this screen's
 * name through its own MobileEventLogger instance.
 */
package com.valtarel.me.signup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentConfirmationBinding
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.signup.SignUpSection

private const val SCREEN_NAME = "sso transition"

private const val TAP_TO_CONTINUE_LABEL: String = "tap to continue"

class SsoTransitionFragment : SignUpFragment() {

    private lateinit var binding: FragmentConfirmationBinding
    private val mobileEventLogger = MobileEventLogger()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view exists, so the section is already in place when the screen is shown.
        signUpSection = SignUpSection.SSO_TRANSITION
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConfirmationBinding.inflate(layoutInflater)
        binding.confirmationImage.setImageResource(R.drawable.ic_eligibility_check)
        binding.confirmationHeader.text = getString(R.string.eligibility_confirmation_header)
        binding.confirmationBody.text = getString(R.string.sso_return_transition_text)
        // The click listener is the only route forward from this screen.
        binding.confirmationButton.setOnClickListener { onContinueClicked(it) }

        return binding.root
    }

    private fun onContinueClicked(view: View) {
        // Records the tap under this screen's name and the continue label before navigating.
        mobileEventLogger.logButtonClicked(SCREEN_NAME, "", TAP_TO_CONTINUE_LABEL)
        navToNextFragment(R.id.memberProfileFragment)
        // The section is updated only after navigation to the member profile screen is requested.
        viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
    }

    override fun onPause() {
        super.onPause()
        mobileEventLogger.logOnPause(SCREEN_NAME)
    }

    override fun onResume() {
        super.onResume()
        mobileEventLogger.logOnResume(SCREEN_NAME)
    }
}
