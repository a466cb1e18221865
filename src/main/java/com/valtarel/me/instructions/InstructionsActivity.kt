/*
 * Hosts the instructions screen in a blank fragment layout with a custom action bar. It adds an
 * InstructionsFragment that is given the launching intent's extras, then keeps the bar title in
 * step with the view model's actionBarTitle.
 */
package com.valtarel.me.instructions

import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

const val NOTE_EXTRA = "note"

class InstructionsActivity : BaseActivity() {

    /**
     * Resolved through Koin on first access.
     */
    private val viewModel: InstructionsViewModel by viewModel()

    private fun observeActionBarTitle() {
        with(viewModel.actionBarTitle) {
            observe(this@InstructionsActivity) {
                setCustomActionBarTitle(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)

        // Sets only the starting title, which each later value emitted by actionBarTitle replaces.
        setupCustomActionBar(R.string.instructions_list_navigation_title)


        Timber.d("InstructionsActivity onCreate")

        addFragment(
            fragment = InstructionsFragment()
                .apply {
                    // Extras pass through unchanged, and when the intent carries none, the
                    // fragment's arguments are null.
                    arguments = intent?.extras
                }
        )

        observeActionBarTitle()
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // The action bar's up arrow is handled as a back press.
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
