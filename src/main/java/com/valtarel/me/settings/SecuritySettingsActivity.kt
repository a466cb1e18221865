/*
 * Shows the security settings fragment inside this activity's layout and sets up a toolbar with an
 * up button. The toolbar title is chosen by a remote feature flag.
 */
package com.valtarel.me.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtarel.me.R
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton
import org.koin.java.KoinJavaComponent.get

class SecuritySettingsActivity : AppCompatActivity() {
    /**
     * Resolved from Koin when the activity instance is constructed, before onCreate runs.
     */
    private val flagChecker: FirebaseFlagChecker = get(FirebaseFlagChecker::class.java)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_security_settings)
        supportFragmentManager.beginTransaction().replace(R.id.security_settings_layout, SecuritySettingsFragment()).commit()

        // The flag is read on each onCreate. Both branches add the up button and differ only in
        // the title string.
        if (flagChecker.isSettingsReorgEnabled()) {
            setUpToolbar().withTitle(R.string.screen_lock).withUpButton()
        } else {
            setUpToolbar().withTitle(R.string.security_settings).withUpButton()
        }
    }

    /**
     * Up navigation behaves like Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
