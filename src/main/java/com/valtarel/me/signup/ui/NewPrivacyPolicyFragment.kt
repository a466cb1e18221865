/*
 * Shows the privacy policy during sign-up inside a child legal-document fragment and lets the user
 * accept it. onStart reads the policy URL from the view model's verify-code response and calls
 * loadContentIfConnected. That call either shows the no-connection view, or reveals the policy
 * views, wires the accept button and loads the document. Accept is enabled once the child reports
 * scrolling to the bottom of the policy URL. Load errors and timeouts switch to the no-connection
 * view, and tapping that view retries. Lifecycle, scroll and button events are logged under
 * screenName.
 */
package com.valtarel.me.signup.ui

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentNewPrivacyPolicyBinding
import com.valtarel.me.model.WebpageMetadata
import com.valtarel.me.mrc.contentLibrary.ui.ArticleFragment
import com.valtarel.me.policies.ui.LegalDocumentFragment
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

open class NewPrivacyPolicyFragment : SignUpFragment() {

    /**
     * Set in onStart from viewModel.verifyCodeResponse. It stays null when any link in that chain
     * is null, and then the child gets no page metadata.
     */
    open var privacyPolicyUrlString: String? = null
    /**
     * One instance is reused across onStart calls, so its listeners and arguments are replaced on
     * each load.
     */
    open val legalDocFragment = LegalDocumentFragment()
    private lateinit var binding: FragmentNewPrivacyPolicyBinding
    val appPrefs: SharedPreferences = KoinJavaComponent.get(SharedPreferences::class.java,
        named("PER_APP_PREFERENCES"))

    /**
     * Read once when the fragment is constructed, so a later change to the preference does not
     * alter screenName for this instance.
     */
    val isSSOEnabled = appPrefs.getBoolean("is_sso_enabled", false)
    val screenName = if (isSSOEnabled){
        SSO_SCREEN_NAME
    } else {
        SCREEN_NAME
    }

    companion object {
        const val SCREEN_NAME = "privacy policy"
        const val SSO_SCREEN_NAME = "sso privacy policy"
    }

    override fun backButtonTapped() {
        super.backButtonTapped()
        logger.logBackButtonPressed(screenName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater,
                                          R.layout.fragment_new_privacy_policy,
                                          container,
                                          false)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        logger.logOnPause(screenName)
    }

    override fun onResume() {
        super.onResume()
        logger.logOnResume(screenName)
    }

    override fun onStart() {
        super.onStart()

        // Read again on every start, before any load, so the comparison in the bottom listener and
        // the child's arguments use the current response.
        privacyPolicyUrlString = viewModel.verifyCodeResponse?.policies?.privacyPolicy?.url

        binding.noConnectionView.setTitleText(R.string.page_unable_to_load)
        // Tapping the no-connection view repeats the same connectivity check and load.
        binding.noConnectionView.setOnClickListener {
            loadContentIfConnected()
        }

        loadContentIfConnected()
    }

    private fun enableAcceptButton(webView: View): Boolean {
        legalDocFragment.scrollToBottom()
        binding.acceptButton.isEnabled = true
        logger.logButtonEnabled(screenName, "", "accept")
        return true
    }

    private fun loadContentIfConnected() {
        if (!viewModel.hasNetworkConnectivity()) {
            showNoConnectionView()
        } else {
            showPolicyContent()
        }
    }

    private fun showPolicyContent() {
        binding.apply {
            privacyPolicyHeader.visibility = View.VISIBLE
            noConnectionView.visibility = View.GONE
            scrollToBottomButton.visibility = View.VISIBLE
            browserContainer.visibility = View.VISIBLE
            acceptButton.visibility = View.VISIBLE
        }

        // setupButtons runs after the visibility block and sets the scroll-to-bottom button back
        // to GONE, so that button ends up hidden.
        setupButtons()
        loadPrivacyPolicy()
    }

    open fun loadPrivacyPolicy() {
        // Only a bottom-reached event whose URL equals privacyPolicyUrlString enables Accept.
        // Events for any other URL are ignored.
        legalDocFragment.setScrolledToBottomListener { url ->
            if (privacyPolicyUrlString == url) {
                binding.acceptButton.isEnabled = true
                logger.logScrollBottom(screenName)
            }

        }

        legalDocFragment.setLoadingErrorListener(object : ArticleFragment.LoadingErrorListener {
            override fun onErrorLoading() =
                showNoConnectionView()

            override fun onTimeoutLoading() =
                showNoConnectionView()
        })

        legalDocFragment.setScrolledListener(object : ArticleFragment.ScrolledListener {
            override fun onScrolledDown() {
                logger.logScrollDown(screenName)
            }

            override fun onScrolledUp() {
                logger.logScrollUp(screenName)
            }
        })

        val bundle = Bundle().apply {
            putParcelable("web_view_meta", privacyPolicyUrlString?.let { WebpageMetadata(it) })
            putBoolean(ArticleFragment.EXTRA_SHOW_NAVIGATION_BAR, false)
            putBoolean("extra_open_links_in_new_browser", true)
        }

        legalDocFragment.arguments = bundle

        // The child is added to browserContainer only if it is not already attached, so a second
        // onStart does not add it twice.
        if (!legalDocFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.browserContainer, legalDocFragment)
                .commit()
        }
    }

    open fun setupButtons() {
        binding.apply {

            acceptButton.setOnClickListener {
                // When offline, the tap shows an error dialog instead of submitting. The click is
                // logged in both cases.
                if (!viewModel.hasNetworkConnectivity()) {
                    showNetworkConnectionErrDialog()
                } else {
                    // The policies update is requested before navigating to loadingFragment.
                    viewModel.updateUserPolicies()
                    navToNextFragment(R.id.loadingFragment)
                }
                logger.logButtonClicked(screenName, "", "accept")
            }

            scrollToBottomButton.visibility = View.GONE
        }
    }

    /**
     * Reverses showPolicyContent: it hides the header, both buttons and the browser container,
     * then shows the retry view.
     */
    fun showNoConnectionView() {
        binding.apply {
            privacyPolicyHeader.visibility = View.GONE
            scrollToBottomButton.visibility = View.GONE
            browserContainer.visibility = View.GONE
            acceptButton.visibility = View.GONE
            noConnectionView.visibility = View.VISIBLE
        }
    }
}
