/*
 * Hosts the splash screen: it sets a blank fragment container, adds a SplashFragment and forwards
 * the intent extras as the fragment's arguments. The companion start method builds that intent in
 * a cleared, new task and records whether launch tasks should run.
 */
package com.valtarel.me.appLaunch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import timber.log.Timber

const val EXTRA_RUN_LAUNCH_TASKS = "run_launch_tasks"

class SplashActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)
    Timber.d("SplashActivity onCreate")

    // This flag is set when an existing task was brought to the front rather than newly launched,
    // and in that case the activity finishes itself.
    if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
      finish()
    }

    val fragment: Fragment = SplashFragment()
    // Forwarding the extras lets the fragment receive values such as EXTRA_RUN_LAUNCH_TASKS.
    fragment.arguments = intent?.extras

    addFragment(fragment)
  }

  override fun onResume() {
    super.onResume()
    Timber.d("Splash activity resumed")
  }

  companion object {
    @JvmStatic
    fun start(context: Context, runLaunchTasks: Boolean = false) {
      val intent = Intent(context, SplashActivity::class.java)
      // Clearing the task removes any activities already in it, so the splash becomes the task's
      // only activity.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      intent.putExtra(EXTRA_RUN_LAUNCH_TASKS, runLaunchTasks)
      context.startActivity(intent)
    }
  }
}
