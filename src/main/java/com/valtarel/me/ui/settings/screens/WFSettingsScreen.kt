/*
 * Builds the settings screen and provides the top-level helpers that its list items call.
 * WFSettingsScreen collects the view model's state flows and passes them into
 * SettingsLazyColumnContent, along with two activity launchers and a shared flag. It scrolls to
 * the step-count section if the launching intent asks for it. When the content sets the flag to
 * true, StartAuthentication runs HealthConnectAuthenticationCoroutine once and the flag is
 * cleared. The remaining functions show dialogs, a date picker, a web view or the logout flow, and
 * save the user's choices through the view model.
 */
package com.valtarel.me.ui.settings.screens

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.valtarel.me.R
import com.valtarel.me.login.LogoutActivity
import com.valtarel.me.stepCount.HealthConnectManager
import com.valtarel.me.ui.settings.composable.SettingsScreenHeader
import com.valtarel.me.ui.settings.viewmodel.SettingsViewModel
import com.valtarel.me.ui.theme.composables.webview.WFComposeWebViewActivity
import com.valtarel.me.util.alertDialog
import com.valtarel.me.util.alertDialogCritical
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Index of the step-count section in SettingsLazyColumnContent: account is 0, notifications is 1,
 * step count is 2. Reordering its items must update this.
 */
const val SCROLL_TO_STEP_COUNT_INDEX = 2
/**
 * Milliseconds to wait before the scroll to the step-count item starts.
 */
const val SCROLL_TO_STEP_COUNT_DELAY = 300L

/**
 * The WFSettingsScreen displays WFME's settings screen.
 */
@Composable
fun WFSettingsScreen(
    onBackNavigationPressed: () -> Unit = {},
    viewModel: SettingsViewModel,
    bloodGlucoseActivityResultLauncher: ActivityResultLauncher<Intent>
) {
    // StartAuthentication casts this to Activity, so the screen must be hosted in an Activity
    // whenever the authentication flag turns true.
    val context: Context = LocalContext.current
    val programDate = viewModel.programDateFormatted.collectAsState()
    val enableSoundForTaskCompletion = viewModel.taskCompletionSoundStateFlow.collectAsState()
    val enableTrackStepCount = viewModel.checklistStepTrackerStateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // Passed to the content as stepCountDialogVisible. When the content sets it to true, the block
    // at the end of the header starts authentication and then clears it.
    val startAuthentication = remember { mutableStateOf(false) }
    val trackStepsAutomatically = viewModel.trackStepsAutomaticallyStateFlow.collectAsState()
    val isHealthConnectPermissionsGranted = viewModel.isHealthConnectPermissionsGranted()

    val lazyColumnState = rememberLazyListState(0, 0)
    // Read once and remembered for the screen's lifetime. It is false if the context is not an
    // Activity, has no intent, or the extra is missing.
    val scrollToStepCount = remember {
        (context as? Activity)?.intent?.getBooleanExtra("scroll_to_step_count", false) == true
    }

    // The key never changes while the screen stays composed, so the scroll runs at most once per
    // screen instance.
    LaunchedEffect(scrollToStepCount) {
        if (scrollToStepCount) {
            coroutineScope.launch {
                delay(SCROLL_TO_STEP_COUNT_DELAY)
                lazyColumnState.animateScrollToItem(SCROLL_TO_STEP_COUNT_INDEX)
            }
        }
    }

    val activityPermissionResultLauncher = rememberLauncherForActivityResult(
        contract = StartActivityForResult(),
        onResult = { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                }

                Activity.RESULT_CANCELED -> {
                }

                else -> {
                }
            }
        }
    )

    // The header receives the back callback, and the list is its body content.
    SettingsScreenHeader(
        title = R.string.general_permission_settings_link_text,
        onBack = onBackNavigationPressed,
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyColumnState,
            content = SettingsLazyColumnContent(
                model = viewModel,
                context = context,
                healthConnectLauncher = activityPermissionResultLauncher,
                notificationsEnabled = enableSoundForTaskCompletion,
                stepsTrackingEnabled = enableTrackStepCount,
                healthConnectEnabled = trackStepsAutomatically,
                healthConnectFlagEnabled = viewModel.isHealthConnectFlagEnabled(),
                stepCountDialogVisible = startAuthentication,
                biometricLauncher = bloodGlucoseActivityResultLauncher,
                programDateState = programDate,
            )
        )

        if (startAuthentication.value) {
            StartAuthentication(
                activity = context as Activity,
                coroutineScope = coroutineScope,
                viewModel = viewModel
            )
            // Writing false here triggers another recomposition in which StartAuthentication is no
            // longer composed. Authentication starts again only the next time the flag becomes
            // true.
            startAuthentication.value = false
        }
    }
}

@Composable
fun StartAuthentication(
    activity: Activity,
    coroutineScope: CoroutineScope,
    viewModel: SettingsViewModel
) {
    // The manager is fetched from Koin on every composition of this function.
    val healthConnectManager: HealthConnectManager = KoinJavaComponent.get(HealthConnectManager::class.java)
    // With Unit as the key, the effect runs only once for as long as this call stays in
    // composition.
    LaunchedEffect(key1 = Unit) {
        // The coroutine uses the caller's scope, not the effect's own scope. The caller clears the
        // flag right after composing this function, which makes StartAuthentication leave
        // composition. The authentication keeps running and is cancelled only when the scope's
        // owner, WFSettingsScreen, leaves composition.
        coroutineScope.launch {
            com.valtarel.me.ui.settings.screens.HealthConnectAuthenticationCoroutine(
                model = viewModel,
                activity = activity,
                manager = healthConnectManager
            )
        }
    }
}

@Preview(
    device = "id:pixel_6a",
    showBackground = true,
    showSystemUi = true
)
@Composable
private fun WFSettingsScreenPreview() {
    val viewModel: SettingsViewModel = koinViewModel()
    // A no-op launcher for the preview, so nothing is launched.
    val bloodGlucoseActivityResultLauncher = object : ActivityResultLauncher<Intent>() {
        override fun launch(input: Intent, options: ActivityOptionsCompat?) = Unit
        override val contract = StartActivityForResult()
        override fun unregister() = Unit
    }
    WFSettingsScreen({}, viewModel, bloodGlucoseActivityResultLauncher)
}

/**
 * The span runs from index 0 to the string's length, so the whole title is drawn in brand_primary.
 */
private fun showStepGoalSavedDialog(context: Context) {
    val spannableString = SpannableString(context.resources.getString(R.string.new_step_goal_saved))
    spannableString.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.brand_primary)),
        0,
        spannableString.toString().length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    context.alertDialog {
        setTitle(spannableString)
        setMessage(R.string.daily_pa_settings_saved_body)
        setPositiveButton(R.string.btn_dialog_ok) { dialog, _ -> dialog.dismiss() }
        setCancelable(true)
        create()
        show()
    }
}

/**
 * Shows a [DatePickerDialog] starting at the saved program date (or today)
 * and saves the picked date as the program date.
 */
fun launchDatePickerDialogAndSavePreference(context: Context, viewModel: SettingsViewModel) {
    val programDate = viewModel.programDateFromPrefs
    val calendar = Calendar.getInstance()
    // If no program date has been saved, the picker opens on today.
    calendar.time = programDate ?: Date()
    val year = calendar.get(Calendar.YEAR)
    // Calendar months are zero-based, and DatePickerDialog also takes and returns zero-based
    // months, so they are passed through without adjustment.
    val month = calendar.get(Calendar.MONTH)
    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    val dialog = DatePickerDialog(
        context,
        { _, pickedYear, pickedMonth, pickedDayOfMonth ->
            val pickedCalendar = Calendar.getInstance()
            // Only the year, month and day are set, so the saved Date keeps the current time of
            // day. Picking the 5th at 14:30 saves the 5th at 14:30.
            pickedCalendar.set(pickedYear, pickedMonth, pickedDayOfMonth)
            val selectedDate = pickedCalendar.time
            viewModel.saveProgramDate(selectedDate)
        },
        year,
        month,
        dayOfMonth
    )
    dialog.show()
}

/**
 * webUrl and title are string resource ids. They are resolved to text here before being added to
 * the intent.
 */
fun launchHelpCenterWebView(context: Context, webUrl: Int, title: Int) {
    context.startActivity(
        Intent(context, WFComposeWebViewActivity::class.java).apply {
            putExtra("extra_web_url", context.getString(webUrl))
            putExtra("extra_web_title", context.getString(title))
        }
    )
}

/**
 * Asks for confirmation first. Cancel only dismisses the dialog.
 */
fun logoutUser(context: Context) {
    context.alertDialogCritical {
        setTitle(R.string.title_logout_dialog)
        setMessage(R.string.message_logout_dialog)
        setPositiveButton(R.string.title_logout_dialog) { dialog, _ ->
            context.startActivity(Intent(context, LogoutActivity::class.java))
            // Sets RESULT_OK on the hosting Activity, so an Activity that launched it for a result
            // receives OK. A non-Activity context only starts LogoutActivity.
            if (context is Activity) {
                context.setResult(Activity.RESULT_OK, Intent())
            }
            dialog.dismiss()
        }
        setNegativeButton(R.string.dialog_cancel) { dialog, _ -> dialog.dismiss() }
        create()
        show()
    }
}

/**
 * The goal is updated first, and the saved dialog is shown right after without waiting on or
 * checking the update's result.
 */
fun updateStepGoalAndShowDialog(context: Context, viewModel: SettingsViewModel, isChecked: Boolean) {
    viewModel.updateStepGoal(isChecked)
    showStepGoalSavedDialog(context)
}
