/*
 * Hosts WellframeSettingsFragment under a custom action bar and sends both back and up navigation
 * to MainActivity, with a fromSettings extra set to true.
 */
package com.valtarel.me.settings

import android.content.Intent
import android.os.Bundle
import com.valtarel.me.R
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.main.MainActivity

class WellframeSettingsActivity : BaseActivity() {
    private fun returnToMain() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("fromSettings", true)
        startActivity(intent)
    }

    override fun onBackPressed() {
        // The default back handling runs first, and MainActivity is started after it whatever that
        // handling did.
        super.onBackPressed()
        returnToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_wellframe_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // replace clears any fragment already in setting_layout, so a recreated activity ends up
        // with one settings fragment instead of a stacked copy.
        supportFragmentManager.beginTransaction()
            .replace(R.id.setting_layout, WellframeSettingsFragment())
            .commit()
        setupCustomActionBar(R.string.general_permission_settings_link_text)
    }

    override fun onSupportNavigateUp(): Boolean {
        returnToMain()
        // Returning true marks up navigation as handled once MainActivity has been started.
        return true
    }
}
