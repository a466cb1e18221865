/*
 * A full-screen dialog that asks whether to connect a biometric device and reports the answer to
 * its target fragment. newInstance stores the type's key in the arguments, and onCreateView
 * resolves that key back to a BiometricType. onCreateView then initializes the view model and
 * binds it to the layout. When the view model's connectOnDismiss event fires, the dialog sends a
 * result and dismisses itself. A circular progress animation starts one second after the view is
 * created.
 */
package com.valtarel.me.survey.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.databinding.DialogConnectBiometricDeviceNotificationBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A [DialogFragment] that shows a notification to the user asking if they want to connect a
 * biometric device.
 */
class ConnectDeviceNotificationDialog : DialogFragment() {

    private val viewModel by viewModel<ConnectDeviceNotificationDialogViewModel>()

    private lateinit var biometricType: BiometricType
    private lateinit var binding: DialogConnectBiometricDeviceNotificationBinding

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if the arguments lack the key; newInstance always puts it there.
        val biometricKey = requireArguments().getString(EXTRA_BIOMETRIC_KEY)!!
        biometricType = BiometricType.findTypeForKey(biometricKey)
        // Runs before the binding is inflated, so the bound LiveData already holds the header,
        // text and icon on first layout.
        viewModel.initValues(biometricType)
        // Observing with viewLifecycleOwner ties the subscription to the view's lifetime. The
        // event value is forced non-null.
        viewModel.connectOnDismiss.observe(viewLifecycleOwner) { connectOnDismiss ->
            dismissWithResult(connectOnDismiss!!)
        }
        return DialogConnectBiometricDeviceNotificationBinding.inflate(inflater).also {
            it.viewModel = viewModel
            binding = it
        }.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Logs the pause event before the framework finishes dismissing, whether the dialog closed
        // through a button or by other means.
        viewModel.onDialogDismissed()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startProgressAnimation()
    }

    private fun dismissWithResult(connectOnDismiss: Boolean) {
        // Requires a target fragment set by the caller, otherwise throws. A true choice maps to
        // RESULT_OK and false to RESULT_CANCELED, under request code 3 with an empty Intent.
        targetFragment!!.onActivityResult(
            3,
            if (connectOnDismiss) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent()
        )
        dismiss()
    }

    /**
     * Launched in lifecycleScope, so the coroutine is cancelled if the fragment is destroyed
     * during the one-second delay.
     */
    private fun startProgressAnimation() = lifecycleScope.launch{
        delay(1000)
        // Drives the view's "progress" property from 0 to 10000 over 2000 ms, slowing toward the
        // end.
        ObjectAnimator.ofInt(binding.circleAnimation, "progress", 0, 10000).apply {
            duration = 2000

            interpolator = DecelerateInterpolator()
        }.run {
            start()
        }
    }

    companion object {

        fun newInstance(biometricType: BiometricType): ConnectDeviceNotificationDialog {
            val args = Bundle().apply {
                putString(EXTRA_BIOMETRIC_KEY, biometricType.key)
            }
            return ConnectDeviceNotificationDialog().apply {
                arguments = args
            }
        }
    }
}
