/*
 * Runs an OCR reading screen for a biometric device and returns the user's choice as the activity
 * result. onCreate binds the view model, attaches a permissions fragment and waits for the view
 * model's ensurePermissionsAction before requesting camera access. Once permission is granted, it
 * observes ocrController and asks the view model to build a controller for the peripheral named in
 * the intent. Each controller that arrives injects its OCR fragment and starts observing
 * selectReadingEvent, which sets the result and finishes. Denying permission or pressing Up
 * cancels instead.
 */
package com.valtarel.me.biometric.device.ocr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.belnovel.mobile.ocr.OCRPeripheral
import com.belnovel.mobile.ocr.BelnovelOCRController
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.biometric.device.RequestPermissionsUseCase
import com.valtarel.me.biometric.device.RequestsPermissionsViaUseCase
import com.valtarel.me.databinding.ActivityBiometricOcrBinding
import com.valtarel.me.util.showLongToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Result extra that carries viewModel.pairDevice, set only when a reading is selected.
 */
const val EXTRA_PAIRED_NEW_DEVICE = "pairedNewDevice"
/**
 * Input extra for an already known device; readers default it to -1.
 */
const val EXTRA_EXISTING_DEVICE_ID = "existingDeviceId"

/**
 * Provides an activity wrapper for OCRFragment.
 *
 * Clients should use the getStartingIntent method to launch the Activity rather than setting the intent
 * themselves, as the peripheral ID has to be passed in through the intent.
 * The activity will finish and set its result code to Activity.RESULT_OK if the user selects an OCR
 * reading; if the user backs out from the activity then it will set its result code to Activity.RESULT_CANCELED.
 */
class BiometricOcrActivity : BaseActivity(), KoinComponent, RequestsPermissionsViaUseCase {

    private lateinit var binding: ActivityBiometricOcrBinding
    private val viewModel: BiometricOcrViewModel by viewModel()
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)
    private lateinit var permissionsUseCase: RequestPermissionsUseCase

    /**
     * Starts observing selection before the controller-built fragment transaction into the
     * container is committed.
     */
    private fun initFragmentAndObserveResults(ocrController: BelnovelOCRController) {
        observeSelectReadingEvent()
        ocrController.injectOCRFragment(supportFragmentManager.beginTransaction(), R.id.biometric_ocr_fragment_container).commit()
    }

    private fun initOcrAndObserve() {
        // The controller comes back through this observer rather than as a return value of
        // initOcrController.
        viewModel.ocrController.observe(this, ::initFragmentAndObserveResults)
        // Uses ID 0 if the intent lacks "peripheral_id", for example when the intent was not built
        // by getStartingIntent.
        val peripheral = OCRPeripheral.getPeripheralForID(intent.getIntExtra("peripheral_id", 0))
        viewModel.initOcrController(peripheral)
    }

    private fun observeSelectReadingEvent() {
        viewModel.selectReadingEvent.observe(this, {
            // A non-null event returns RESULT_OK with the pairing flag, and a null event returns
            // RESULT_CANCELED; both cases then finish.
            if (it != null) {
                val intent = Intent()
                intent.putExtra(EXTRA_PAIRED_NEW_DEVICE, viewModel.pairDevice)
                setResult(Activity.RESULT_OK, intent)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        })
    }

    private fun requestCameraPermission() {
        // String resources for the dialog that sends the user to system settings.
        val instruction = RequestPermissionsUseCase.SettingsInstruction(
            R.string.camera_permission_required,
            R.string.camera_permission_settings_rationale,
            R.string.open_settings,
            R.string.dialog_cancel
        )
        permissionsUseCase.ensurePermissionsForActivity(requiredPermissions, instruction, null)
    }

    private fun observeReadingSuccess() {
        viewModel.showReadingSuccess.observe(this, {success ->
            if (success) {
                // Only a true value hides the action bar, and false leaves it as it is.
                actionBar?.hide()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBiometricOcrBinding.inflate(layoutInflater).apply {
            viewModel = this@BiometricOcrActivity.viewModel
            lifecycleOwner = this@BiometricOcrActivity
        }
        setContentView(binding.root)
        Timber.d("BiometricOcrActivity onCreate")
        setActionBarTitle(R.string.scan_device)
        observeReadingSuccess()

        // Reuse the retained permissions fragment if present, otherwise add a new one
        permissionsUseCase = supportFragmentManager.findFragmentByTag("PERMISSIONS_USE_CASE") as? RequestPermissionsUseCase
            ?: RequestPermissionsUseCase().also {
                // Uses the same tag as the lookup above, so a recreated activity reuses the
                // existing fragment instead of adding a second one.
                supportFragmentManager.beginTransaction().add(it, "PERMISSIONS_USE_CASE").commit()
            }
        // Gives -1 when no device ID was passed, matching the getStartingIntent default.
        val deviceId = intent.getIntExtra(EXTRA_EXISTING_DEVICE_ID, -1)
        viewModel.deviceId = deviceId
        viewModel.error.observe(this, {
            // The !! makes a null error value throw instead of showing a toast.
            showLongToast(it!!)
        })
        viewModel.ensurePermissionsAction.observe(this, {
            requestCameraPermission()
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button cancels and finishes, then still defers to the superclass.
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPermissionsRequestCompleted(granted: Boolean) {
        // Completes the pending action before branching, so a granted result starts OCR and a
        // denied one cancels.
        viewModel.ensurePermissionsAction.complete()
        if (granted) {
            initOcrAndObserve()
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    fun setActionBarTitle(titleStringId: Int) {
        setupCustomActionBar(titleStringId)
    }

    companion object {
        fun getStartingIntent(context: Context, peripheral: OCRPeripheral, existingDeviceId: Int = -1): Intent {
            val intent = Intent(context, BiometricOcrActivity::class.java)
            // This key has to match the one read in initOcrAndObserve.
            intent.putExtra("peripheral_id", peripheral.peripheralID)
            intent.putExtra(EXTRA_EXISTING_DEVICE_ID, existingDeviceId)
            return intent
        }
    }
}
