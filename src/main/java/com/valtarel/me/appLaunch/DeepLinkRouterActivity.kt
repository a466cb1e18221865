/*
 * Receives an incoming link, refreshes the program user off the main thread within five seconds,
 * then opens MainActivity when the refreshed user's status is ENROLLED and LandingActivity in
 * every other case. Before the next screen starts, each path saves the link URL under
 * "deep_link_navigation" in the per-app preferences. The non-enrolled and failed paths also log a
 * "delayed_link" event naming the intended destination.
 */
package com.valtarel.me.appLaunch

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.valtarel.me.R
import com.valtarel.me.appLaunch.landing.LandingActivity
import com.valtarel.me.logger.MobileEventLogger
import com.valtarel.me.main.MainActivity
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.Status
import com.valtarel.me.preference.setStringPref
import com.valtarel.me.user.ProgramUserRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

import timber.log.Timber

/***
 * Dynamic link router activity.
 * Handles the url of an incoming dynamic link and, based on the refreshed
 * user's status, routes to the correct destination.
 */
class DeepLinkRouterActivity : AppCompatActivity(R.layout.splash_fragment) {
    private val appPreferences: SharedPreferences = KoinJavaComponent.get(
        SharedPreferences::class.java,
        named("PER_APP_PREFERENCES")
    )
    private val eventLogger = MobileEventLogger()

    /**
     * Logs where the link was headed, using destinationNameForLogging, for users sent to the
     * landing screen instead.
     */
    private fun logDelayedLink() {
        val destinationName = destinationNameForLogging(intent.data.toString())
        eventLogger.logNonUiEvent("delayed_link", mutableMapOf("destination" to destinationName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventLogger.logNonUiEvent("received_dynamic_link", mutableMapOf("url" to intent.data.toString()))
        // The block suspends whenever the activity leaves the resumed state and continues on
        // return, so navigation starts only from a resumed activity.
        lifecycleScope.launchWhenResumed {
            val programUserResponseState = withContext(Dispatchers.IO) {
                try {
                    // A timeout throws TimeoutCancellationException, which is an Exception, so it
                    // is caught below and yields null like any other failure.
                    withTimeout(5000L) {
                        // Resolve the repository lazily through Koin
                        val programUserRepository = object : KoinComponent {
                            val value: ProgramUserRepository by inject()
                        }.value
                        programUserRepository.refreshProgramUser()
                    }
                } catch (e: Exception) {
                    Timber.e("DeepLinkRouterActivity refreshProgramUser ${e.message}")
                    null
                }
            }

            // A null result and any non-success response both fall through to the else branch.
            when (programUserResponseState) {
                is RepositoryResponse.RepositorySuccess<*> -> {
                    val activityClass =
                            if (Status.ENROLLED == (programUserResponseState.value as ProgramUser).status) {
                                MainActivity::class.java
                            } else {
                                logDelayedLink()
                                LandingActivity::class.java
                            }

                    appPreferences.setStringPref("deep_link_navigation", intent.data.toString())
                    startActivity(Intent(this@DeepLinkRouterActivity, activityClass))
                }
                else -> {
                    val activityClass =  LandingActivity::class.java
                    logDelayedLink()
                    appPreferences.setStringPref("deep_link_navigation", intent.data.toString())
                    startActivity(Intent(this@DeepLinkRouterActivity, activityClass))
                }
            }
        }
    }

    companion object {
        fun destinationNameForLogging(uri: String): String {
            return uri.substringAfter("*.careapp.example").let {
                when (it) {
                    "/medications" -> "medications list"
                    "/articles" -> "library"
                    "/tasks" -> "task list"
                    else -> {
                        // Unmapped paths only lose their first character, so "/profile" becomes
                        // "profile".
                        it.substring(1)
                    }
                }
            }
        }
    }
}
