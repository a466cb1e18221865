/*
 * Shows the supported peripherals in a list and a Google Fit teaser, and passes the user's choices
 * on to PeripheralListViewModel and the hosting BiometricActivity. onCreateView creates the
 * binding. onViewCreated then fills the list and calls setupObservers, which needs that binding to
 * exist. Pause and resume events are reported to the view model.
 */
package com.valtarel.me.biometric.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belnovel.mobile.Peripheral
import com.valtarel.me.R
import com.valtarel.me.biometric.device.adapter.PeripheralListAdapter
import com.valtarel.me.databinding.PeripheralListFragmentBinding
import com.valtarel.me.util.setAnimatedVisibility
import org.koin.androidx.viewmodel.ext.android.viewModel

class PeripheralListFragment : Fragment() {

    private val viewModel by viewModel<PeripheralListViewModel>()

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PeripheralListFragmentBinding

    private fun handlePeripheralSelected(peripheral: Peripheral) {
        // The view model gets only the name, while the activity gets the whole peripheral. The
        // cast fails if the host is not a BiometricActivity.
        viewModel.onPeripheralSelected(peripheral.name)
        (requireActivity() as BiometricActivity).onPeripheralSelected(peripheral)
    }

    private fun setupObservers() {
        // Showing the teaser is instant, but hiding it is animated.
        viewModel.showGoogleFitTeaser.observe(viewLifecycleOwner) { showTeaser ->
            if (showTeaser) {
                binding.googleFitTeaser.googleFitTeaserContainer.visibility = View.VISIBLE
            } else {
                binding.googleFitTeaser.googleFitTeaserContainer.setAnimatedVisibility(false)
            }
        }

        // The emitted value is ignored, so every emission swaps the teaser for the completion
        // text. INVISIBLE keeps the teaser's space in the layout.
        viewModel.showGoogleFitFeedback.observe(viewLifecycleOwner) {
            binding.googleFitTeaser.teaserViewGroup.visibility = View.INVISIBLE
            binding.googleFitTeaser.googleFitCompletedText.setAnimatedVisibility(true)
        }

        binding.googleFitTeaser.googleFitDismiss.setOnClickListener { onGoogleFitDismissClicked(it) }
        binding.googleFitTeaser.yesContainer.setOnClickListener { onGoogleFitYesClicked(it) }
        binding.googleFitTeaser.noContainer.setOnClickListener { onGoogleFitNoClicked(it) }
    }

    private fun onGoogleFitDismissClicked(view: View) {
        viewModel.onGoogleFitDismissed()
    }

    private fun onGoogleFitYesClicked(view: View) {
        // The chosen button is marked as selected before the answer is reported.
        binding.googleFitTeaser.yesButton.isSelected = true
        viewModel.onGoogleFitInteraction(true)
    }

    private fun onGoogleFitNoClicked(view: View) {
        binding.googleFitTeaser.noButton.isSelected = true
        viewModel.onGoogleFitInteraction(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PeripheralListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The view model is told before super.onPause, and in onResume only after super.onResume.
     */
    override fun onPause() {
        viewModel.onViewPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BiometricActivity).setActionBarTitle(R.string.select_device)
        binding.peripheralList.apply {
            layoutManager =
                LinearLayoutManager(context)
            // The adapter is given the supported peripherals once, and each tap comes back through
            // handlePeripheralSelected.
            adapter = PeripheralListAdapter(viewModel.getSupportedPeripherals(), context) {
                handlePeripheralSelected(it)
            }
        }
        setupObservers()
    }
}
