package com.valtarel.me.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity

import timber.log.Timber

/**
 * A specialised activity to host the [WebViewBottomSheetFragment] which contains the
 * [WellframeWebBrowser].
 */
class WebViewBottomSheetActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        // Slides down on exit to match the slide_up entry; 0 keeps the activity underneath still.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onBackPressed() {
        // Check if fragment exists and let it consume the back press first
        var fragment =
            supportFragmentManager.findFragmentByTag(WebViewBottomSheetFragment::class.java.simpleName) as? WebViewBottomSheetFragment
        // The fragment gets the back press first so web history is walked back. The activity
        // closes only when there is no history or no fragment.
        if (fragment == null || !fragment.onBackPressConsumed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pairs with finish so the sheet slides up on open.
        overridePendingTransition(R.anim.slide_up, 0)
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The title extra is optional, so a missing title shows an empty title.
        supportActionBar?.setTitle(intent.getStringExtra(ExtraIntentIds.title)?: "")

        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        Timber.d("WebViewBottomSheetActivity onCreate")
        val url = intent.getStringExtra(ExtraIntentIds.url)
        val showNavBar = intent.getBooleanExtra(ExtraIntentIds.showNavBar, false)
        addFragment(WebViewBottomSheetFragment.create(url, showNavBar))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.simple_with_close_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean =
            if (item.itemId == R.id.action_close) {
                // Goes through finish so the close button also slides down.
                finish()
                true
            } else {
                super.onOptionsItemSelected(item)
            }

        return handled
    }

    companion object {
        /**
         * Launches the specialized webview activity which contains the nav browser. As with most
         * static activity runner methods, activity specific intent extras are set here.
         * @param showNavBar Some webviews do not require navigation, so this is optional
         */
        fun start(context: Context, url: String, title: String?, showNavBar: Boolean = false) {
            val starter = Intent(context, WebViewBottomSheetActivity::class.java)
            starter.putExtra(ExtraIntentIds.url, url)
            starter.putExtra(ExtraIntentIds.showNavBar, showNavBar)
            // Put only when non-null; onCreate falls back to an empty title.
            title?.let { starter.putExtra(ExtraIntentIds.title, title) }
            context.startActivity(starter)
        }
    }
}
