/*
 * Hosts ManageAccountFragment in the manage_account_layout container under a toolbar titled
 * "manage account" with an up button. The up button behaves like the back button.
 */
package com.valtarel.me.settings

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityManageAccountBinding
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton

class ManageAccountActivity : AppCompatActivity() {

    private lateinit var binding: ActivityManageAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_manage_account
        )
        // Lets LiveData expressions in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this

        val fragment = ManageAccountFragment()
        // There is no savedInstanceState check, so every creation, recreation included, commits a
        // fresh fragment into the container.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.manage_account_layout,
                fragment
            )
            .commit()

        setUpToolbar().withTitle(R.string.manage_account_capitalized).withUpButton()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes up through the back handling, so both paths behave the same; returning true marks
        // the event as handled.
        onBackPressed()
        return true
    }
}
