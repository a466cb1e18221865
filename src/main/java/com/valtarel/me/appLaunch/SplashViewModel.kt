/*
 * Connects the splash screen to LaunchTasksNew: it exposes its status flow as LiveData, forwards
 * state changes, runs new-session work in viewModelScope so it is cancelled when the ViewModel is
 * cleared, and saves the 401-handling flag.
 */
package com.valtarel.me.appLaunch

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SplashViewModel(
    private val launchTasksNew: LaunchTasksNew,
    private val appPrefs: SharedPreferences
) : ViewModel() {

    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    val launchStatus: LiveData<LaunchStatus> = launchTasksNew.launchStatusFlow.asLiveData()

    fun setLaunchTasksToIdle() {
        launchTasksNew.setToIdle()
    }

    fun setLaunchTasksToLanding() {
        launchTasksNew.setToNoUser()
    }

    fun startNewAppSessionTasks() {
        viewModelScope.launch {
            launchTasksNew.onNewAppSession()
        }
    }

    fun toggle401Handling(enabled: Boolean) {
        appPrefs.edit {
            putBoolean("key_401_handling", enabled)
        }
    }
}
