package com.valtarel.me.main

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valtarel.me.androidsdk.repository.InstructionsRepository
import com.valtarel.me.model.DeepLink
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the main screen's tabs: the action bar title of the selected tab, the chat and
 * checklist badges, the instructions alert and a deep link parked for the progress tab.
 */
class TabNavigationViewModel(
    private val androidContext: Context,
    private val updateMessageCountUseCase: UpdateMessageCountUseCase,
    private val perApplicationPreferences: SharedPreferences,
    @Suppress("UNUSED_PARAMETER") instructionsRepository: InstructionsRepository,
) : ViewModel() {

    var alreadyShownCreatePinPrompt: Boolean = false

    val instructionsAlert: MutableLiveData<Boolean> =
        MutableLiveData(perApplicationPreferences.getBoolean(PREF_SHOW_INSTRUCTIONS_BADGE, false))

    private val messageCount = MutableLiveData(0)
    val messagesBadgeVisible: LiveData<Boolean> = messageCount.map { it > 0 }
    val messagesBadgeText: LiveData<String> = messageCount.map { it.toString() }

    private val mutableActionBarTitle = MutableLiveData<String>()
    val updatedActionBarTitle: LiveData<String> = mutableActionBarTitle

    private val mutableHideKeyboardAction = MutableLiveData<Unit>()
    val hideKeyboardAction: LiveData<Unit> = mutableHideKeyboardAction

    private var pendingDeepLink: DeepLink? = null

    /**
     * Shows the selected tab's title, and hides the keyboard so it does not stay open over a page
     * without a text field.
     */
    fun onNewTabSelected(tab: UpdatedTabNavigationResource?) {
        if (tab == null) return
        mutableActionBarTitle.value = androidContext.getString(tab.actionBarTitleResource)
        mutableHideKeyboardAction.value = Unit
    }

    fun updateMessageBadgeCount() {
        viewModelScope.launch {
            try {
                messageCount.value = updateMessageCountUseCase()
            } catch (exception: Exception) {
                Timber.e(exception, "Unread message count failed")
            }
        }
    }

    fun setPendingDeepLink(deepLink: DeepLink) {
        pendingDeepLink = deepLink
    }

    fun getAndClearPendingDeepLink(): DeepLink? {
        val deepLink = pendingDeepLink
        pendingDeepLink = null
        return deepLink
    }

    companion object {
        private const val PREF_SHOW_INSTRUCTIONS_BADGE = "show_instructions_badge_above"

        private val mutableChecklistBadgeCount = MutableLiveData(0)

        /** Incomplete checklist tasks, shared by the checklist and the main screen's badge. */
        @JvmStatic
        val checklistBadgeCount: LiveData<Int> = mutableChecklistBadgeCount

        @JvmStatic
        val checklistBadgeText: LiveData<String> = mutableChecklistBadgeCount.map { it.toString() }

        @JvmStatic
        fun updateChecklistBadgeCount(count: Int?) {
            mutableChecklistBadgeCount.value = count ?: 0
        }
    }
}
