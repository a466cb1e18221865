/*
 * Shows the privacy policy in a child article fragment and reveals the EULA agreement only after
 * the policy page reports being scrolled to its bottom. loadPrivacyPolicy wires the child's scroll
 * and loading-error callbacks, passes the policy URL as WebpageMetadata in its arguments, and adds
 * it to the container once. The accept button's enabled state follows the EULA checkbox. Accepting
 * updates the user's policies and moves to the loading screen when the network is available.
 */
package com.valtarel.me.signup.ui

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentEulaPrivacyPolicyBinding
import com.valtarel.me.model.WebpageMetadata
import com.valtarel.me.mrc.contentLibrary.ui.ArticleFragment

class EULAPrivacyPolicyFragment : NewPrivacyPolicyFragment() {
    private lateinit var binding: FragmentEulaPrivacyPolicyBinding

    /**
     * The child's arguments are assigned before the add transaction, because a fragment's
     * arguments cannot be replaced once its state has been saved.
     */
    override fun loadPrivacyPolicy() {
        //Receiving scrolled to bottom from content webpage in legalDocFragment
        legalDocFragment.setScrolledToBottomListener { urlString: String ->
            onScrolledToBottom(
                urlString
            )
        }

        // A loading error and a timeout are handled the same way, by switching to the
        // no-connection view.
        legalDocFragment.setLoadingErrorListener(object : ArticleFragment.LoadingErrorListener {
            override fun onErrorLoading() {
                showNoConnectionView()
            }

            override fun onTimeoutLoading() {
                showNoConnectionView()
            }
        })

        legalDocFragment.setScrolledListener(object : ArticleFragment.ScrolledListener {
            override fun onScrolledDown() {
                logger.logScrollDown(screenName)
            }

            override fun onScrolledUp() {
                logger.logScrollUp(screenName)
            }
        })
        val arguments = Bundle()
        // When privacyPolicyUrlString is null, a null metadata entry is stored under the key.
        arguments.putParcelable("web_view_meta", privacyPolicyUrlString?.let {
            WebpageMetadata(
                it
            )
        })
        //Disable navigation bar
        arguments.putBoolean(ArticleFragment.EXTRA_SHOW_NAVIGATION_BAR, false)
        arguments.putBoolean("extra_open_links_in_new_browser", true)
        legalDocFragment.arguments = arguments

        // The isAdded check keeps repeated calls from adding the same child twice; the scroll
        // button layout is shown only on that first add.
        if (!legalDocFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.browserContainer, legalDocFragment).commit()
            binding.scrollButtonLayout.visibility = View.VISIBLE
        }
    }

    private fun onScrolledToBottom(urlString: String) {
        // Only the policy page itself counts; reaching the bottom of any other URL loaded in the
        // child is ignored.
        if (privacyPolicyUrlString == urlString) {
            binding.eulaAgreementLayout.visibility = View.VISIBLE
            binding.scrollButtonLayout.visibility = View.GONE
            logger.logScrollBottom(screenName)
        }
    }

    private fun onAcceptCheckboxChanged(compoundButton: CompoundButton, checked: Boolean) {
        // Unchecking the box disables accept again, so accept is enabled only while the box is
        // checked.
        binding.acceptButton.isEnabled = checked
    }

    private fun onAcceptClicked(view: View) {
        if (!viewModel.hasNetworkConnectivity()) {
            showNetworkConnectionErrDialog()
        } else {
            viewModel.updateUserPolicies()
            navToNextFragment(R.id.loadingFragment)
        }
        // Logged on every tap, including when only the connectivity dialog was shown.
        logger.logButtonClicked(screenName, "", "accept")
    }

    private fun onScrollToBottomClicked(view: View): Boolean {
        legalDocFragment.scrollToBottom()
        binding.acceptButton.isEnabled = true
        logger.logButtonEnabled(screenName, "", "accept")
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEulaPrivacyPolicyBinding.inflate(layoutInflater)
        // LinkMovementMethod is required for clickable spans in the label to respond to taps.
        binding.eulaCheckboxLabel.movementMethod = LinkMovementMethod.getInstance()
        setEulaCheckboxLabelStringAndOnClickEvent(binding.eulaCheckboxLabel)
        binding.eulaCheckbox.setOnCheckedChangeListener { b: CompoundButton, checked: Boolean ->
            onAcceptCheckboxChanged(
                b,
                checked
            )
        }

        return binding.root
    }

    override fun setupButtons() {
        binding.acceptButton.setOnClickListener { v: View -> onAcceptClicked(v) }
        //Hide scroll button
        binding.scrollToBottomButton.visibility = View.GONE
    }
}
