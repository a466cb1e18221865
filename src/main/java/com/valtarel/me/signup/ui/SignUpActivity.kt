/*
 * Hosts the sign-up navigation graph and keeps a shared toolbar and step progress bar in line with
 * whichever destination is showing. onCreate inflates the layout, takes the toolbar and the
 * progress bar inside it, then registers a destination listener that shows or hides both and sets
 * the step for each screen. The listener also records whether the confirmation screen was reached
 * during account creation, and onKeyDown reads that flag to swallow the back key. Opening help
 * shows an alert instead of the help sheet when help was submitted within the last day.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import com.valtarel.me.R
import com.valtarel.me.databinding.SignUpActivityBinding
import com.valtarel.me.preference.getLongPref
import com.valtarel.me.signup.SignUpSection
import com.valtarel.me.signup.SignUpViewModel
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity
import com.valtarel.me.util.TimeUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class SignUpActivity : AppCompatActivity(), KoinComponent {

    private val viewModel: SignUpViewModel by viewModel()
    private lateinit var binding: SignUpActivityBinding

    private var toolbar: Toolbar? = null
    private var progressBar: ProgressBar? = null
    /**
     * Resolved from Koin by its named qualifier when the activity is constructed, so it is ready
     * before onCreate runs.
     */
    private val preferences: SharedPreferences = get(named("PER_APP_PREFERENCES"))
    /**
     * Written only by the destination listener; it stays true after leaving confirmation until a
     * confirmation visit in another section resets it.
     */
    private var confirmationShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.sign_up_activity)

        toolbar = binding.includesToolBar.signUpToolbar
        // The progress bar is looked up inside the toolbar; if either is missing, the null-safe
        // show and hide helpers simply do nothing.
        progressBar = toolbar?.findViewById(R.id.progressBar)

        setContentView(binding.root)

        // Runs after the content view is set, because findNavController needs the nav host view to
        // be in the hierarchy.
        setupNavigation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so super never gets to navigate back.
        if (keyCode == KeyEvent.KEYCODE_BACK && blockBackNavigationInAccountCreation()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Back is swallowed once the confirmation screen was reached during account creation
    private fun blockBackNavigationInAccountCreation(): Boolean {
        return confirmationShown && viewModel.signUpSection.value == SignUpSection.ACCOUNTCREATION
    }

    private fun setupNavigation() {
        val navController = findNavController(R.id.nav_host_fragment)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            when (destination.id) {
                R.id.accessCodeFragment -> {
                    showToolbar()
                    hideProgressBar()
                }

                R.id.accountCreationFragment -> {
                    showToolbar()
                    showProgress(6)
                }

                R.id.accountTypeFragment -> {
                    showToolbar()
                    hideProgressBar()
                }

                R.id.caregiverProfileFragment -> {
                    showToolbar()
                    showProgress(4)
                }

                R.id.confirmationFragment -> {
                    // Set only when the confirmation screen is reached during account creation;
                    // confirmations from other sections leave later account creation back presses alone.
                    confirmationShown = viewModel.signUpSection.value == SignUpSection.ACCOUNTCREATION
                    // Access code hides the bar, eligibility shows step 3, and account creation
                    // shows step 8; any other section leaves the bar as it was.
                    when (viewModel.signUpSection.value) {
                        SignUpSection.ACCESSCODE -> hideProgressBar()
                        SignUpSection.ELIGIBILITY -> showProgress(3)
                        SignUpSection.ACCOUNTCREATION -> showProgress(8)
                        else -> {}
                    }
                    showToolbar()
                }

                // Only the progress is set here, so the toolbar keeps whatever visibility the
                // previous destination gave it, for example hidden after the loading screen.
                R.id.dateOfBirthFragment -> showProgress(2)
                R.id.eligibilityFragment -> {
                    showToolbar()
                    showProgress(1)
                }

                R.id.loadingFragment -> hideToolbar()
                R.id.memberProfileFragment -> {
                    showToolbar()
                    showProgress(5)
                }

                R.id.newPrivacyPolicyFragment -> showProgress(7)
                else -> {
                    // Any destination not listed above is shown as step 8.
                    showProgress(8)
                }
            }
        }
    }

    private fun showToolbar() {
        toolbar?.visibility = View.VISIBLE
    }

    private fun hideToolbar() {
        toolbar?.visibility = View.GONE
    }

    private fun showProgress(step: Int) {
        // The step is animated, and it is measured against the bar's maximum from the layout.
        progressBar?.setProgress(step, true)
        progressBar?.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar?.visibility = View.GONE
    }

    fun navToHelpActivity(sourceScreen: String) {
        // When the stored help submission time falls within the last day, an alert is shown
        // instead of starting the help sheet.
        if (TimeUtils.isTimeWithinLastDay(preferences.getLongPref("help_submitted_time"))) {
            OnboardingHelpBottomSheetActivity.showInLastDayAlertDialog(this, sourceScreen)
        } else {
            OnboardingHelpBottomSheetActivity.start(this, sourceScreen)
        }
    }
}
