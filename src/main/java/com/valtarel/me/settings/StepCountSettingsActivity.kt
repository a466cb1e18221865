/*
 * Shows the step count settings fragment inside this activity's layout, under an action bar with
 * an up button and a title taken from a string resource.
 */
package com.valtarel.me.settings

import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity

class StepCountSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step_count_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportFragmentManager.beginTransaction().replace(R.id.step_count_setting_layout, StepCountSettingsFragment()).commit()
        setupCustomActionBar(R.string.step_count_settings)
    }

    /**
     * Both the home menu item and support up navigation go to onBackPressed, so the arrow acts
     * like Back whichever callback delivers it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
