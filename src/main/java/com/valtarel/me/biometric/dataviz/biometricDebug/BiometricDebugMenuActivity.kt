/*
 * Runs a debug screen where a dropdown selects a BiometricType and a list shows the view model's
 * history items. onCreate sets the title and up button, binds the layout to the view model,
 * attaches a BiometricDebugAdapter and starts observing biometricHistoryItems. From then on, each
 * list the view model emits is submitted to the adapter, and each dropdown selection is passed to
 * onBiometricTypeSelected.
 */
package com.valtarel.me.biometric.dataviz.biometricDebug

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarel.me.R
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem
import com.valtarel.me.biometric.device.BiometricType
import com.valtarel.me.databinding.ActivityBiometricDebugMenuBinding
import com.valtarel.me.me.bloodglucose.LegacyBiometricsApi
import com.valtarel.me.util.withTitle
import org.koin.androidx.viewmodel.ext.android.viewModel

@LegacyBiometricsApi
class BiometricDebugMenuActivity : AppCompatActivity() {
  
  private val viewModel: BiometricDebugViewModel by viewModel()
  private lateinit var binding: ActivityBiometricDebugMenuBinding
  
  private fun observeHistory(adapter: BiometricDebugAdapter) {
    viewModel.biometricHistoryItems.observe(this, HistoryObserver(adapter))
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val title = getString(R.string.biometric_debug_title)
    supportActionBar?.title = title
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    withTitle(title)
    
    binding = DataBindingUtil.setContentView(this, R.layout.activity_biometric_debug_menu)
    // Without a lifecycle owner, LiveData expressions in the layout would not refresh when their
    // values change.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel
    val adapter = BiometricDebugAdapter()
    binding.biometricHistoryDebugDataList.adapter = adapter
    binding.biometricHistoryDebugDataList.layoutManager = LinearLayoutManager(this)
    observeHistory(adapter)
    // The entries are BiometricType.values() in declaration order, and the listener relies on that
    // same order to map a position back to a type.
    binding.biometricTypeDropDown.adapter = ArrayAdapter(
      this,
      android.R.layout.simple_dropdown_item_1line,
      BiometricType.values()
    )
    binding.biometricTypeDropDown.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onNothingSelected(parent: AdapterView<*>?) {
        // NOOP
      }
      
      // Spinner also calls this for its initial selection after layout, so the first type
      // (position 0) reaches the view model without any user action.
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        viewModel.onBiometricTypeSelected(BiometricType.values()[position])
      }
    }
  }
  
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home       -> {
        // The up arrow closes this screen the same way the back button does.
        onBackPressed()
        return true
      }
      else                    -> super.onOptionsItemSelected(item)
    }
  }
  
  private class HistoryObserver(private val adapter: BiometricDebugAdapter) : Observer<List<BiometricHistoryItem>?> {
    /**
     * A null list is passed through, and ListAdapter treats null as an empty list, which clears
     * every row.
     */
    override fun onChanged(t: List<BiometricHistoryItem>?) {
      adapter.submitList(t)
    }
  }
}
