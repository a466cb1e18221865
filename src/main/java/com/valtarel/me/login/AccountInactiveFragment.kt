/*
 * Shows an account-inactive screen whose content follows a view model's state stream: loading,
 * login error, session terminated with a yes/no question, and feedback received. newInstance
 * stores a was-logged-in flag in the fragment arguments, and onCreateView passes it to the view
 * model before observing. Each state handler sets the image and texts, rebinds click listeners and
 * switches which view groups are visible. A second observed stream carries phone numbers that open
 * the dialer.
 */
package com.valtarel.me.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.databinding.FragmentAccountInactiveBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shared by newInstance, which writes the flag, and onCreateView, which reads it, so both must use
 * this same key.
 */
private const val WAS_LOGGED_IN_KEY = "was_logged_in"

class AccountInactiveFragment : Fragment() {
    private lateinit var binding: FragmentAccountInactiveBinding
    private val viewModel: AccountInactiveFragmentViewModel by viewModel()

    /**
     * With true the landing screen is started before the host activity finishes; with false the
     * activity only finishes. The feedback state passes true and the login error state passes
     * false.
     */
    private fun setupCloseButton(wasLoggedIn: Boolean) {
        binding.closeButton.setOnClickListener {
            if (wasLoggedIn) startActivity(Intent(requireActivity(), LandingActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * Underlines the whole current text of the contact view. A tap offers an email chooser with
     * the support address and a subject filled in, then finishes the host activity.
     */
    private fun setupContactLink() {
        val spannableString = SpannableString(binding.contactWellframe.text)
        spannableString.setSpan(UnderlineSpan(), 0, binding.contactWellframe.text.length, 0)
        binding.contactWellframe.text = spannableString
        binding.contactWellframe.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email_address)))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.i_need_help))
            }
            startActivity(Intent.createChooser(
                intent,
                getString(R.string.account_for_session_closed_post_survey_contact_button))
            )
            requireActivity().finish()
        }
    }

    /**
     * Only forwards the choice. Any screen change comes back later through viewState.
     */
    private fun setupYesNoButtons() {
        binding.yesButton.setOnClickListener { viewModel.onYesNoSelected(true) }
        binding.noButton.setOnClickListener { viewModel.onYesNoSelected(false) }
    }

    private fun observeViewModel() {
        // A null state would throw at the !! below. States not listed leave the screen as it is.
        viewModel.viewState.observe(viewLifecycleOwner, { state ->
            when (state!!) {
                AccountInactiveFragmentViewModel.AccountInactiveViewState.LOADING -> showLoading()
                AccountInactiveFragmentViewModel.AccountInactiveViewState.LOGIN_ERROR -> showLoginError()
                AccountInactiveFragmentViewModel.AccountInactiveViewState.SESSION_TERMINATED -> showSessionTerminated()
                AccountInactiveFragmentViewModel.AccountInactiveViewState.FEEDBACK_RECEIVED -> showFeedbackReceived()
                else -> {}
            }
        })
        // A null number is ignored. ACTION_DIAL only fills in the dialer with the tel: URI and
        // does not place the call.
        viewModel.callHospitalEvent.observe(viewLifecycleOwner, { phoneNumber ->
            if (phoneNumber == null) return@observe
            try {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            } catch (e: ActivityNotFoundException) {
                // No app on the device can handle a dial request.
            }
        })
    }

    private fun showFeedbackReceived() {
        binding.accountInactiveImage.setImageResource(R.drawable.feedback_desk)
        binding.accountInactiveHeadline.text =
            getString(R.string.account_for_session_closed_post_survey_title)
        binding.accountInactiveBody.text =
            getString(R.string.account_for_session_closed_post_survey_body)
        setupCloseButton(true)
        setupContactLink()
        // The hospital contact button is wired and shown only in this state.
        binding.contactButton.setOnClickListener { viewModel.onContactHospitalButtonClicked() }
        binding.progressBar.visibility = View.GONE
        binding.defaultDisplay.visibility = View.VISIBLE
        binding.defaultCloseOptions.visibility = View.VISIBLE
        binding.yesNoButtons.visibility = View.GONE
        binding.contactButton.visibility = View.VISIBLE
    }

    /**
     * Hides every content group so that only the progress bar is visible.
     */
    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        binding.defaultDisplay.visibility = View.GONE
        binding.defaultCloseOptions.visibility = View.GONE
        binding.yesNoButtons.visibility = View.GONE
        binding.contactButton.visibility = View.GONE
    }

    private fun showLoginError() {
        binding.accountInactiveImage.setImageResource(R.drawable.account_inactive)
        binding.accountInactiveHeadline.text = getString(R.string.account_for_session_closed_title)
        // This state uses the same body text as the feedback state.
        binding.accountInactiveBody.text =
            getString(R.string.account_for_session_closed_post_survey_body)
        // The user is taken back to the landing screen only from the feedback state, not from this
        // one.
        setupCloseButton(false)
        setupContactLink()
        binding.progressBar.visibility = View.GONE
        binding.defaultDisplay.visibility = View.VISIBLE
        binding.defaultCloseOptions.visibility = View.VISIBLE
        binding.yesNoButtons.visibility = View.GONE
        binding.contactButton.visibility = View.GONE
    }

    private fun showSessionTerminated() {
        binding.accountInactiveImage.setImageResource(R.drawable.account_inactive)
        binding.accountInactiveHeadline.text = getString(R.string.account_for_session_closed_title)
        binding.accountInactiveBody.text = getString(R.string.account_for_session_closed_body)
        setupYesNoButtons()
        binding.progressBar.visibility = View.GONE
        binding.defaultDisplay.visibility = View.VISIBLE
        // The close options are hidden, so the only way forward from this state is to answer yes
        // or no.
        binding.defaultCloseOptions.visibility = View.GONE
        binding.yesNoButtons.visibility = View.VISIBLE
        binding.contactButton.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before the observers are registered, because every show function
        // writes to it.
        binding = FragmentAccountInactiveBinding.inflate(inflater, container, false)
        // requireArguments throws if the fragment has no arguments, so create it through
        // newInstance. A missing key reads as false.
        viewModel.setExpirationType(requireArguments().getBoolean(WAS_LOGGED_IN_KEY))
        observeViewModel()
        return binding.root
    }

    companion object {
        /**
         * Puts the flag into the arguments bundle instead of a constructor parameter. The bundle
         * is kept when the system re-creates the fragment, so onCreateView can still read the
         * flag.
         */
        fun newInstance(wasLoggedIn: Boolean): AccountInactiveFragment {
            val fragment = AccountInactiveFragment()
            val args = Bundle().apply {
                putBoolean(WAS_LOGGED_IN_KEY, wasLoggedIn)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
