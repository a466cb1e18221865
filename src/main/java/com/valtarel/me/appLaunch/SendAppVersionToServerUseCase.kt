/*
 * Reports the build's version name to a remote store for the current program user. Each call
 * launches a coroutine on the IO dispatcher that reads the user, wraps the version in a body and
 * sends an update keyed by the user's id. Exceptions go to the shared network error handler rather
 * than propagating.
 */
package com.valtarel.me.appLaunch

import com.valtarel.me.BuildConfig
import com.valtarel.me.appLaunch.data.VersionToDashRemoteStore
import com.valtarel.me.networking.AppVersionBody
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.HandleNetworkErrorUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import timber.log.Timber
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the app version of the current program user to dash.
 * */
class SendAppVersionToServerUseCase(
  val programUserRepository: ProgramUserRepository,
  private val versionRemote: VersionToDashRemoteStore,
  private val dispatcherProvider: DispatcherProvider
) : KoinComponent, CoroutineScope {

  /**
   * This is a getter, so each access builds a new Job. Every launched coroutine therefore gets its
   * own parent Job, and this scope offers no single handle to cancel them.
   */
  override val coroutineContext: CoroutineContext
    get() = dispatcherProvider.io() + Job()

  fun sendAppVersionToServer() {
    launch {
      try {
        val programUser = programUserRepository.programUser
        // If there is no program user or the user has no id, nothing is sent.
        programUser?.id?.let { userId ->
          val versionBody = AppVersionBody.AppVersion(BuildConfig.VERSION_NAME)
          Timber.d("calling sendAppVersionToServer update")
          versionRemote.update(userId.toLong(), versionBody)
        }
      } catch (e: Exception) {
        HandleNetworkErrorUtil.handleNetworkException(e, "sendAppVersionToServer")
      }
    }
  }
}
