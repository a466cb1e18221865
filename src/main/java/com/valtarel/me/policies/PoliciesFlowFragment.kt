/*
 * Base fragment for the policies flow screens. When attached to an AppCompatActivity with a
 * support action bar, it sets the bar title from titleStringRes; any other host gets no title. It
 * turns on the options menu in onCreate. On each resume and pause it logs analyticsScreenName
 * through its own MobileEventLogger, skipping the log when the name is null.
 */
package com.valtarel.me.policies

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valtarel.me.logger.MobileEventLogger

abstract class PoliciesFlowFragment : Fragment() {
    private val analyticsLogger = MobileEventLogger()
    protected abstract val titleStringRes: Int

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? AppCompatActivity)?.supportActionBar?.setTitle(titleStringRes)
    }

    /**
     * Null values will not be logged
     */
    abstract val analyticsScreenName: String?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        analyticsScreenName?.let { screenName ->
            analyticsLogger.logOnPause(screenName)
        }

    }

    override fun onResume() {
        super.onResume()
        analyticsScreenName?.let { screenName ->
            analyticsLogger.logOnResume(screenName)
        }
    }


}
