package com.valtarel.me.appLaunch.landing

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.removePref
import com.valtarel.me.util.WellframeEnvironment

class LandingViewModel(
    private val appPrefs: SharedPreferences
) : ViewModel() {

    private val mutableGoToSignUp = MutableLiveData<Unit>()
    val goToSignUp: LiveData<Unit> = mutableGoToSignUp

    /**
     * Emits only when the stored source is one of sources and a non-blank code is stored;
     * otherwise nothing is emitted. The source is dropped on emitting, so one referral opens
     * sign-up once; the code stays for the access code screen.
     */
    fun checkForReferral(vararg sources: String) {
        val verify_source = appPrefs.getStringPref("verify_source")

        if (sources.contains(verify_source)) {
            val verify_code = appPrefs.getStringPref( "verify_code")

            if (!verify_code.isNullOrBlank()) {
                appPrefs.removePref("verify_source")
                // Setting value is synchronous and must happen on the main thread.
                mutableGoToSignUp.value = Unit
            }
        }
    }

    val customDomain : String?
        get() = appPrefs.getString("custom domain", null)

    val envKey : String?
        get() = appPrefs.getString("custom environment", null)

    val inactiveTimeout : Boolean
        get() = appPrefs.getBoolean("inactive timeout", false)

    fun setEnvironmentPrefs(
        selectedEnv: WellframeEnvironment,
        inactiveTimeout: Boolean,
        customDomain: String?
    ) {
        // commit = true writes synchronously, so the new environment is stored before the caller
        // continues.
        appPrefs.edit(commit = true) {
            // A null domain removes any previous custom domain instead of leaving it in place.
            if(customDomain != null) {
                putString("custom domain", customDomain)
            } else {
                remove("custom domain")
            }

            putString("custom environment", selectedEnv.name)
            putBoolean("inactive timeout", inactiveTimeout)
        }
    }
}
