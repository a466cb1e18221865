/*
 * Builds a custom care-program request snackbar. The reminder layout is placed inside a Snackbar
 * whose own background and padding are cleared, and its text and button are set from the request's
 * status. It is shown one second later on the main thread. An approved request hides the button;
 * any other status, or a null request, gets the denial text and a button that opens new messages
 * in MainActivity.
 */
package com.valtarel.me.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.valtarel.me.R
import com.valtarel.me.common.APIDateFormat
import com.valtarel.me.main.MainActivity
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequestStatus
import com.valtarel.me.model.DeepLink
import java.time.format.DateTimeFormatter
import timber.log.Timber

class WFCareProgramRequestSnackBarUtils {
    @SuppressLint("RestrictedApi")
    fun createAndShowSnackBar(context: Context, view: View, navBar: BottomNavigationView?, careProgram: CareProgramRequest?) {
        val inflater = LayoutInflater.from(context)

        // Inflated with no parent, so layout_ attributes on the layout's root are not applied; it
        // is attached by addView below.
        val customView = inflater.inflate(R.layout.snackbar_reminder_layout, null)
        // Empty text because the built-in message view is not used; LENGTH_LONG is replaced by the
        // 8000 ms duration set further down.
        val customSnackBar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
            .apply {
                this.view.setBackgroundColor(Color.TRANSPARENT)
                if (navBar != null) {
                    // Anchoring keeps the snackbar above the bottom navigation instead of covering
                    // it.
                    this.setAnchorView(navBar)
                }
            }

        (customSnackBar.view as Snackbar.SnackbarLayout).run {
            setPadding(0, 0, 0, 0)
        }

        val messageTV = customView.findViewById<TextView>(R.id.reminderTypeTV)
        val messageButton = customView.findViewById<Button>(R.id.viewReminderButton)
        var message = context.getString(R.string.program_request_denial)
        var approvedState = false
        var startDateStr: String = ""

        if (careProgram?.status == CareProgramRequestStatus.APPROVED) {
            if (careProgram.careProgramSubscription?.startDate == null) {
                Timber.e("Start date missing for Approved Care Program")
            } else {
                // Parses the API start date, converts it to a LocalDate in the default zone and
                // formats it with an unpadded month, a two-digit day and a two-digit year. When
                // the start date is missing, startDateStr stays empty and the approved message is
                // still shown.
                startDateStr = APIDateFormat.getInstance().parse(careProgram.careProgramSubscription?.startDate!!).
                toLocalDate().
                format(DateTimeFormatter.ofPattern(TimeUtil.NUMERICAL_DISPLAY_DATE_SHORT_YEAR))
            }
            val programName = careProgram.careProgram?.careProgramMapping?.memberFacingName
            message = context.getString(R.string.approved_enrollment_request_toast_message, programName, startDateStr)
            messageButton.visibility = View.GONE
            // With the button gone, the message takes the full row width.
            messageTV.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            approvedState = true
        }

        messageTV.text = message
        messageButton.setText("Message")
        // The listener captures approvedState as it stands after the status check.
        messageButton.setOnClickListener{
            onMessageClick(approvedState, context, customSnackBar, it)
        }

        val snackBarView = customSnackBar.view as Snackbar.SnackbarLayout
        // Index 0 places the custom view before the snackbar's default content view.
        snackBarView.addView(customView, 0)
        customSnackBar.duration = 8000

        // Slide the custom content in from below
        customView.translationY = customView.height.toFloat() // Start from bottom
        customView.animate().translationY(0f).setDuration(500).start()

        // Posting to the main looper runs show() on the UI thread one second after this call.
        Handler(Looper.getMainLooper()).postDelayed({
            showSnackBar(customSnackBar)
        }, 1000)
    }

    private fun showSnackBar(customSnackBar: Snackbar) {
        customSnackBar.show()

    }

    private fun onMessageClick(approvedState: Boolean, context: Context, snackBar: Snackbar, view: View) {
        // Only the non-approved case navigates; both cases dismiss the snackbar.
        if (!approvedState) {
            val intent = Intent(context, MainActivity::class.java)
            intent.apply{
                data = Uri.Builder()
                    .scheme("https")
                    .authority("*.app.example")
                    .path(DeepLink.Type.MESSAGES_NEW.path)
                    .build()
            }
            context.startActivity(intent)
        }
        snackBar.dismiss()
    }

}
