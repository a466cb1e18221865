package com.valtarel.me.logger

import android.app.Application
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.DeviceInformation
import org.koin.core.component.KoinComponent
import sdk.pendo.io.Pendo
import timber.log.Timber
import java.util.Date

class PendoController {

    /**
     * The companion implements PendoTracking, so PendoController itself can be handed to code that
     * expects a tracker.
     */
    companion object : KoinComponent, PendoTracking {

        private const val pendoApiKey: String = "YOUR_PENDO_APP_KEY"

        @JvmStatic
        fun initPendo(app: Application) {
            Pendo.setup(
                app,
                pendoApiKey,
                Pendo.PendoOptions(),
                Callback()
            )
        }

        override fun track(eventName: String?, properties: Map<String, Any?>?) {
            Pendo.track(eventName, properties)
        }

        /**
         * Starts a session using the given parameters
         *
         * Note: This consumes all information provided by the ProgramUser
         * and sets it as visitor and account data.
         *
         * @param user A [ProgramUser] containing data used to update visitor and account data
         */
        @JvmStatic
        fun updateUser(user: ProgramUser?) {
            // Any failure while starting the session is logged and swallowed, so callers never see
            // an exception.
            try {
                if (user == null) {
                    // A null user still starts a session, just with no visitor or account identity
                    // or data.
                    Pendo.startSession(null, null, null, null)
                } else {
                    Pendo.startSession(
                        buildVisitorId(user),
                        buildAccountId(user),
                        buildVisitorData(user),
                        buildAccountData(user)
                    )
                }
            } catch (exception: Exception) {
                Timber.e("PendoController updateUser ${exception.message}")
            }
        }

    }
}

// Prefix shared by the visitor and account ids.
private fun pendoEnvironment(): String = "US-PROD"

// Account name falls back to the hospital's contact name when the hospital has no name.
private fun buildAccountData(user: ProgramUser): Map<String, String?> {
    // Name is null when there is no hospital or neither name is set.
    val name = user.hospital?.name ?: user.hospital?.contactName
    return mapOf("name" to name)
}

private fun buildAccountId(user: ProgramUser): String {
    // A missing hospital interpolates as "null", e.g. "US-PROD_null"; hospital id 42 gives
    // "US-PROD_42".
    return "${pendoEnvironment()}_${user.hospital?.id}"
}

private fun buildVisitorData(user: ProgramUser): Map<String, String> {
    // Values are strings, so the flag is sent as "true" or "false".
    val isCaregiver = user.caregiver != null
    val visitorData = mutableMapOf(
        "app_sku" to DeviceInformation.APPSKU,
        "caregiver" to isCaregiver.toString(),
        "central_auth" to AuthDataSource.isCentralAuthUser().toString()
    )
    val enrollmentDate: Date? = user.enrollmentDate
    if (enrollmentDate != null) {
        // "onboarded_at" is omitted entirely when the user has no enrollment date.
        visitorData["onboarded_at"] = DateUtil.dateToIso8601String(enrollmentDate)
    }
    return visitorData
}

private fun buildVisitorId(user: ProgramUser): String {
    // User id 7 gives "US-PROD_MOBILE_7".
    return "${pendoEnvironment()}_MOBILE_${user.id}"
}
