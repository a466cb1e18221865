/*
 * Reacts to the whole app's lifecycle. On start it logs a foreground event and subscribes to the
 * default EventBus; on stop it unsubscribes. On resume it runs root detection, launches the
 * every-launch tasks and broadcasts a local foreground intent; on pause it logs a background
 * event. While subscribed, auth-denied and forbidden bus events open the access-denied or
 * ineligible screen, but only when a token exists and a program user is loaded.
 */
package com.valtarel.me

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valtarel.me.appLaunch.LaunchTasksNew
import com.valtarel.me.base.BusEvent
import com.valtarel.me.login.AccessDeniedActivity
import com.valtarel.me.login.DoneIneligibleActivity
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.BroadcastAction
import com.valtarel.me.util.RootDetectUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Contains logic that should be run when the application lifecycle starts, stops, pauses, or resumes
 */
class AppLifeCycleObserver(
    private val context: Context,
    private val launchTasksNew: LaunchTasksNew,
    private val appLifeCycleObserverFacade: AppLifeCycleObserverFacade
) : DefaultLifecycleObserver, KoinComponent {

    /**
     * Resolved from Koin when the observer is constructed, so that binding must exist by then.
     */
    val programUserRepository: ProgramUserRepository = get()

    /**
     * Delivered on the main thread. A null event or any other subtype falls to the else branch and
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(busEvent: BusEvent?) {
        when (busEvent) {
            is BusEvent.AuthDeniedEvent -> handleAuthDenied(busEvent)
            is BusEvent.ForbiddenEvent -> handleForbidden()
            else -> Timber.d("Unhandled BusEvent: $busEvent")
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        appLifeCycleObserverFacade.logAppLifeCycleObserverPause()
        super.onPause(owner)
    }

    /**
     * The launch tasks run in the owner's lifecycle scope, so they are cancelled with it. The
     * broadcast is sent without waiting for them.
     */
    override fun onResume(owner: LifecycleOwner) {
        Log.d(LOG_TAG, "on App Resume")

        // Check if the root has been detected
        RootDetectUtil.performRootDetection()

        // Run Launch Tasks
        owner.lifecycleScope.launch { launchTasksNew.onEveryAppLaunch() }

        // Notify any registered receivers that the application is now in the foreground
        sendForegroundBroadcast()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        appLifeCycleObserverFacade.logAppLifeCycleObserverStart()
        Log.d(LOG_TAG, "on App Start")
        // Paired with unregister in onStop. EventBus throws if this instance is registered twice
        // without unregistering in between.
        EventBus.getDefault().register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        EventBus.getDefault().unregister(this)
    }

    private fun handleAuthDenied(busEvent: BusEvent.AuthDeniedEvent) {
        // Without a token and a loaded program user, the event is ignored. Otherwise the event's
        // messages and response are passed through unchanged.
        if (AuthDataSource.hasToken() && programUserRepository.programUser != null) {
            Timber.d("Logout Started onBusEvent - has token: ${AuthDataSource.hasToken()}")
            CoroutineScope(Dispatchers.IO).launch {
                AccessDeniedActivity.start(
                    context,
                    busEvent.errorMessages,
                    busEvent.errorResponse
                )
            }
        }
    }

    private fun handleForbidden() {
        // This uses the same guard as handleAuthDenied. If the user has no hospital, both contact
        // values are passed as null.
        if (!AuthDataSource.hasToken() || programUserRepository.programUser == null) return
        val hospital = programUserRepository.programUser?.hospital
        DoneIneligibleActivity.start(
            context,
            hospital?.contactLinkType,
            hospital?.contactLink
        )
    }

    /**
     * The intent carries the foreground action and this app's package. LocalBroadcastManager
     * delivers it only to receivers registered with it in this process.
     */
    private fun sendForegroundBroadcast() {
        val appEnteredForegroundActionIntent = Intent()
        appEnteredForegroundActionIntent.action = BroadcastAction.ApplicationEnteredForeground.action
        appEnteredForegroundActionIntent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(appEnteredForegroundActionIntent)
    }

}
