/*
 * Shows OCR instructions for one peripheral before its camera capture starts. newInstance stores
 * the peripheral as a serializable argument, onCreateView reads it back and inflates the binding,
 * and onViewCreated sets the title and instruction text and wires the button. The button hands the
 * peripheral to the host BiometricActivity, which launches OCR, and pause and resume are logged as
 * the instructions variant.
 */
package com.valtarel.me.biometric.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentPeripheralOcrIntroBinding
import com.valtarel.me.logger.MobileEventLogger
import timber.log.Timber

private val PERIPHERAL_ARG_KEY = "peripheral"

class PeripheralOcrIntroFragment : Fragment() {

    private lateinit var peripheral: OCRPeripheral
    private var _binding: FragmentPeripheralOcrIntroBinding? = null
    private val eventLogger = MobileEventLogger()

    /**
     * Throws if read before onCreateView sets the binding.
     */
    private val binding: FragmentPeripheralOcrIntroBinding
        get() = _binding!!

    private fun onIntroButtonClicked(view: View) {
        // Throws ClassCastException unless the host is a BiometricActivity.
        val activity = requireActivity() as BiometricActivity
        activity.launchOcrActivity(peripheral)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needs the arguments set by newInstance; requireArguments throws when none were set.
        peripheral = requireArguments().getSerializable(PERIPHERAL_ARG_KEY) as OCRPeripheral
        _binding = FragmentPeripheralOcrIntroBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        Timber.d("PeripheralOcrIntroFragment onPause")
        // Logged before super.onPause, while resume is logged after super.onResume.
        eventLogger.logOnPause("ocr camera view", "instructions")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("PeripheralOcrIntroFragment onResume")
        eventLogger.logOnResume("ocr camera view", "instructions")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BiometricActivity?)!!.setActionBarTitle(R.string.instructions)
        // The peripheral name fills both format arguments of the instruction string.
        binding.peripheralOcrIntroBody.text =
            String.format(
                getString(R.string.ocr_default_instructions),
                peripheral.name,
                peripheral.name
            )
        binding.peripheralOcrIntroButton.setOnClickListener { view: View ->
            onIntroButtonClicked(view)
        }
    }

    companion object {
        fun newInstance(peripheral: OCRPeripheral): PeripheralOcrIntroFragment {
            val fragment = PeripheralOcrIntroFragment()
            val args = Bundle()
            args.putSerializable(PERIPHERAL_ARG_KEY, peripheral)
            fragment.arguments = args
            return fragment
        }
    }
}
