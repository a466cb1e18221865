/*
 * Holds data-binding adapters for visibility, error text, images and bottom navigation, plus the
 * flow that uploads a completed task straight to the server. tryToDirectlyUploadCompletedTask
 * shows a progress dialog and calls TasksRemoteDataSource.patchTask. The result continues on the
 * UI thread in onDirectUploadFinished, which either reports success or builds an error dialog
 * through AlertDialogConfigurer, whose Retry calls back into the upload. SurveyTaskView.patch
 * starts this flow for surveys, and clientErrorToAction maps client response codes to UI actions.
 */
@file:JvmName("WellframeUiExtensionsKt")

package com.valtarel.me.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.transition.TransitionManager

import bolts.Task

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import com.valtarel.me.R
import com.valtarel.me.androidsdk.api.isClientError
import com.valtarel.me.androidsdk.api.isForbidden
import com.valtarel.me.androidsdk.api.isGone
import com.valtarel.me.androidsdk.api.isUnauthorized
import com.valtarel.me.appLaunch.ForceAppUpgradeActivity
import com.valtarel.me.model.TaskWrite
import com.valtarel.me.networking.RetrofitErrorUtil
import com.valtarel.me.tasks.model.SurveyTask
import com.valtarel.me.tasks.repository.TaskLoggerFacade
import com.valtarel.me.tasks.repository.TaskWritesRepository
import com.valtarel.me.tasks.repository.TasksRemoteDataSource

import org.koin.java.KoinJavaComponent

import retrofit.RetrofitError

import timber.log.Timber

/**
 * Unauthorized or forbidden codes show the access-denied view, and a gone code launches the
 * upgrade screen. Every other case returns a failed Task with a null exception: a null code, a
 * non-client code, or any other client code.
 */
fun Context.clientErrorToAction(responseString: String?, responseCode: Int?): Task<Void>? {

    if (responseCode == null) return Task.forError(null)

    return if (responseCode.isClientError()) {
        when {
            // Both helpers return null, so each Task.call completes with a null Void result.
            responseCode.isUnauthorized() || responseCode.isForbidden() ->
                Task.call<Void> { showAccessDenied(this, responseString) }
            responseCode.isGone() ->
                Task.call<Void> { launchForceUpgrade(this) }
            else -> Task.forError(null)
        }
    } else Task.forError<Void>(null)
}

@BindingAdapter("animatedVisibleOrGone")
fun View.setAnimatedVisibility(isVisible: Boolean) {
    // The transition must begin before the visibility change so it can capture the starting
    // layout. The root view has to be a ViewGroup for the cast to succeed.
    TransitionManager.beginDelayedTransition(rootView as ViewGroup)
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleOrGoneTimestamp")
fun View.setVisibleOrGoneTimestamp(show: Boolean) {
    // The parent must be a View. Its left and right padding are kept and its top is set to 0. Its
    // bottom comes from an integer resource: the reduction value when hidden, the addition value
    // when shown.
    val viewParent = parent as View
    if (!show) {
        visibility = View.GONE
        viewParent.setPadding(
            viewParent.paddingLeft,
            0,
            viewParent.paddingRight,
            resources.getInteger(R.integer.timestamp_dedupe_padding_reduction)
        )
    } else {
        visibility = View.VISIBLE
        viewParent.setPadding(
            viewParent.paddingLeft,
            0,
            viewParent.paddingRight,
            resources.getInteger(R.integer.timestamp_dedupe_padding_addition)
        )
    }
}

@BindingAdapter("visibleOrInvisible")
fun View.setVisibleOrInvisible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("errorText")
fun TextInputLayout.setErrorMessage(errorMessage: String?) {
    error = errorMessage
}

@BindingAdapter("imageUrl")
fun ImageView.loadImage(url: String?) {
    // A null URL leaves the ImageView untouched, so any earlier image stays.
    url?.let {
        Picasso.get()
            .load(it)
            .into(this)
    }
}

@BindingAdapter( "selectedBottomNavItem")
fun BottomNavigationView.onItemSelected(position: Int) {
    // position must be a valid menu index, since getItem throws otherwise.
    menu.getItem(position).isChecked = true
}

/**
 * Only a submit tap marks the survey completed and tries a direct upload. Otherwise the survey is
 * stored in TaskWritesRepository without being marked completed.
 */
fun SurveyTaskView.patch(surveyTask: SurveyTask, userTappedSubmit: Boolean) {
    if (userTappedSubmit) {
        KoinJavaComponent.get<TaskLoggerFacade>(TaskLoggerFacade::class.java).logSurveyTaskCompletion()
        surveyTask.markAsCompleted()
        shouldPlayCompletionFeedback = true // explicitly fire completion feedback
        surveyActivity.tryToDirectlyUploadCompletedTask(
            task = surveyTask,
            errorMessageGetter = {
                // Builds the error shown when the completed survey could not be uploaded directly.
                val errorIsClientBased = RetrofitErrorUtil.isClientError(it)

                numUploadFailures++

                val context = surveyActivity.applicationContext
                val errorTitle = if (errorIsClientBased) {
                    // A client RetrofitError that reports the task as already completed gets the
                    // already-submitted title. Other client errors get the could-not-be-submitted
                    // title, and non-client errors get the connection title.
                    when (it) {
                        is RetrofitError -> {
                            if (it.isTaskAlreadyCompletedError()) {
                                context.getString(R.string.error_title_survey_was_already_submitted)
                            } else {
                                context.getString(R.string.error_title_survey_could_not_be_submitted)
                            }
                        }
                        else -> {
                            context.getString(R.string.error_title_survey_could_not_be_submitted)
                        }
                    }
                } else {
                    context.getString(R.string.error_title_having_a_connection_issue)
                }
                val errorMessage = if (errorIsClientBased) {
                    when (it) {
                        is RetrofitError -> {
                            if (it.isTaskAlreadyCompletedError()) {
                                context.getString(R.string.error_message_already_submitted)
                            } else {
                                context.getString(R.string.error_message_contact_your_care_team_for_support)
                            }
                        }
                        else -> {
                            context.getString(R.string.error_message_contact_your_care_team_for_support)
                        }
                    }
                } else if (numUploadFailures <= 1) {
                    // numUploadFailures is incremented before this check and counts every failure,
                    // client or not. For example, the first failure makes it 1 and shows try-1,
                    // and a failed retry makes it 2 and shows try-2.
                    context.getString(R.string.error_survey_could_not_be_submitted_try_1)
                } else {
                    context.getString(R.string.error_survey_could_not_be_submitted_try_2)
                }

                ErrorDisplay(
                    errorTitle,
                    errorMessage,
                    context.getString(R.string.button_exit_survey),
                    context.getString(R.string.button_retry_upload)
                )
            },
            completion = { success: Boolean, error: Exception? -> navigateToFinish(success) }
        )
    } else {
        TaskWritesRepository.addTask(TaskWrite(surveyTask))
    }
}

/**
 * Runs on the UI thread once patchTask finishes, and both branches dismiss the progress dialog
 * first. A non-null result.error takes the failure path. Otherwise success is logged and
 * completion receives true with no error.
 */
private fun onDirectUploadFinished(
    dialog: ProgressDialog,
    task: com.valtarel.me.tasks.model.Task,
    logger: TaskLoggerFacade,
    completion: (Boolean, Exception?) -> Unit,
    errorMessageGetter: (Exception) -> ErrorDisplay,
    activity: Activity,
    result: bolts.Task<*>
) = result.error?.let { error ->
    dialog.dismiss()
    // The task is named in logs by its runtime class's simple name. An error with no localized
    // message is logged as "Unknown error".
    logger.logDirectTaskCompletionUploadFailure(
        taskName = task.javaClass.simpleName,
        errorText = error.localizedMessage ?: "Unknown error"
    )

    // The getter is also passed to the dialog, so a retry that fails again builds its text the
    // same way.
    val errorDisplay = errorMessageGetter(error)

    alertDialog(
        activity, AlertDialogConfigurer(
            title = errorDisplay.title,
            message = errorDisplay.message,
            display = errorDisplay,
            error = error,
            task = task,
            completion = completion,
            activity = activity,
            errorMessageGetter = errorMessageGetter
        )
    )
} ?: run {
    dialog.dismiss()
    logger.logDirectTaskCompletionUploadSuccess(task.javaClass.simpleName)
    completion(true, null)
}

/**
 * Must be called on the UI thread, because it creates and shows a ProgressDialog on this Activity.
 */
fun Activity.tryToDirectlyUploadCompletedTask(
        task: com.valtarel.me.tasks.model.Task,
        errorMessageGetter: (Exception) -> ErrorDisplay,
        completion: (success: Boolean, error: Exception?) -> Unit
) {
    val logger = KoinJavaComponent.get<TaskLoggerFacade>(TaskLoggerFacade::class.java)
    val dialog = ProgressDialog(this).apply {
        isIndeterminate = true
        setTitle(R.string.submitting_response)
        show()
    }

    // The continuation uses the UI thread executor so it can dismiss and show dialogs. This
    // Activity is passed on for the error dialog and any retry.
    TasksRemoteDataSource.patchTask(task).continueWith(
        { result -> onDirectUploadFinished(dialog, task, logger, completion, errorMessageGetter, this, result) },
        bolts.Task.UI_THREAD_EXECUTOR
    )
}

/**
 * Returns null to fit the Void callable given to Task.call. responseString may be null and is
 * passed to both string extensions as is.
 */
private fun showAccessDenied(context: Context, responseString: String?): Void? {
    Timber.d("Logout Started WellframeUiExtensions")
    ErrorDisplayUtil.get().showUserAccessDeniedView(
        context, responseString.accessErrorMessages(),
        responseString.accessErrorResponse()
    )
    return null
}

private fun launchForceUpgrade(context: Context): Void? {
    ForceAppUpgradeActivity.start(context)
    return null
}
