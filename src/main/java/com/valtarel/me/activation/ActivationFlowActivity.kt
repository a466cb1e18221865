/*
 * Hosts the Compose activation navigation graph. When its completion callback fires, this activity
 * finishes and then starts the main activity.
 */
package com.valtarel.me.activation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.valtarel.me.activation.navigation.ActivationNavHost
import com.valtarel.me.main.MainActivity

class ActivationFlowActivity: ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ActivationNavHost {
                finish()
                MainActivity.start(this)
            }
        }
    }

}
