/*
 * Shows the paired biometric devices with a toolbar and an add action. onCreate gives the
 * RecyclerView an adapter that observes the view model's device list. It also observes the view
 * model's navigation event and opens BiometricDeviceAdminActivity for the chosen device. The add
 * menu item logs the click through the view model, then starts BiometricActivity. Resume and pause
 * are reported to the view model so it can log that the screen appeared or disappeared.
 */
package com.valtarel.me.biometric.device.biometricAdminList

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarel.me.R
import com.valtarel.me.biometric.device.BiometricActivity
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminActivity
import com.valtarel.me.databinding.ActivityBiometricDeviceAdminListBinding
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class BiometricDevicesAdminListActivity : AppCompatActivity() {

    companion object {
        fun getStartingIntent(context: Context): Intent =
            Intent(context, BiometricDevicesAdminListActivity::class.java)
    }

    private val viewModel by viewModel<BiometricDeviceAdminListViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("BiometricDevicesAdminListActivity onCreate")

        val binding =
            DataBindingUtil.setContentView<ActivityBiometricDeviceAdminListBinding>(this, R.layout.activity_biometric_device_admin_list)

        // The activity is the lifecycle owner, so the adapter's list subscription ends when the
        // activity is destroyed.
        val adapter = BiometricDeviceAdminAdapter(this, viewModel)
        binding.contentBiometricDeviceAdmin.peripheralList.layoutManager = LinearLayoutManager(this)
        binding.contentBiometricDeviceAdmin.peripheralList.adapter = adapter

        // The !! throws if a null device is ever posted to the event.
        viewModel.navigateToDeviceAdminActivityAction.observe(this) { device ->
            startActivity(BiometricDeviceAdminActivity.getStartingIntent(this@BiometricDevicesAdminListActivity, device!!))
        }

        setUpToolbar().withTitle(R.string.connected_devices).withUpButton()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_admin_biometric_device_list, menu)
        // Returning true makes the inflated menu, including the add action, visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_add -> {
                viewModel.onAddNewDeviceClicked()

                startActivity(BiometricActivity.newIntent(this))
                true
            }
            else -> {
                // Other items, such as the home item, fall through to the default handling.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        // The screen is logged as gone before super.onPause runs. onResume logs it as shown after
        // super.onResume.
        viewModel.onDisappear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onAppear()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up button behaves like Back and returns to the previous screen.
        onBackPressed()
        return true
    }
}
