/*
 * Runs the Bluetooth pairing screen for the peripheral passed in its starting intent, and carries
 * out the platform steps that BiometricBlePairingViewModel asks for. In onCreate the activity
 * reads the peripheral, builds a permission list for the running Android version, creates the view
 * model with that peripheral, and then observes the view model's actions: check support, check
 * power, prompt for location services, request permissions, show a pairing error, go back and
 * finish. Each step reports its outcome through a view model call such as onBluetoothPowerStatus,
 * onLocationServicesPromptResolved or onPermissionsGranted. System screens return through
 * onActivityResult, keyed by two request codes, and the permission result arrives through
 * onPermissionsRequestCompleted.
 */
package com.valtarel.me.biometric.device.ble

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.belnovel.mobile.ble.BluetoothPeripheral
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.biometric.device.RequestPermissionsUseCase
import com.valtarel.me.biometric.device.RequestsPermissionsViaUseCase
import com.valtarel.me.databinding.BiometricBlePairingBinding
import com.valtarel.me.util.alertDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * When peripheral.peripheralID equals this value, the action bar shows the localized glucose meter
 * label instead of the peripheral's own name.
 */
const val GENERIC_GLUCOSE_METER_ID = 1000

private const val PERIPHERAL_ID_KEY = "PERIPHERAL_ID"
/**
 * onActivityResult uses these two codes to tell the Bluetooth enable prompt apart from the
 * location settings screen.
 */
private const val ENABLE_BLUETOOTH_REQUEST_CODE = 2
private const val LOCATION_SETTINGS_REQUEST_CODE = 3

class BiometricBlePairingActivity : BaseActivity(), KoinComponent, RequestsPermissionsViaUseCase {

    /**
     * A var because onCreate appends the version-specific Bluetooth permissions, and it must do so
     * before any permission request reads this list.
     */
    private var requiredPermissions =
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    private lateinit var bluetoothManager: BluetoothManager
    private lateinit var peripheral: BluetoothPeripheral
    internal lateinit var viewModel: BiometricBlePairingViewModel
    private lateinit var binding: BiometricBlePairingBinding
    private lateinit var permissionsUseCase: RequestPermissionsUseCase

    companion object {
        private const val PERIPHERAL_INTENT_ID = "PERIPHERAL_ID"
        /**
         * onCreate reads the peripheral back with getSerializableExtra and a hard cast, so
         * starting this activity without this extra fails there.
         */
        fun getStartingIntent(context: Context, peripheral: BluetoothPeripheral): Intent {
            return Intent(context, BiometricBlePairingActivity::class.java)
                .putExtra(PERIPHERAL_INTENT_ID, peripheral)
        }
    }

    /**
     * Both strings are formatted with deviceName, which is null for CommTimeoutUnpair. The dialog
     * can't be cancelled, so it only closes through one of its buttons. Both buttons call
     * complete() on pairingError before anything else. Retry then runs the error's own retry
     * action, and Cancel leaves the screen.
     */
    private fun showPairingError(errorDialog: BiometricPairingError) {
        val title = getString(errorDialog.title, errorDialog.deviceName)
        val message = getString(errorDialog.message, errorDialog.deviceName)
        alertDialog(this) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(R.string.label_try_again) { dialog, _ ->
                viewModel.pairingError.complete()
                errorDialog.onRetryAction()
                dialog.dismiss()
            }
            setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                viewModel.pairingError.complete()
                dialog.dismiss()
                onBackPressed()
            }
            setCancelable(false)
            create()
            show()
        }
    }

    /**
     * Both exits reach onLocationServicesPromptResolved: "No thanks" calls it directly, and "Go to
     * settings" reaches it through onActivityResult with code 3 once the settings screen returns.
     */
    private fun showLocationServicesDialog() {
        val message = "${getString(R.string.location_permission_rationale)} ${getString(R.string.location_services_dialog_cta)}"
        alertDialog(this) {
            setTitle(
                String.format(
                    getString(R.string.location_services_dialog_title),
                    getString(R.string.app_name)
                )
            )
            setMessage(message)
            setPositiveButton(R.string.go_to_settings) { dialog, _ ->
                // Request code 3: location settings
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST_CODE)
                dialog.dismiss()
            }
            setNegativeButton(R.string.no_thanks) { dialog, _ ->
                viewModel.onLocationServicesPromptResolved()
                dialog.dismiss()
            }
            setCancelable(false)
            create()
            show()
        }
    }

    /**
     * If the adapter is on, the action is completed and true is reported at once. Otherwise the
     * system enable prompt is launched, and its outcome is reported in onActivityResult. On
     * Android 12 and later without BLUETOOTH_CONNECT granted, neither branch runs, so nothing is
     * reported here.
     */
    private fun checkBluetoothEnabled() {
        if (bluetoothManager.adapter.isEnabled) {
            viewModel.checkBluetoothEnabledAction.complete()
            viewModel.onBluetoothPowerStatus(true)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // Request code 2: enable Bluetooth
            startActivityForResult(enableBtIntent, ENABLE_BLUETOOTH_REQUEST_CODE)
        }
    }

    /**
     * Reports true only when the system has a Bluetooth adapter; the not-supported dialog appears
     * when the view model then fires bluetoothNotSupportedErrorAction.
     */
    private fun checkBluetoothSupported() {
        viewModel.onBluetoothSupportedStatus(bluetoothManager.adapter != null)
    }

    /**
     * Builds two sets of dialog strings, one for the rationale and one that points the user to app
     * settings, and hands them to the permission fragment along with requiredPermissions. The
     * outcome comes back through onPermissionsRequestCompleted.
     */
    private fun requestPermissions() {
        val settingsInstructionInfo = RequestPermissionsUseCase.SettingsInstruction(
            titleResId = R.string.location_permission_required,
            bodyResId = R.string.location_permission_settings_rationale,
            positiveBtnResId = R.string.open_settings,
            negativeBtnId = R.string.dialog_cancel
        )
        val rationaleStrings = RequestPermissionsUseCase.PermissionRationale(
            titleResId = R.string.location_permission_required,
            bodyResId = R.string.location_permission_rationale,
            positiveBtnResId = R.string.btn_dialog_ok,
            negativeBtnId = R.string.dialog_cancel
        )
        permissionsUseCase.ensurePermissionsForActivity(
            requiredPermissions,
            settingsInstructionInfo,
            rationaleStrings,
            true
        )
    }

    /**
     * The dialog can't be cancelled, and its only button leaves the screen.
     */
    private fun showBluetoothNotSupportedDialog() {
        alertDialog(this) {
            setMessage(R.string.bluetooth_not_supported)
            setPositiveButton(R.string.btn_dialog_ok) { dialog, _ ->
                dialog.dismiss()
                onBackPressed()
            }
            setCancelable(false)
            create()
            show()
        }
    }

    /**
     * resultCode is ignored. The enable outcome is re-read from adapter.isEnabled. A return from
     * location settings counts as resolved whether or not the user turned location on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (ENABLE_BLUETOOTH_REQUEST_CODE == requestCode) {
            viewModel.checkBluetoothEnabledAction.complete()
            viewModel.onBluetoothPowerStatus(bluetoothManager.adapter.isEnabled)
        } else if (LOCATION_SETTINGS_REQUEST_CODE == requestCode) {
            viewModel.onLocationServicesPromptResolved()
        }
    }

    /**
     * The order matters: the peripheral must be read before the view model is created with it, and
     * the permission list must be extended before any observer can trigger a permission request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        peripheral = intent.getSerializableExtra(PERIPHERAL_INTENT_ID) as BluetoothPeripheral

        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        // For example, on Android 12 the list becomes coarse location, fine location and
        // BLUETOOTH_CONNECT (three entries). On older versions it gets BLUETOOTH and
        // BLUETOOTH_ADMIN instead (four entries).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            requiredPermissions = requiredPermissions + Manifest.permission.BLUETOOTH + Manifest.permission.BLUETOOTH_ADMIN
        } else {
            requiredPermissions += Manifest.permission.BLUETOOTH_CONNECT
        }

        // Koin passes the peripheral to the view model's constructor through parametersOf.
        viewModel = getViewModel(parameters = { parametersOf(peripheral) })

        binding = BiometricBlePairingBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        supportActionBar?.let { ab ->
            val title = when (peripheral.peripheralID) {
                GENERIC_GLUCOSE_METER_ID -> getString(R.string.bluetooth_glucose_meter)
                else -> peripheral.name
            }
            ab.title = title
            ab.setDisplayHomeAsUpEnabled(true)
        }
        // Data binding needs a lifecycle owner to observe the view model's LiveData in the layout.
        binding.lifecycleOwner = this
        setContentView(binding.root)

        // The fragment is found by tag, so after recreation the existing one is reused instead of
        // a second one being added. A new fragment is only attached once the transaction commits.
        permissionsUseCase = (supportFragmentManager
            .findFragmentByTag("PERMISSIONS_USE_CASE") as? RequestPermissionsUseCase)
            ?: run {
                val fragment = RequestPermissionsUseCase()
                supportFragmentManager.beginTransaction().add(fragment, "PERMISSIONS_USE_CASE").commit()
                fragment
            }

        viewModel.checkBluetoothSupportedAction.observe(this) {
            checkBluetoothSupported()
        }

        viewModel.bluetoothNotSupportedErrorAction.observe(this) {
            showBluetoothNotSupportedDialog()
        }

        viewModel.checkBluetoothEnabledAction.observe(this) {
            checkBluetoothEnabled()
        }

        viewModel.enableLocationServiceAction.observe(this) {
            showLocationServicesDialog()
        }

        viewModel.pairingError.observe(this) { errorDialog ->
            showPairingError(errorDialog)
        }

        viewModel.ensurePermissionsAction.observe(this) {
            requestPermissions()
        }

        viewModel.navigateBackAction.observe(this) {
            onBackPressed()
        }

        // Setting RESULT_OK lets the caller tell a completed sync apart from leaving via back,
        // which keeps the default cancelled result.
        viewModel.completedSync.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        Timber.d("BiometricBlePairingActivity onCreate")

    }

    override fun onDestroy() {
        // The view model is notified before the activity's own teardown.
        viewModel.onDestroy()
        super.onDestroy()
    }

    /**
     * The action bar's up arrow behaves the same as the back button.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Callback from the permission use case: the action is completed first, and a denial leaves
     * the screen.
     */
    override fun onPermissionsRequestCompleted(granted: Boolean) {
        viewModel.ensurePermissionsAction.complete()
        if (granted) {
            viewModel.onPermissionsGranted()
        } else {
            onBackPressed()
        }
    }

}
