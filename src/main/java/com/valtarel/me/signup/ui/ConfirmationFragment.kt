/*
 * Shows one confirmation screen that is reused for three sign-up sections: access code,
 * eligibility and account creation. onStart reads the view model's current section into
 * signUpSection and sets the image, header, body and button text to match it. That same field then
 * drives the button's routing and the resume, pause and back analytics, so configureViews must run
 * before onResume. Each tap navigates onward and usually advances the view model's section. The
 * last section opens the main activity and finishes this one.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.valtarel.me.R
import com.valtarel.me.appLaunch.SendAppVersionToServerUseCase
import com.valtarel.me.databinding.FragmentConfirmationBinding
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.main.MainActivity
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.util.ErrorDisplayUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Analytics screen names, one per section, shared by the click, back, resume and pause logging
 * below.
 */
private const val accessCodeScreenName = "access code confirmation"

private const val eligibilityScreenName = "eligibility confirmation"

private const val accountCreationScreenName = "account creation confirmation"

class ConfirmationFragment : SignUpFragment(), KoinComponent {

	/**
	 * Resolved through Koin when the fragment is constructed; it is read only on an access-code
	 * tap, to choose between two routing trees.
	 */
	private val flagChecker: FirebaseFlagChecker = get()

	private lateinit var binding: FragmentConfirmationBinding

	/**
	 * These view references are copied from the binding in configureViews and stay null until the
	 * first onStart.
	 */
	private var confirmationImage: ImageView? = null
	private var confirmationHeader: TextView? = null
	private var confirmationBody: TextView? = null
	private var confirmationButton: Button? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentConfirmationBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onStart() {
		super.onStart()
		// Because configuration runs on every start, the screen is rebuilt from the current
		// section each time it becomes visible again.
		configureViews()
	}

	private fun configureViews() {
		confirmationImage = binding.confirmationImage
		confirmationHeader = binding.confirmationHeader
		confirmationBody = binding.confirmationBody
		confirmationButton = binding.confirmationButton
		// This snapshot is the value every later branch switches on. A later updateSignUpSection
		// call in the click handler does not change this field.
		signUpSection = viewModel.signUpSection.value

		when (signUpSection) {
			// For access code, the layout's default image, header and button are kept; only a
			// caregiver swaps the body text.
			SignUpSection.ACCESSCODE -> {
				if (viewModel.isCareGiverAccount) {
					confirmationBody?.text = getString(R.string.access_code_confirmation_body_caregiver)
				}
			}

			SignUpSection.ELIGIBILITY -> {
				confirmationImage?.setImageResource(R.drawable.ic_eligibility_check)
				confirmationHeader?.text = getString(R.string.eligibility_confirmation_header)
				if (viewModel.isCareGiverAccount) {
					confirmationBody?.text = getString(R.string.eligibility_confirmation_caregiver_body)
				} else {
					confirmationBody?.text = getString(R.string.eligibility_confirmation_body)
				}
			}

			SignUpSection.ACCOUNTCREATION -> {
				// The back button is disabled only while an activity is attached.
				activity?.let {
					backButton.isEnabled = false
				}
				confirmationImage?.setImageResource(R.drawable.ic_checklist)
				confirmationHeader?.text = getString(R.string.account_confirmation_header)
				confirmationBody?.text = getString(R.string.account_confirmation_body)
				confirmationButton?.run {
					text = getString(R.string.general_finish)
					// The content description mirrors the new label, so accessibility services
					// read that label instead of the layout's default.
					contentDescription = text
				}
			}

			else -> ErrorDisplayUtil.get().showDefaultErrorDialog(context)
		}
	}

	override fun onResume() {
		super.onResume()
		// setOnClickListener replaces any earlier listener, so re-registering on every resume
		// never stacks handlers.
		setupButtonListener()
		logResumeForSection(signUpSection)
	}

	override fun onPause() {
		super.onPause()
		logPauseForSection(signUpSection)
	}

	private fun setupButtonListener() {
		confirmationButton?.setOnClickListener { button ->
			onButtonClicked(button)
		}
	}

	private fun onButtonClicked(button: View) {
		// The button is made unclickable first, so a second tap cannot trigger a second
		// navigation.
		button.isClickable = false

		when (signUpSection) {
			SignUpSection.ACCESSCODE -> {
				// The flag reorders the checks. Example: a member whose hospital has
				// caregiversEnabled true, with is_sso_enabled true. With the flag on, the tap goes
				// to accountTypeFragment; with it off, it goes to ssoConfirmationFragment.
				if(flagChecker.isSSOSegmentationEnabled()) {
					if (viewModel.isCareGiverAccount) {
						navToNextFragment(R.id.eligibilityFragment)
						viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
					} else {
						// Requires verifyCodeResponse, its hospital, caregiversEnabled and
						// requiresEligibility to be non-null; otherwise `!!` throws
						// NullPointerException.
						val verifyCodeResponse = viewModel.verifyCodeResponse!!
						if (verifyCodeResponse.hospital!!.caregiversEnabled!!) {
							navToNextFragment(R.id.accountTypeFragment)
						} else {
							// A hospital without caregivers forces a member account.
							viewModel.isCareGiverAccount = false
							val sharedPreferences: SharedPreferences = KoinJavaComponent.get(
								SharedPreferences::class.java,
								named("PER_APP_PREFERENCES")
							)
							// A missing key reads as false, which falls through to the eligibility
							// and profile routes.
							if (sharedPreferences.getBoolean("is_sso_enabled", false)) {
								val bundle = Bundle().apply {
									putString(
										"hospital_healthplan",
										viewModel.programUserRepository.preLoginUser.hospital?.displayName
											?: ""
									)
								}
								// The hospital display name is passed under "hospital_healthplan",
								// or an empty string when the pre-login user has no hospital. The
								// section is not advanced on this path.
								navToNextFragment(R.id.ssoConfirmationFragment, false, bundle)
							} else if (verifyCodeResponse.requiresEligibility!!) {
								navToNextFragment(R.id.eligibilityFragment)
								viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
							} else {
								navToNextFragment(R.id.memberProfileFragment)
								viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
							}
						}
					}
				} else {
					if (viewModel.isCareGiverAccount) {
						navToNextFragment(R.id.eligibilityFragment)
						viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
					} else {
						val verifyCodeResponse = viewModel.verifyCodeResponse!!
						if (verifyCodeResponse.hospital!!.caregiversEnabled!!) {
							val sharedPreferences: SharedPreferences = KoinJavaComponent.get(
								SharedPreferences::class.java,
								named("PER_APP_PREFERENCES")
							)
							// In the flag-off tree, SSO is checked only when caregivers are
							// enabled.
							if (sharedPreferences.getBoolean("is_sso_enabled", false)) {
								val bundle = Bundle().apply {
									putString(
										"hospital_healthplan",
										viewModel.programUserRepository.preLoginUser.hospital?.displayName
											?: ""
									)
								}
								navToNextFragment(R.id.ssoConfirmationFragment, false, bundle)
							} else {
								navToNextFragment(R.id.accountTypeFragment)
							}
						} else {
							viewModel.isCareGiverAccount = false
							if (verifyCodeResponse.requiresEligibility!!) {
								navToNextFragment(R.id.eligibilityFragment)
								viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
							} else {
								navToNextFragment(R.id.memberProfileFragment)
								viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
							}
						}
					}
				}

				// This click is logged once after whichever route was taken.
				logger.logButtonClicked(
					screenName = accessCodeScreenName,
					uiElementName = "",
					eventName = "tap to continue"
				)
			}

			// Both account types continue into account creation; only the profile screen differs.
			SignUpSection.ELIGIBILITY -> {
				if (viewModel.isCareGiverAccount) {
					navToNextFragment(R.id.caregiverProfileFragment)
				} else {
					navToNextFragment(R.id.memberProfileFragment)
				}

				logger.logButtonClicked(
					screenName = eligibilityScreenName,
					uiElementName = "",
					eventName = "tap to continue"
				)

				// Update to next section
				viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
			}

			SignUpSection.ACCOUNTCREATION -> {
				logger.logButtonClicked(
					screenName = accountCreationScreenName,
					uiElementName = "",
					eventName = "tap to continue"
				)
				// The section is not updated here, because this branch leaves the sign-up flow.
				openMainAndFinish()
			}

			else -> Timber.e("Unexpected section type in setupForwardNavigation(): $signUpSection")
		}
	}

    private fun openMainAndFinish() {
        // The steps run in order: enable 401 handling, report the app version, start the main
        // activity without history, then finish this activity so sign-up is not left behind it.
        viewModel.toggle401HandlingOn()
        get<SendAppVersionToServerUseCase>().sendAppVersionToServer()
        MainActivity.startWithoutHistory(activity)
        requireActivity().finish()
    }

	override fun backButtonTapped() {
		super.backButtonTapped()
		// The back press is logged with the section captured in configureViews.
		logBackButtonForSection(signUpSection)
	}

	private fun logBackButtonForSection(section: SignUpSection?) {
		when (section) {
			SignUpSection.ACCESSCODE -> {
				logger.logBackButtonPressed(screenName = accessCodeScreenName)
			}
			SignUpSection.ELIGIBILITY -> {
				logger.logBackButtonPressed(screenName = eligibilityScreenName)
			}
			SignUpSection.ACCOUNTCREATION -> {
				logger.logBackButtonPressed(screenName = accountCreationScreenName)
			}
			else -> {
				Timber.e("Unexpected section type in setupForwardNavigation(): $section")
			}
		}
	}

	/**
	 * The three logging helpers share one shape, and a null or unknown section is sent to Timber
	 * as an error.
	 */
	private fun logResumeForSection(section: SignUpSection?) {
		when (section) {
			SignUpSection.ACCESSCODE -> {
				logger.logOnResume(screenName = accessCodeScreenName)
			}
			SignUpSection.ELIGIBILITY -> {
				logger.logOnResume(screenName = eligibilityScreenName)
			}
			SignUpSection.ACCOUNTCREATION -> {
				logger.logOnResume(screenName = accountCreationScreenName)
			}
			else -> {
				Timber.e("Unexpected section type in setupForwardNavigation(): $section")
			}
		}
	}

	private fun logPauseForSection(section: SignUpSection?) {
		when (section) {
			SignUpSection.ACCESSCODE -> {
				logger.logOnPause(screenName = accessCodeScreenName)
			}
			SignUpSection.ELIGIBILITY -> {
				logger.logOnPause(screenName = eligibilityScreenName)
			}
			SignUpSection.ACCOUNTCREATION -> {
				logger.logOnPause(screenName = accountCreationScreenName)
			}
			else -> {
				Timber.e("Unexpected section type in setupForwardNavigation(): $section")
			}
		}
	}
}
