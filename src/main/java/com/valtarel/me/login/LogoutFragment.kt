package com.valtarel.me.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the logging-out progress while the session ends, then opens the landing screen in a new
 * task.
 */
class LogoutFragment : Fragment() {

    private val viewModel: LogoutViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_logout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.logoutCompleted.observe(viewLifecycleOwner) {
            LandingActivity.start(requireContext())
            requireActivity().finish()
        }
        // Started once; a re-created view keeps observing the running logout.
        if (savedInstanceState == null) {
            viewModel.logout()
        }
    }
}
