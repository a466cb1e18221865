/*
 * Hosts NotificationSettingsFragment in a data-bound layout under a toolbar whose up button acts
 * like back.
 */
package com.valtarel.me.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityNotificationSettingsBinding
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton

class NotificationSettingsActivity : AppCompatActivity() {

    private lateinit var binding : ActivityNotificationSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_settings)
        binding.lifecycleOwner = this

        // Runs on every onCreate, including recreation, so any restored fragment in the container
        // is replaced by a fresh one.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.notification_settings_layout, NotificationSettingsFragment())
            commit()
        }

        setUpToolbar().withTitle(getString(R.string.notification_settings)).withUpButton()
    }

    /**
     * Up navigation is delegated to back handling, and returning true reports that it was handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()

        return true
    }
}
