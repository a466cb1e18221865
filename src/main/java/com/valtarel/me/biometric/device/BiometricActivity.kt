/*
 * Routes a chosen peripheral to its sync flow. A peripheral passed in the launch intent is
 * dispatched at once; otherwise the intro fragment is shown. Bluetooth peripherals go straight to
 * a pairing activity started for a result. OCR peripherals first get an OCR intro fragment on the
 * back stack, and launchOcrActivity starts the OCR activity for a result. When either sub-activity
 * returns RESULT_OK, this activity forwards that result and its data and then finishes.
 */
package com.valtarel.me.biometric.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.belnovel.mobile.Peripheral
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.belnovel.mobile.ocr.OCRPeripheral
import com.valtarel.me.R
import com.valtarel.me.biometric.device.ble.BiometricBlePairingActivity
import com.valtarel.me.biometric.device.ocr.BiometricOcrActivity
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import timber.log.Timber

class BiometricActivity() : AppCompatActivity() {

    companion object {

        @JvmOverloads
        fun newIntent(context: Context, peripheralToSync: Peripheral? = null, existingDeviceId: Int? = null): Intent {
            val intent = Intent(context, BiometricActivity::class.java)
            peripheralToSync?.let {
                intent.putExtra(EXTRA_PERIPHERAL, peripheralToSync)
            }
            existingDeviceId?.let {
                intent.putExtra(EXTRA_DEVICE_ID, existingDeviceId)
            }
            return intent
        }
    }

    private fun showPeripheralIntro() {
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.biometric_fragment_container,
                PeripheralIntroFragment()
            )
        }.commit()
    }

    private fun launchBlePairing(peripheral: BluetoothPeripheral) {
        // start BLE activity to handle the pairing and sync.
        val activityIntent = BiometricBlePairingActivity.getStartingIntent(
            this,
            peripheral
        )
        startActivityForResult(activityIntent, REQUEST_CODE_PAIR_BLE)
    }

    fun launchOcrActivity(peripheral: OCRPeripheral) {
        // start OCR activity to handle the sync.
        val activityIntent =
            BiometricOcrActivity.getStartingIntent(this, peripheral, intent.getIntExtra(EXTRA_DEVICE_ID, -1))
        // The extra device id falls back to -1 when the caller gave none.
        startActivityForResult(activityIntent, REQUEST_CODE_PAIR_OCR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // after a successful pair/sync attempt, finish this activity
        val returningFromBelnovelSubActivity = requestCode in listOf(REQUEST_CODE_PAIR_OCR, REQUEST_CODE_PAIR_BLE)
        if (returningFromBelnovelSubActivity) {
            // Any other result, such as a cancel, keeps this activity open on its current
            // fragment, and nothing is sent back to the caller.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biometric_activity)
        withUpButton()
        Timber.d("BiometricActivity onCreate")


        // The extra is read back as Serializable and cast, so a value that is not a Peripheral
        // throws ClassCastException.
        val peripheralToSync = intent.getSerializableExtra(EXTRA_PERIPHERAL)
        if (peripheralToSync != null) {
            onPeripheralSelected(peripheralToSync as Peripheral)
        } else {
            showPeripheralIntro()
        }
    }

    fun onPeripheralSelected(peripheral: Peripheral) {
        // The when has no else branch, so a peripheral of any other subtype is ignored.
        when (peripheral) {
            is BluetoothPeripheral -> launchBlePairing(peripheral)
            is OCRPeripheral -> {
                val newFragment = PeripheralOcrIntroFragment.newInstance(peripheral)
                // This adds one back-stack entry, which onSupportNavigateUp counts.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.biometric_fragment_container, newFragment)
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // With 0 entries (intro only) or 1 entry (a single OCR fragment), Up finishes the
        // activity. With 2 or more, Up pops one entry through onBackPressed.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            onBackPressed()
        }
        return true
    }

    /**
     * Forwards a string resource id to the withTitle extension.
     */
    fun setActionBarTitle(@StringRes titleStringId: Int) {
        withTitle(titleStringId)
    }
}
