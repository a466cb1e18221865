package com.valtarel.me.mrc.benefits.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.valtarel.me.databinding.BenefitsScreenActivityBinding

/**
 * Hosts the benefits navigation graph: the categorised list (BenefitsScreenFragment), its filter
 * sheet and a benefit's details. The fragments share the activity-scoped view models.
 */
class BenefitsScreenActivity : AppCompatActivity() {
    private lateinit var binding: BenefitsScreenActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BenefitsScreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BenefitsScreenActivity::class.java))
        }
    }
}
