package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.valtarel.me.R
import com.valtarel.me.login.IDPLoginViewModel
import com.valtarel.me.login.SsoLoginViewModel
import com.valtarel.me.signup.SignUpSection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/**
 * A [SignUpFragment] that represents the step in the 'Create Account' workflow which asks the user if the
 * account is being created by a caregiver on behalf of someone else, or by someone able to take on the program
 * for themselves.
 */
class AccountTypeFragment : SignUpFragment() {
   private val ssoViewModel: SsoLoginViewModel by activityViewModel()
   private val idpViewModel: IDPLoginViewModel by activityViewModel()

   override val sourceScreen: String = "myself or someone else"

   /**
    * Called when the view is paused. Logs the pause of this screen.
    */
   override fun onPause() {
      super.onPause()
      logger.logOnPause(SCREEN_NAME)
   }

   /**
    * Called when the view is resumed. Sets up the buttons and header and logs the resume of this screen.
    */
   override fun onResume() {
      super.onResume()
      // Views are looked up on the activity, so a missing id leaves that button without a listener
      // instead of failing. Listeners are set again on every resume.
      setupMyOwnButton()
      setupSomeoneElseButton()
      setAccountTypeHeader()
      setupHelpButton()
      logger.logOnResume(SCREEN_NAME)
   }

   /**
    * Initializes the large-font header at the top of the fragment
    */
   private fun setAccountTypeHeader() {
      val header = activity?.findViewById<TextView>(R.id.accountTypeHeader)
      header?.text = resources.getString(R.string.account_type_header)
   }

   /**
    * Creates the [OnClickListener] for the 'Help' button.
    */
   private fun setupHelpButton() {
      val helpButton = activity?.findViewById<MaterialButton>(R.id.accountTypeHelpButton)
      helpButton?.setOnClickListener { onHelpButtonClicked(it) }
   }

   /**
    * Called when the 'Help' button is pressed. Logs the click and navigates to the help screen.
    */
   private fun onHelpButtonClicked(view: View) {
      logger.logButtonClicked(SCREEN_NAME, "", "Help")
      navToHelpScreen()
   }

   /**
    * Creates the [OnClickListener] for the 'My Own' button.
    */
   private fun setupMyOwnButton() {
      val myOwnButton = activity?.findViewById<Button>(R.id.accountTypeMyOwnButton)
      myOwnButton?.setOnClickListener { onMyOwnButtonClicked(it) }
   }

   /**
    * Called when the 'My Own' button is pressed. Marks the account as not a caregiver account, sets the
    * pre-login user's account type to [SELF] and clears its caregiver, logs the click and navigates to the
    * next step.
    */
   private fun onMyOwnButtonClicked(view: View) {
      // Set before navigating, because navigateToNextStep reads isCareGiverAccount to pick the
      // branch.
      viewModel.isCareGiverAccount = false
      viewModel.programUserRepository.preLoginUser.accountType = SELF
      // Clears any caregiver left from an earlier 'Someone Else's' choice on this pre-login user.
      viewModel.programUserRepository.preLoginUser.caregiver = null
      logger.logButtonClicked(SCREEN_NAME, "", "My Own")
      if (ssoViewModel.isSSOSegmentationFeatureFlagEnabled()) {
         navigateForSsoSegmentation()
      } else {
         navigateToNextStep()
      }
   }

   /**
    * Navigates to the eligibility, SSO confirmation or profile screen depending on the eligibility
    * requirement, the SSO setting and the account type.
    */
   private fun navigateToNextStep() {
      // A missing "is_sso_enabled" key counts as SSO off.
      val perAppPreferences = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
      val isSSOEnabledForEnv = perAppPreferences.getBoolean("is_sso_enabled", false)
      // Throws if verifyCodeResponse or requiresEligibility is null. Eligibility wins only while
      // SSO is off; with SSO on, a caregiver skips eligibility and goes straight to the caregiver
      // profile.
      if (viewModel.verifyCodeResponse!!.requiresEligibility!! && !isSSOEnabledForEnv) {
         navToNextFragment(R.id.eligibilityFragment)
         viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
      } else if (isSSOEnabledForEnv && !viewModel.isCareGiverAccount) {
         navToNextFragment(R.id.ssoConfirmationFragment)
      } else {
         if (viewModel.isCareGiverAccount) {
            navToNextFragment(R.id.caregiverProfileFragment)
         } else {
            navToNextFragment(R.id.memberProfileFragment)
         }
         viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
      }
   }

   /**
    * Navigates to the eligibility screen if the access code requires it, otherwise to the member or caregiver
    * profile screen depending on the account type.
    */
   private fun navigateToEligibilityOrProfile() {
      // Throws if verifyCodeResponse or requiresEligibility is null.
      if (viewModel.verifyCodeResponse!!.requiresEligibility!!) {
         navToNextFragment(R.id.eligibilityFragment)
         viewModel.updateSignUpSection(SignUpSection.ELIGIBILITY)
      } else {
         navToNextFragment(if (viewModel.isCareGiverAccount) R.id.caregiverProfileFragment else R.id.memberProfileFragment)
         viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
      }
   }

   /**
    * Navigates to the SSO confirmation screen if SSO is enabled, otherwise to the eligibility or profile screen.
    */
   private fun navigateForSsoSegmentation() {
      val perAppPreferences = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, named("PER_APP_PREFERENCES"))
      val isSSOEnabledForEnv = perAppPreferences.getBoolean("is_sso_enabled", false)
      // With SSO on, the eligibility requirement is not checked here and the sign-up section is
      // left unchanged.
      if (isSSOEnabledForEnv) {
         navToNextFragment(R.id.ssoConfirmationFragment)
      } else {
         navigateToEligibilityOrProfile()
      }
   }

   /**
    * Creates the [OnClickListener] for the 'Someone Else's' button.
    */
   private fun setupSomeoneElseButton() {
      val someoneElseButton = activity?.findViewById<Button>(R.id.accountTypeSomeoneElseButton)
      someoneElseButton?.setOnClickListener { onSomeoneElseButtonClicked(it) }
   }

   /**
    * Called when the 'Someone Else's' button is pressed. Marks the account as a caregiver account, sets the
    * pre-login user's account type to [CAREGIVER], logs the click and navigates to the next step.
    */
   private fun onSomeoneElseButtonClicked(view: View) {
      viewModel.isCareGiverAccount = true
      // The caregiver field is not cleared here, unlike in the 'My Own' path.
      viewModel.programUserRepository.preLoginUser.accountType = CAREGIVER
      logger.logButtonClicked(SCREEN_NAME, "", "Someone Else's")
      if (ssoViewModel.isSSOSegmentationFeatureFlagEnabled()) {
         // Under SSO segmentation a caregiver never reaches the SSO confirmation screen, whatever
         // the SSO setting.
         navigateToEligibilityOrProfile()
      } else {
         navigateToNextStep()
      }
   }

   /**
    * Used to create the view for this fragment.
    */
   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View? =
      inflater.inflate(R.layout.fragment_account_type, container, false)

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Observing with viewLifecycleOwner drops the observer when the view is destroyed; each
      // token exchange result continues the external IDP login.
      idpViewModel.tokenExchangeLiveData
         .observe(viewLifecycleOwner) {
            ssoViewModel.continueExternalIDPLoginFlow(it)
         }
   }

   companion object {
      const val SCREEN_NAME = "account type selection"
      /**
       * Integer codes written to the pre-login user's accountType.
       */
      const val SELF                  = 0
      const val CAREGIVER             = 1
   }
}
