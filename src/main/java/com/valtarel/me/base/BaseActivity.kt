package com.valtarel.me.base

import android.content.Intent
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.valtarel.me.R
import com.valtarel.me.common.ActivityResultProcessor
import com.valtarel.me.common.ActivityResultProcessor.OnActivityResultListener
import com.valtarel.me.common.ActivityResultProcessor.OnRequestPermissionsResultListener
import com.valtarel.me.util.hideKeyboard
import com.valtarel.me.util.withTitle

abstract class BaseActivity : AppCompatActivity(), ActivityResultProcessor {

    /**
     * Insertion order sets dispatch order, and adding the same listener twice keeps one entry.
     */
    private val permissionResultListeners: MutableSet<OnRequestPermissionsResultListener> =
        LinkedHashSet()
    private val activityResultListeners: MutableSet<OnActivityResultListener> = LinkedHashSet()

    override fun addRequestPermissionsResultListener(listener: OnRequestPermissionsResultListener) {
        permissionResultListeners.add(listener)
    }

    override fun addActivityOnResultListener(listener: OnActivityResultListener) {
        activityResultListeners.add(listener)
    }

    protected fun addFragment(fragment: Fragment) {
        // The fragment is tagged by its simple class name, so two instances of one class share a
        // tag. The commit is asynchronous, so the fragment is not attached when this returns.
        // A fragment already in the container (restored after recreation, or added by an earlier
        // call) is kept, so the container is filled only once.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    override fun removeRequestPermissionsResultListener(listener: OnRequestPermissionsResultListener) {
        permissionResultListeners.remove(listener)
    }

    override fun removeActivityOnResultListener(listener: OnActivityResultListener) {
        activityResultListeners.remove(listener)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The set is iterated directly, so listeners must not add or remove listeners from inside
        // this callback.
        for (listener in permissionResultListeners) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (activityResultListener in activityResultListeners) {
            activityResultListener.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * This method sets up the actionbar in the child classes extending this class.
     */
    protected fun setupCustomActionBar(title: String?) {
        setupCustomActionBar()
        // A null title leaves the current action bar title unchanged.
        if (title != null) {
            setCustomActionBarTitle(title)
        }
    }

    protected fun setupCustomActionBar(@StringRes stringResourceId: Int) {
        setupCustomActionBar()
        setCustomActionBarTitle(stringResourceId)
    }

    /**
     * This method sets up the actionbar in the child classes extending this class.
     */
    protected fun setupCustomActionBar() {
        // Throws if this activity has no support action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Finds the platform title view by name; when no such view exists, the color and font are
        // skipped.
        val actionBarTitleId = resources.getIdentifier("action_bar_title", "id", "android")
        val actionBarTitle = findViewById<TextView>(actionBarTitleId)
        if (actionBarTitle != null) {
            actionBarTitle.setTextColor(resources.getColor(R.color.neutral_white))
            val typeFaceMerriweatherLight =
                ResourcesCompat.getFont(this, R.font.merriweather_light)
            actionBarTitle.typeface = typeFaceMerriweatherLight
        }
    }

    /**
     * This method sets the title of the actionbar in the activities that extend this class.
     */
    fun setCustomActionBarTitle(text: String) {
        supportActionBar!!.title = text
        withTitle(text)
    }

    /**
     * This method sets the title of the actionbar in the activities that extend this class.
     */
    private fun setCustomActionBarTitle(@StringRes stringResourceId: Int) {
        val title = getString(stringResourceId)
        setCustomActionBarTitle(title)
    }

    /**
     * Hide the soft keyboard if any view under the focus
     */
    protected fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            view.hideKeyboard(this)
        }
    }
}
