/*
 * Shows a "working on it" loading screen while a single sign-on token is pending, then builds the
 * pre-login user once the token arrives. Each value from the login view model's tokenReady drives
 * one pass: the shared sign-up view model populates the user and reports a server error or null.
 * On error the fragment steps back and shows a dialog. On success it swaps in
 * SsoTransitionFragment and moves the sign-up section to ACCOUNTCREATION.
 */
package com.valtarel.me.signup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentLoadingBinding
import com.valtarel.me.login.SsoLoginViewModel
import com.valtarel.me.signup.SignUpSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SsoLoadingFragment : SignUpFragment() {

    private lateinit var binding: FragmentLoadingBinding
    /**
     * Resolved through Koin on first access and scoped to this fragment.
     */
    private val loginViewModel : SsoLoginViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoadingBinding.inflate(inflater)
        binding.signUpLoadingMessage.text = getString(R.string.working_on_it)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        logger.logOnPause(SCREEN_NAME)
    }

    override fun onResume() {
        super.onResume()
        logger.logOnResume(SCREEN_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle so the callback stops when the view is destroyed;
        // every emission runs the whole populate-and-navigate pass again.
        loginViewModel.tokenReady.observe(viewLifecycleOwner) {
            CoroutineScope(Dispatchers.IO).launch {
                // lifecycleScope runs this block on the main dispatcher and cancels it once the
                // fragment is destroyed, so the UI calls below run on the main thread.
                lifecycleScope.launch {
                    val serverError = viewModel.populatePreLoginUser()
                    if (serverError != null) {
                        moveBackFromServerError(serverError)
                        showErrorDialog(serverError)
                    } else {
                        // Replaces the host container directly instead of navigating, so this
                        // fragment is swapped out for the transition screen.
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.nav_host_fragment, SsoTransitionFragment())
                            ?.commit()
                        viewModel.updateSignUpSection(SignUpSection.ACCOUNTCREATION)
                    }
                }
            }
        }
    }

    companion object {
        private const val SCREEN_NAME = "sso loading"
    }
}
