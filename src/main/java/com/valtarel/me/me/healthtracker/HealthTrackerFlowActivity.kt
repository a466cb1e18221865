/*
 * Starts the health tracker Compose flow, giving the navigation host the launch source and a
 * callback that closes this activity.
 */
package com.valtarel.me.me.healthtracker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.valtarel.me.enums.HealthTrackerLaunchSource
import com.valtarel.me.me.healthtracker.navigation.HealthTrackerNavHost

class HealthTrackerFlowActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra, or one of another type, becomes null through the safe cast, so the flow
        // then opens as if launched from the progress tab.
        val launchSource = (intent.getSerializableExtra("health_tracker_launch_source")
                as? HealthTrackerLaunchSource) ?: HealthTrackerLaunchSource.PROGRESS_TAB
        setContent {
            HealthTrackerNavHost(
                healthTrackerLaunchSource = launchSource,
                onFinish = { finish() },
            )
        }
    }
}
