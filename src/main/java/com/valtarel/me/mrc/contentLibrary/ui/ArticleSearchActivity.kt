/*
 * Hosts an `ArticleSearchFragment` under a toolbar. `onCreate` inflates the binding layout,
 * installs the toolbar as the action bar and then calls setupUi, which adds the fragment with the
 * intent extras.
 */
package com.valtarel.me.mrc.contentLibrary.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valtarel.me.R
import com.valtarel.me.databinding.FragmentActivityArticleSearchBinding
import com.valtarel.me.mrc.contentLibrary.search.ArticleSearchFragment

/** Tag for the instance of [ArticleSearchFragment] used in this activity.  */
private const val searchFragmentTag = "ArticleSearchFragment"

class ArticleSearchActivity : AppCompatActivity() {

    private fun setupToolbar() {

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The `!!` relies on setSupportActionBar on the previous line having installed the
        // toolbar, so this order must stay.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding=FragmentActivityArticleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupUi()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // The up arrow behaves like the back button. The super result is still returned
            // afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    fun setupUi() {
        // A fragment with this tag already exists after recreation, so returning here avoids
        // adding a second copy.
        if (supportFragmentManager.findFragmentByTag(searchFragmentTag) != null) return
        val fragment = ArticleSearchFragment.newInstance(intent.extras)

        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, searchFragmentTag)
            .commit()
    }
}
