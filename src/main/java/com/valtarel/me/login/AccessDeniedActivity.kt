/*
 * Shows why access was refused and ends the session. start() packs the error messages and an
 * optional ErrorResponse into intent extras and clears the task. onCreate logs out through the
 * view model, then, on first creation only, adds the account-inactive fragment when the response
 * type is ineligible or any message contains the expired marker, and the session-timeout fragment
 * otherwise.
 */
package com.valtarel.me.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtarel.me.R
import com.valtarel.me.base.BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID
import com.valtarel.me.base.BaseActivity
import com.valtarel.me.util.ErrorResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

const val INELIGIBLE_TYPE = "ineligible"
private const val EXPIRED_MARKER = "expired"

class AccessDeniedActivity : BaseActivity() {

    val viewModel: AccessDeniedViewModel by viewModel()

    /**
     * A null intent or list yields false through == true; for example ["Session expired"] gives
     * true.
     */
    private fun hasExpiredMessage(): Boolean =
        intent?.getStringArrayListExtra("extra_error_messages")
            ?.any { it.contains(EXPIRED_MARKER) } == true

    /**
     * A missing extra gives a null type, which never equals INELIGIBLE_TYPE.
     */
    private fun hasIneligibleResponse(): Boolean =
        (intent?.getParcelableExtra<ErrorResponse>("extra_error_response")?.type == INELIGIBLE_TYPE)

    companion object {
        @JvmStatic
        fun start(context: Context, errorMessages: List<String>?, errorResponse: ErrorResponse?) {
            val intent = Intent(context, AccessDeniedActivity::class.java)
            // The list is copied into an ArrayList because this extra requires one; a null list is
            // stored as null and reads back as no expired message.
            intent.putStringArrayListExtra("extra_error_messages", errorMessages?.let { ArrayList(it) })
            if (errorResponse != null) {
                intent.putExtra("extra_error_response", errorResponse)
            }
            // NEW_TASK lets a non-Activity context start this screen; CLEAR_TASK removes earlier
            // activities, so back cannot return to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)

        Timber.d("AccessDeniedActivity onCreate")

        // Log the user out
        viewModel.logoutUser()

        // Adding again on recreation would stack a second fragment over the restored one; the
        // logout above still runs every time.
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment that was already shown
        } else if (hasIneligibleResponse() || hasExpiredMessage()) {
            // Ineligible or expired account: both show specific messaging
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, AccountInactiveFragment.newInstance(true))
                .commit()
        } else {
            // Otherwise show Session Timeout message for all other errors
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, SessionTimeoutFragment())
                .commit()
        }
    }
}
