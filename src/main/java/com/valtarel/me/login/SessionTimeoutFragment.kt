/*
 * Shows a session-timeout screen where login opens LoginActivity and close opens LandingActivity.
 * Both are started through one shared result launcher: `RESULT_OK` restarts the app through
 * SplashActivity and finishes the host activity, and any other result leaves this screen showing.
 */
package com.valtarel.me.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.valtarel.me.appLaunch.SplashActivity
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.databinding.FragmentSessionTimeoutBinding
import timber.log.Timber

class SessionTimeoutFragment : Fragment() {

    private lateinit var binding: FragmentSessionTimeoutBinding

    /**
     * Registered in a property initializer so that it exists before the fragment is created, since
     * the Activity Result API requires registration before the fragment reaches STARTED.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // restart the app through the splash screen
            SplashActivity.start(requireContext(), true)
            // Finishes the hosting activity so the user cannot navigate back to the timed-out
            // screen after the restart.
            requireActivity().finish()
        }
    }

    private fun launchLanding() {
        val intent = Intent(requireActivity(), LandingActivity::class.java)
        launcher.launch(intent)
    }

    private fun launchLogin() {
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        launcher.launch(intent)
    }

    private fun onLoginClick(view: View) {
        launchLogin()
    }

    private fun onCloseClick(view: View) {
        launchLanding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with `attachToParent` false because the fragment manager adds the returned root
        // to the container itself.
        binding = FragmentSessionTimeoutBinding.inflate(inflater, container, false)

        Timber.d("SessionTimeoutFragment onCreateView")

        binding.loginButton.setOnClickListener {
            onLoginClick(it)
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(it)
        }

        return binding.root
    }
}
