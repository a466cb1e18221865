/*
 * Hosts a single web page in a WebviewFragment. The companion start helper packs a URL and an
 * optional title into the launch intent under fixed keys, and onStart reads both back and adds a
 * fragment built from them. The fragment then sets its title through the title property, which
 * configures the action bar, and the home button is routed to back navigation.
 */
package com.valtarel.me.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import timber.log.Timber

class WebviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        Timber.d("Web view Activity onCreate")
    }

    override fun onStart() {
        super.onStart()
        // The title extra may be absent, in which case it reads as null and the fragment receives
        // a null title.
        val url = intent.getStringExtra("extra_id_url")
        val title = intent.getStringExtra("extra_id_title")
        val fragment = WebviewFragment.create(url = url, title = title)
        addFragment(fragment)
    }

    /**
     * Only the setter is used by the fragment; a null title is shown as an empty action bar title.
     */
    internal var title: String?
        get() = throw UnsupportedOperationException("Implemented in redesign branch and not immediately necessary")
        set(value) {
            setupCustomActionBar(title = value ?: "")
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed() // All we need to do in this case.
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * The extra keys here must match the ones read in onStart. The title extra is written only
         * when non-null.
         */
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("extra_id_url", url)
            title?.let {
                intent.putExtra("extra_id_title", title)
            }
            context.startActivity(intent)
        }
    }
}
