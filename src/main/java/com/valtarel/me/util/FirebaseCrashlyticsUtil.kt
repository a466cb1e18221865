/*
 * Records app metadata as Crashlytics custom keys, gated by a consent answer stored in
 * SharedPreferences under "user_consent_for_logging" as "yes" or "no". Both logFirebaseMetaData
 * overloads first write the session state. They then call checkForConsent to load the in-memory
 * flag, and only when it is true do they attach hospital and user identifiers through the private
 * extensions, each mapped to one Key name. setConsentForLogging updates the flag, the preference
 * and a ConsentForLogging key together.
 */
package com.valtarel.me.util

import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valtarel.me.model.Hospital
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.preference.getStringPref
import com.valtarel.me.preference.setStringPref
import java.net.URL
import timber.log.Timber

object FirebaseCrashlyticsUtil {

    /**
     * Each constant's name is the literal key string passed to setCustomKey, so renaming a
     * constant renames the key seen in crash reports.
     */
    enum class Key {
        Environment, SessionState, ConsentForLogging, HospitalID, UserID, HospitalName, UserStatus, AccessCode
    }

    sealed class SessionState {
        abstract val displayString: String
        object Onboarding : SessionState() {
            override val displayString: String get() = "Onboarding"
        }

        object LoggedIn : SessionState() {
            override val displayString: String get() = "Logged In"
        }

        object LoggedOut : SessionState() {
            override val displayString: String get() = "Logged Out"
        }
    }

    /**
     * Cached consent; both logFirebaseMetaData overloads refresh it through checkForConsent before
     * any gated write.
     */
    private var loggingConsent = false

    fun logFirebaseMetaData(appPreferences: SharedPreferences, user: ProgramUser?, sessionState: String) {
        try {
            // Session state and, below, user status are written before the consent check, so they
            // reach Crashlytics even when the stored answer is "no".
            FirebaseCrashlytics.getInstance().setSessionState(sessionState)
            user?.status?.let { status ->
                FirebaseCrashlytics.getInstance().setUserStatus(status.name)
            }
            // Passing true means a user with no stored answer is treated as consenting, and "yes"
            // is saved.
            checkForConsent(appPreferences, true)
            if (!loggingConsent) {
                return
            }
            //run the firebase code only if logging consent is true
            Timber.d("inside user consented")
            user?.id?.let { id ->
                FirebaseCrashlytics.getInstance().setUserId(id.toString())
            }
            user?.verificationCode?.let { code ->
                FirebaseCrashlytics.getInstance().setAccessCode(code)
            }
            user?.hospital?.id?.let { id ->
                FirebaseCrashlytics.getInstance().setHospitalId(id)
            }
            user?.hospital?.name?.let { name ->
                FirebaseCrashlytics.getInstance().setHospitalName(name)
            }
        } catch (e: Exception) {
            // Any exception from Crashlytics or preferences is logged and swallowed, so keys after
            // the failing write stay unset and the caller sees nothing.
            Timber.e("logFirebaseMetaData $e")
        }

    }

    /**
     * Onboarding variant: only the hospital keys are gated on consent, and this overload has no
     * try/catch, so exceptions reach the caller.
     */
    fun logFirebaseMetaData(appPreferences: SharedPreferences, hospital: Hospital) {
        FirebaseCrashlytics.getInstance().setSessionState(SessionState.Onboarding.displayString)
        Timber.d("inside value $loggingConsent")
        checkForConsent(appPreferences, true)
        if (!loggingConsent) {
            return
        }
        //run the firebase code only if logging consent is true
        Timber.d("inside user consented")
        hospital.id?.let { id ->
            FirebaseCrashlytics.getInstance().setHospitalId(id)
        }
        hospital.name?.let { name ->
            FirebaseCrashlytics.getInstance().setHospitalName(name)
        }
    }

    private fun parseEnvironmentName(environment: String): String? {
        return try {
            URL(environment)
                .host
                .split("\\.".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]
        } catch (e: Exception) {
            null
        }
    }

    private fun FirebaseCrashlytics.setAccessCode(accessCode: String) =
        setCustomKey(Key.AccessCode.name, accessCode)

    private fun FirebaseCrashlytics.setHospitalId(id: Long) = setCustomKey(Key.HospitalID.name, id)
    private fun FirebaseCrashlytics.setHospitalName(name: String) =
        setCustomKey(Key.HospitalName.name, name)

    private fun FirebaseCrashlytics.setUserId(id: String) = setCustomKey(Key.UserID.name, id)

    private fun FirebaseCrashlytics.setUserStatus(status: String) =
        setCustomKey(Key.UserStatus.name, status)

    fun FirebaseCrashlytics.setEnvironment(environment: String) {
        val env = parseEnvironmentName(environment)
        Timber.d("env is $env")
        env?.let { setCustomKey(Key.Environment.name, it) }

    }

    fun FirebaseCrashlytics.setSessionState(sessionState: String) {
        setCustomKey(Key.SessionState.name, sessionState)
    }

    /**
     * With no stored answer, saves value as "yes"/"no" and uses it. Otherwise only the exact
     * string "yes" counts as consent. Null prefs leave the flag unchanged.
     */
    fun checkForConsent(appPrefs: SharedPreferences?, value: Boolean) {
        appPrefs?.let {
            val initialValue: String? = it.getStringPref("user_consent_for_logging", null)
            Timber.d("inside initial value1 $initialValue")
            if (initialValue == null) {
                //user has not given the value yet for advanced data collection, set the default value
                loggingConsent = value
                it.setStringPref(
                    "user_consent_for_logging",
                    if (value) "yes" else "no"
                )
            } else {
                loggingConsent = initialValue == "yes"
                Timber.d("inside initial value2 $loggingConsent")
            }
        }
    }

    /**
     * set if user has given consent for logging if crash logs
     */
    fun setConsentForLogging(appPrefs: SharedPreferences, consentForLogging: Boolean) {
        Timber.d("Modules and signatures consent util $consentForLogging")
        // The ConsentForLogging key below is written whatever the answer, so a "no" is recorded in
        // Crashlytics too.
        val consent = if (consentForLogging) "yes" else "no"
        loggingConsent = consentForLogging
        // Storing the answer makes later checkForConsent calls read it instead of applying their
        // default.
        appPrefs.setStringPref(
            "user_consent_for_logging",
            consent
        )
        //set the status on firebaseCrashlytics
        FirebaseCrashlytics.getInstance().setCustomKey(Key.ConsentForLogging.name, consent)
    }

}
