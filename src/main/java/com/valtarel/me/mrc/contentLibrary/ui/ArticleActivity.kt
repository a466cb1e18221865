/*
 * Shows one article inside a fragment. `start` puts the `Article` into an intent extra. `onCreate`
 * then sets a blank container layout and sets up the action bar from that intent. Last, it adds an
 * `ArticleFragment` whose arguments are the whole extras bundle, so the fragment sees the same
 * keys.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.mrc.contentLibrary.model.Article
import com.valtarel.me.util.withTitle

class ArticleActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, article: Article?) {
            val intent = Intent(context, ArticleActivity::class.java)
            // The key must match the one read back in setupActionBar, which casts the value from
            // getSerializableExtra.
            intent.putExtra("extra_article", article)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val article: Article? = intent.getSerializableExtra("extra_article") as Article?
        val isExternalBrowsing = intent.getBooleanExtra("extra_external_web_browsing", false)

        // The flag defaults to false when absent. When set, it wins over the article: the action
        // bar shows a close icon and an empty title.
        if (isExternalBrowsing) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
            supportActionBar?.title = ""
        } else if (article != null) {
            // A null article title leaves the action bar title as it was.
            article.title?.apply {
                supportActionBar?.title = this
                this@ArticleActivity.withTitle(this)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
        setupActionBar()

        val fragment: Fragment = ArticleFragment()
        fragment.arguments = intent?.extras

        // After recreation the fragment manager restores the earlier fragment, so adding again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, null).commit()
        }
    }


}
