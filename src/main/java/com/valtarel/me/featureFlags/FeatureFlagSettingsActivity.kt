/*
 * Lets a tester pick the app sku from a spinner and edit feature flags in a list, with the view
 * model as the source of truth for both. The spinner and the current-sku LiveData feed each other,
 * and each side skips updates that would not change anything, so a selection does not echo back.
 * Flag settings arrive as a flow collected while the screen is started, and each emission replaces
 * the list's adapter.
 */
package com.valtarel.me.featureFlags

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtarel.me.databinding.ActivityFeatureFlagSettingsBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Developer screen: picks the app sku used for testing and toggles the local and remote feature
 * flags.
 */
class FeatureFlagSettingsActivity : AppCompatActivity() {

    private val viewModel: FeatureFlagSettingsViewModel by viewModel()
    private lateinit var binding: ActivityFeatureFlagSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeatureFlagSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.skuSelector.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, viewModel.testingSkus)
        viewModel.currentSkuLiveData.observe(this) { index ->
            if (index >= 0 && binding.skuSelector.selectedItemPosition != index) {
                binding.skuSelector.setSelection(index)
            }
        }
        binding.skuSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, the LiveData emits 2, the observer selects 2, and the spinner
                // reports position 2 here. Since 2 equals the current value, nothing is written
                // back.
                if (position != viewModel.currentSkuLiveData.value) viewModel.setAppSkuWithKey(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }

        binding.featureFlagList.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and begins again on return, each
            // time building a fresh adapter from the latest settings.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentFeatureFlagSettings.collect { settings ->
                    binding.featureFlagList.adapter = FeatureFlagAdapter(settings, viewModel)
                }
            }
        }
    }

    companion object {
        fun getStartingIntent(context: Context): Intent =
            Intent(context, FeatureFlagSettingsActivity::class.java)
    }
}
