/*
 * Shows the admin screen for one BiometricDevice passed in through the intent, binds a
 * Koin-provided view model to the layout and turns the view model's one-shot actions into
 * navigation. The device travels as a Parcelable extra written by getStartingIntent and read back
 * in onCreate, then reaches the view model as a Koin parameter. Removal is confirmed in a dialog
 * before the view model deletes anything. Sync opens a Bluetooth pairing screen or
 * BiometricActivity depending on the peripheral's type.
 */
package com.valtarel.me.biometric.device.biometricDeviceAdmin

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.BiometricDevice
import com.valtarel.me.biometric.device.ble.BiometricBlePairingActivity
import com.valtarel.me.databinding.ActivityBiometricDeviceAdminBinding
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Shared by getStartingIntent's putExtra and onCreate's getParcelableExtra, so both sides always
 * agree on the key.
 */
private const val deviceExtraKey = "DEVICE_EXTRA"

class BiometricDeviceAdminActivity : AppCompatActivity() {

    private lateinit var binding: ActivityBiometricDeviceAdminBinding
    private lateinit var viewModel: BiometricDeviceAdminViewModel

    companion object {

        /**
         * The device is stored as a Parcelable extra, which onCreate reads back and casts to
         * BiometricDevice.
         */
        fun getStartingIntent(context: Context, device: BiometricDevice): Intent {
            return Intent(context, BiometricDeviceAdminActivity::class.java).apply {
                putExtra(deviceExtraKey, device)
            }
        }
    }

    // region Dialogs
    private fun showRemoveDeviceDialog() {
        alertDialog {
            setTitle(R.string.remove_device_alert_title)
            setMessage(resources.getString(R.string.remove_device_alert_message, viewModel.deviceName))

            // Once the view model deletes the device, its navigateBackAction closes this screen.
            setPositiveButton(R.string.remove) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
                viewModel.disconnectDevice()
            }

            setNegativeButton(R.string.dialog_cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }

            // Back presses and outside touches do not close the dialog, so only Remove or Cancel
            // can end it.
            setCancelable(false)
            create()
            show()
        }
    }

    // endregion

    private fun startSyncActivity() {
        val peripheral = viewModel.device.peripheral
        // Any peripheral that is not a BluetoothPeripheral is treated as an OCRPeripheral and
        // opened together with the device id.
        val syncIntent = when (peripheral) {
            is BluetoothPeripheral -> {
                BiometricBlePairingActivity.getStartingIntent(this, peripheral)
            }
            else -> BiometricActivity.newIntent(this, peripheral as OCRPeripheral, viewModel.device.deviceId)
        }
        startActivity(syncIntent)
    }

    //region Activity life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric_device_admin)

        Timber.d("BiometricDeviceAdminActivity onCreate")
        // This only succeeds for intents built by getStartingIntent; a missing extra throws at the
        // !! before the view model exists.
        val device = intent.getParcelableExtra<Parcelable>(deviceExtraKey)!! as BiometricDevice

        // parametersOf(device) supplies the view model's device constructor argument, and Koin
        // resolves the repositories and logger.
        viewModel = getViewModel(
            parameters = { parametersOf(device) }
        )

        binding.viewModel = viewModel
        // Without a lifecycle owner, layout expressions bound to LiveData such as viewState would
        // not refresh.
        binding.lifecycleOwner = this

        val toolbar = setUpToolbar()
        toolbar.withTitle(device.peripheral.name)
            .withUpButton()

        // Fires after the device and its readings have been deleted, so the screen closes only
        // once removal has finished.
        viewModel.navigateBackAction.observe(this, {
            onBackPressed()
        })

        viewModel.syncDeviceAction.observe(this, {
            startSyncActivity()
        })

        binding.root.findViewById<Button>(R.id.btn_disconnect)!!.setOnClickListener { showRemoveDeviceDialog() }
    }

    override fun onPause() {
        viewModel.onDisappear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onAppear()
    }

    /**
     * The toolbar up arrow behaves like back; returning true marks the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    //endregion
}
