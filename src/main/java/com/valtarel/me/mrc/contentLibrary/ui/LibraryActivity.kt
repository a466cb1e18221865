/*
 * Places a LibraryFragment into the blank fragment layout under the custom action bar. start opens
 * this activity from any context, and the home arrow acts as back.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity

/**
 * Hosts LibraryFragment: the all-articles and favourites tabs, with search in its menu.
 */
class LibraryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        setupCustomActionBar()
        addFragment(LibraryFragment())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow goes back to the calling screen through onBackPressed; returning true stops
        // any further handling of the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LibraryActivity::class.java))
        }
    }
}
