/*
 * Shows the details of one benefit, chosen by a string id carried in the launching Intent. start
 * puts the id under KEY_BENEFIT_ITEM_UUID, and onCreate reads it back and passes it to a
 * BenefitsDetailsFragment placed in the fragment container.
 */
package com.valtarel.me.mrc.benefits.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityBenefitDetailBinding

const val KEY_BENEFIT_ITEM_UUID = "benefitItemUuid"

class BenefitDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityBenefitDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBenefitDetailBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // This is null when the extra is missing, and it is passed to newInstance as it is.
        val benefitItemUuid = intent.getStringExtra(KEY_BENEFIT_ITEM_UUID)
        // After recreation savedInstanceState is non-null and the fragment manager restores the
        // fragment it already holds, so adding a new one here would stack a duplicate.
        if (savedInstanceState != null) return
        val benefitsDetailsFragment = BenefitsDetailsFragment.newInstance(benefitItemUuid)
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, benefitsDetailsFragment)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow takes the same path as the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context, benefitItemUuid: String) {
            val intent = Intent(context, BenefitDetailActivity::class.java)
            intent.putExtra(KEY_BENEFIT_ITEM_UUID, benefitItemUuid)
            context.startActivity(intent)
        }
    }
}
