/*
 * Lets the user edit and save a procedure subscription's procedure and discharge dates. The caller
 * passes the subscription as a Parcelable extra. onCreate either builds the screen from it or
 * finishes. initScreen creates the view model, picks a view controller for the resolved flow, and
 * keeps that controller updated from the view model's subscription flow. Saving shows a progress
 * dialog while the view model patches the dates; the result decides between navigation plus an OK
 * result or an error dialog, and the lifecycle hooks log appearance, disappearance and
 * cancellation.
 */
package com.valtarel.me.procedures

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.valtarel.me.R
import com.valtarel.me.databinding.ActivityProcedureDatesEntryBinding
import com.valtarel.me.main.MainActivity
import com.valtarel.me.me.programNotification.ProgramNotificationManager
import com.valtarel.me.model.ProcedureDatesSelectionData
import com.valtarel.me.model.toDto
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.broadcastProcedureSubscriptionRefreshed
import com.valtarel.me.util.di.getUserSessionScope
import com.valtarel.me.util.setUpToolbar
import com.valtarel.me.util.showNoInternetDialog
import com.valtarel.me.util.withTitle
import com.valtarel.me.util.withUpButton

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

import timber.log.Timber

class ProcedureDatesEntryActivity : AppCompatActivity(), KoinComponent {
    private val logger: ProcedureDatesLoggerFacade = get()
    /**
     * Resolved from the user session scope when the activity object is constructed, before
     * onCreate runs.
     */
    var userPrefs: SharedPreferences = getUserSessionScope().get(
        named("PER_USER_PREFERENCES")
    )

    private lateinit var binding: ActivityProcedureDatesEntryBinding
    private lateinit var viewController: ProcedureDatesViewController
    private lateinit var viewModel: ProcedureDatesEntryViewModel
    /**
     * Set on the first save press and never reset, so onDestroy logs a cancelled edit only when
     * the user left without trying to save.
     */
    var saveAttempted = false

    companion object : KoinComponent {
        const val PROCEDURE_SUBSCRIPTION = "procedure_subscription"

        @JvmStatic
        fun start(
            subscription: ProcedureDatesSelectionData,
            context: Context
        ) {
            val intent = Intent(context, ProcedureDatesEntryActivity::class.java)
            // The cast selects the Parcelable overload of putExtra; onCreate reads the value back
            // under the same key.
            intent.putExtra(PROCEDURE_SUBSCRIPTION, subscription as Parcelable)
            context.startActivity(intent)
        }
    }

    /**
     * The logged old dates come from the view model's current subscription, and the new ones come
     * from the two date fields.
     */
    private fun onSaveClicked(view: View) {
        saveAttempted = true
        logger.logAttemptToSaveProcedureDates(
            subscription.procedureDate,
            subscription.dischargeDate,
            binding.procedureDate.date, binding.dischargeDate.date
        )

        val dialog = ProgressDialog(this)
        dialog.isIndeterminate = true
        dialog.setTitle(R.string.procedure_dates_saving)
        dialog.show()
        // Any dismissal, after success or failure, notifies the view controller through
        // onSaveDialogDismissed.
        dialog.setOnDismissListener {
            onSaveDialogDismissed(it)
        }

        // On failure, the dialog is dismissed and the job cancelled before the finishing or
        // destroyed check, so no error dialog is attached to a dying window. On success,
        // MainActivity is started, the subscription is returned with RESULT_OK, and
        // ProgramNotificationManager.work runs with forceUpdate.
        viewModel.onSaveClicked(
            binding.root.context,
            binding.procedureDate.date,
            binding.dischargeDate.date,
            onPatchFailed = { noInternet, job ->
                logger.logErrorSubmittingDateEdit()
                dialog.dismiss()
                job.cancel()
                if (isFinishing || isDestroyed) return@onSaveClicked

                if (noInternet) {
                    showNoInternetDialog(this)
                } else {
                    showSaveFailedDialog()
                }

            },
            onPatchSuccess = { job ->
                logger.logSuccessfullySubmittedDateEdit()
                val intent = Intent()
                intent.putExtra(
                    PROCEDURE_SUBSCRIPTION,
                    subscription as Parcelable
                )
                MainActivity.start(binding.root.context)
                setResult(Activity.RESULT_OK, intent)
                ProgramNotificationManager.work(this, subscription.toDto(), forceUpdate = true)
                dialog.dismiss()
            }
        )

    }

    private fun onSaveDialogDismissed(dialogInterface: DialogInterface) {
        viewController.onDismissSaveDialog()
    }

    /**
     * The only button just dismisses, so a failed save leaves the user on this screen with the
     * entered dates.
     */
    private fun Context.showSaveFailedDialog() {
        alertDialog {
            setTitle(R.string.procedure_dates_saving_failed)
            setMessage(R.string.generic_failure_error)
            setPositiveButton(R.string.btn_dialog_ok) { dialogInterface, _ -> dialogInterface.dismiss() }
            create()
            show()
        }
    }

    /**
     * Reached when the intent carries no subscription. The screen is never built, so viewModel and
     * viewController stay uninitialized.
     */
    private fun finishWithoutSubscription() {
        Timber.e("[ProcedureDatesEntryActivity] was called without any procedure subscription. This should be impossible.")
        finish()
    }


    /**
     * Reads through viewModel, so it throws if used before initScreen assigns viewModel.
     */
    private val subscription: ProcedureDatesSelectionData
        get() = viewModel.getSubscription().value

    /**
     * viewModel must be assigned first, because the subscription getter used just below reads
     * through it. The flow collection runs in lifecycleScope and stops with the activity.
     */
    private fun initScreen(validSubscription: ProcedureDatesSelectionData) {
        viewModel = ProcedureDatesEntryViewModel(validSubscription)
        viewController = ProcedureDatesViewController.of(
            ProcedureDatesFlowResolver.resolve(subscription),
            binding,
            subscription
        )
        lifecycleScope.launch {
            viewModel.getSubscription().collect { subscription ->
                viewController.onSubscriptionUpdated(subscription)
            }
        }
        binding.bSave.setOnClickListener {
            onSaveClicked(it)
        }

        viewController.withAppBarTitle { title ->
            setUpToolbar().withTitle(title).withUpButton()
        }
        // The second argument tells receivers whether a procedure date is already set.
        broadcastProcedureSubscriptionRefreshed(
            subscription.toDto(),
            subscription.procedureDate != null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProcedureDatesEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Null when the extras are missing or lack the key, which leads to
        // finishWithoutSubscription.
        val subscription =
            intent.extras?.getParcelable<ProcedureDatesSelectionData>(PROCEDURE_SUBSCRIPTION)
        subscription?.let {
            initScreen(it)
        } ?: run {
            finishWithoutSubscription()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!saveAttempted) {
            logger.logCanceledProcedureDateEdit()
        }
    }

    override fun onPause() {
        super.onPause()
        logger.logProcedureDatesScreenDisappeared()
    }

    override fun onResume() {
        super.onResume()
        logger.logEditProcedureDatesScreenAppeared()
        // Records in the per-user preferences, on every resume, that this screen has been seen.
        userPrefs.setBooleanPref("procedure screen viewed", true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves like Back, and returning true marks the event as handled.
        onBackPressed()
        return true
    }

}
