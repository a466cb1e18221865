/*
 * Shows a help options screen as an activity that hosts NeedHelpBottomSheetFragment, opening and
 * closing with slide animations. The static start method passes the calling screen as an intent
 * extra, and onCreate copies it into the view model. setupUi adds the fragment to the container.
 * When no fragment is on the back stack, a back press either finishes at once or, if the view
 * model holds any entered contact detail, asks before discarding it. A companion dialog offers to
 * reopen this screen after a help request is submitted.
 */
package com.valtarel.me.signup.onboardingHelp.bottomSheet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtarel.me.R
import com.valtarel.me.base.BaseUiActivity
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.alertDialogCritical
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingHelpBottomSheetActivity : BaseUiActivity() {

    val viewModel: OnboardingHelpBottomSheetViewModel by viewModel()

    /**
     * The slide animation is applied after super.finish, so closing through the discard button or
     * a plain back press leaves with the same transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
    }

    override fun onBackPressed() {
        // Only the bottom level is handled here; with fragments on the back stack, the default
        // behaviour pops the top fragment instead.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // True when at least one of the six view model fields has text. For example, with only
            // phone filled, all { isEmpty } is false, so the flag is true and the dialog appears.
            // With all six empty, the activity finishes at once.
            val isFormIncomplete = !(listOf(
                viewModel.name,
                viewModel.email
            ) + listOf(
                viewModel.memberID,
                viewModel.invitedBy,
                viewModel.dateOfBirth,
                viewModel.phone
            )).all { it.isEmpty() }

            if (isFormIncomplete)
                alertDialogCritical {
                    setTitle(R.string.discard_information_header)
                    setMessage(R.string.discard_information_detail)
                    // Confirming closes the activity; nothing entered is saved by this handler.
                    setPositiveButton(R.string.discard_information_button) { _, _ ->
                        /**
                         * Discard submitted information
                         */
                        finish()
                    }
                    setNegativeButton(R.string.back) { dialog, _ ->
                        dialog.dismiss()
                    }
                    create()
                    show()
                }
            else {
                finish()
            }
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(BLANK_FRAGMENT_ACTIVITY_LAYOUT_RESOURCE_ID)

        // Null when the extra is missing, for example if the activity was started without going
        // through start.
        viewModel.sourceScreen = intent.getStringExtra("extra_source_screen")
    }

    override fun setupUi() {
        //Fragment that shows need help options
        supportFragmentManager.beginTransaction()
            .add(R.id.container, NeedHelpBottomSheetFragment(), "need_help_tag").commit()
    }

    companion object {
        // Start
        @JvmStatic
        fun start(context: Context, sourceScreen: String) {
            val intent = Intent(context, OnboardingHelpBottomSheetActivity::class.java)
            // SINGLE_TOP keeps a repeated start from stacking a second copy when this activity is
            // already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("extra_source_screen", sourceScreen)
            // The context must be an Activity, because the next step casts it to apply the opening
            // animation; an application context would throw ClassCastException there.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }

        /* this alert dialog is shown after a user submits a ticket and gives the option to submit another ticket */
        fun showInLastDayAlertDialog(context: Context, sourceScreen: String) {
            context.alertDialog {
                setTitle(R.string.help_request_alert)
                setMessage(R.string.help_ticket_submitted_alert_body)
                setPositiveButton(R.string.btn_dialog_ok, null)
                // The negative button reopens the help screen for the same source screen; the
                // positive button only closes the dialog.
                setNegativeButton(R.string.submit_another_ticket) { _, _ ->
                    start(
                        context,
                        sourceScreen
                    )
                }
                // Not cancelable, so the user has to choose one of the two buttons.
                setCancelable(false)
                create()
                show()
            }
        }

    }
}
