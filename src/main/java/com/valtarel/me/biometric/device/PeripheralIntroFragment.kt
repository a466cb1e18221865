/*
 * Shows an introduction screen for adding a device inside BiometricActivity. The view binding is
 * inflated in onCreateView and used in onViewCreated to set the text and wire both buttons. Get
 * started swaps PeripheralListFragment into the container with a back-stack entry, and No thanks
 * finishes the activity. Each pause, each resume and each button press is logged under the same
 * screen name.
 */
package com.valtarel.me.biometric.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.databinding.PeripheralIntroFragmentBinding
import com.valtarel.me.logger.MobileEventLogger

class PeripheralIntroFragment : Fragment() {

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var _binding: PeripheralIntroFragmentBinding? = null

    private val eventLogger = MobileEventLogger()

    private fun showPeripheralList() {
        val transaction = requireFragmentManager().beginTransaction()
        transaction.replace(R.id.biometric_fragment_container, PeripheralListFragment())
        // The back-stack entry lets Back return to this intro instead of leaving the activity.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    // android fragment lifecycle methods

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PeripheralIntroFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        eventLogger.logOnPause("new device integration")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        eventLogger.logOnResume("new device integration")
    }

    // life cycles

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BiometricActivity).setActionBarTitle(R.string.add_a_device)

        // The app name is substituted into the intro body format string.
        binding.peripheralIntroDesc.text = getString(R.string.device_integration_intro_body, getString(R.string.app_name))

        binding.peripheralIntroButtonOk.setOnClickListener { clickedView -> onGetStartedClicked(clickedView) }
        binding.peripheralIntroButtonCancel.setOnClickListener { clickedView -> onNoThanksClicked(clickedView) }
    }

    // events

    private fun onGetStartedClicked(view: View) {
        eventLogger.logButtonClicked("new device integration", uiElementName = "get started")
        showPeripheralList()
    }

    private fun onNoThanksClicked(view: View) {
        eventLogger.logButtonClicked("new device integration", uiElementName = "no thanks")
        // Finishes the host activity, not just this fragment.
        requireActivity().finish()
    }
}
