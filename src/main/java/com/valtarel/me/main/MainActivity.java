/*
 * Runs the app's main tabbed screen, where a bottom navigation bar drives a ViewPager and a
 * TabNavigationViewModel tracks the selected tab, badge counts, the action-bar title and keyboard
 * requests through LiveData that this activity observes. Each time the activity resumes, it reads
 * its current intent and routes it to a tab or another activity. It tries a deep link first, taken
 * from the intent data or from a delayed link stored in preferences. If there is none, it tries a
 * push-category extra, and then a reminder-alarm action; each consumed value is removed so a later
 * resume does not route it again. Two receivers feed the screen. A local-broadcast procedure
 * receiver is registered in onCreate and unregistered in onDestroy. A push receiver is registered
 * in onResume and unregistered in onPause, and it shows in-app banners. Per-app preferences hold
 * the state of the security, PIN, migration and notification-permission prompts.
 */
package com.valtarel.me.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valtarel.me.R;
import com.valtarel.me.activation.data.ActivationUiStateLocalStore;
import com.valtarel.me.appLaunch.DeepLinkRouterActivity;
import com.valtarel.me.appLaunch.SplashActivity;
import com.valtarel.me.base.BaseActivity;
import com.valtarel.me.base.BusEvent;
import com.valtarel.me.common.AppRatingPrompt;
import com.valtarel.me.common.AppRatingPromptListener;
import com.valtarel.me.databinding.ActivityMainBinding;
import com.valtarel.me.featureFlags.remoteconfig.FirebaseFlagChecker;
import com.valtarel.me.instructions.InstructionsActivity;
import com.valtarel.me.logger.LoggerConvenience;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.login.LoginActivity;
import com.valtarel.me.login.model.LoginType;
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest;
import com.valtarel.me.main.careprogramrequest.viewmodel.CareProgramRequestViewModel;
import com.valtarel.me.me.reorderwidgets.ReorderWidgetsFragment;
import com.valtarel.me.model.DeepLink;
import com.valtarel.me.model.ProcedureSubscription;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleActivity;
import com.valtarel.me.mrc.contentLibrary.ui.ArticleSearchActivity;
import com.valtarel.me.notifications.PushCategory;
import com.valtarel.me.notifications.ReminderAlarmPushNotificationActivity;
import com.valtarel.me.notifications.inApp.InAppBannerNotification;
import com.valtarel.me.notifications.inApp.InAppBannerNotificationManager;
import com.valtarel.me.preference.SharedPreferenceExtKt;
import com.valtarel.me.procedures.ProcedureSubscriptionsLocalDataSource;
import com.valtarel.me.procedures.ProceduresRepository;
import com.valtarel.me.reminder.medication.model.MedicationReminder;
import com.valtarel.me.reminder.reminderSchedule.ReminderSchedulingActivity;
import com.valtarel.me.security.ui.DialogDestination;
import com.valtarel.me.security.ui.SecurityPromptBottomSheetFragment;
import com.valtarel.me.settings.SecuritySettingsActivity;
import com.valtarel.me.settings.WellframeSettingsActivity;
import com.valtarel.me.stepCount.GoogleFitAuthenticator;
import com.valtarel.me.stepCount.HealthConnectAuthenticator;
import com.valtarel.me.stepCount.TrackingStateRepository;
import com.valtarel.me.ui.profile.ProfileLoggerFacade;
import com.valtarel.me.ui.settings.WFComposeSettingsActivity;
import com.valtarel.me.user.ProgramUserRepository;
import com.valtarel.me.util.AndroidExtensionsKt;
import com.valtarel.me.util.BroadcastAction;
import com.valtarel.me.util.Constants;
import com.valtarel.me.util.DateUtil;
import com.valtarel.me.util.DialogUtilsKt;
import com.valtarel.me.util.LoggingUtil;
import com.valtarel.me.util.PatientReminderUtil;
import com.valtarel.me.util.ProcedureSubscriptionExtraKey;
import com.valtarel.me.util.WFCareProgramRequestSnackBarUtils;
import com.valtarel.me.util.di.KoinUtilKt;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.koin.android.compat.ViewModelCompat;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Implements AppRatingPromptListener through checkAndShowAppRatingPrompt, which onResume also
 * calls directly. All setup work in onCreate must finish before onResume, because onResume relies
 * on bottomNavigation, mainViewPager, pagerAdapter and appRatingPrompt being set.
 */
public class MainActivity extends BaseActivity implements AppRatingPromptListener {
    /**
     * Intent extra keys; KEY_INTENT_EXTRA_ACTION is the only one of the three that onResume reads.
     */
    public static final String KEY_INTENT_SOURCE = "source";
    public static final String KEY_INTENT_EXTRA_ACTION = "action";
    public static final String KEY_INTENT_EXTRA_PUSH_TIMESTAMP = "timestamp";

    /**
     * Value of the "action" extra that makes onResume log a program-notification tap before any
     * routing happens.
     */
    public static final String KEY_INTENT_ACTION_PROGRAM_NOTIFICATION_INVOKE = "Program notification invoke";

    /**
     * Boolean intent extra; when it is true, onCreate selects the profile tab, so a user coming
     * back from settings lands there.
     */
    public static final String KEY_INTENT_FROM_SETTINGS = "fromSettings";
    /**
     * Log level passed to LoggingUtil when logProgramNotificationTap fails. onDestroy uses level 3
     * for its own caught exception.
     */
    private static final int ERROR_LOG_LEVEL = 4;
    /**
     * Parameter key for the first local procedure subscription's id in the program-notification
     * tap event.
     */
    public static final String PROGRAM_SUBSCRIPTION_ID_LOG_NAME = "procedureID";
    public static final String PROGRAM_USER_ID_LOG_NAME = "programUserID";

    /**
     * Screen name, origin and event name that logProgramNotificationTap sends to
     * MobileEventLogger.logUiEvent.
     */
    private static final String IN_APP_NOTIFICATION_SCREEN = "in-app-notification";
    private static final String NOTIFICATION_ORIGIN = "notification";
    private static final String PROGRAM_NOTIFICATION_TAP_EVENT = "PROGRAM_USER-TAP-ALIGNMENT-NOTIFICATION";

    /**
     * Taken from the data binding in setupBottomNavigation. Every tab switch in this class goes
     * through setSelectedItemId on it, which fires onBottomNavItemSelected and moves the pager.
     */
    private BottomNavigationView  bottomNavigation;

    /**
     * Page indexes come from UpdatedTabNavigationResource, so the menu order and the
     * MainPagerAdapter page order must agree.
     */
    private ViewPager             mainViewPager;

    private MainPagerAdapter      pagerAdapter;

    /**
     * A new receiver is built on every onResume and unregistered in onPause. The two calls must
     * stay paired, or the receiver leaks or the unregister fails.
     */
    private BroadcastReceiver     pushReceiver;

    /**
     * Resolved from Koin while the activity is being constructed, before onCreate.
     */
    private final ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);

    /**
     * Lazily created on the first getValue and then shared by the binding, the page-change
     * listener, the push receiver and the badge observers.
     */
    private final Lazy<TabNavigationViewModel> tabNavigationViewModel =
        ViewModelCompat.viewModel(this, TabNavigationViewModel.class);

    /**
     * App-wide preferences, not per user. They hold the PIN timeout, first-launch time,
     * prompt-dismissal flags, the notification-permission denial count and the pending delayed
     * deep link.
     */
    private final SharedPreferences perAppPreferences =
        KoinJavaComponent.get(SharedPreferences.class, QualifierKt.named("PER_APP_PREFERENCES"));

    /**
     * Both counters are looked up in onResume after addNavigationBadges has inflated them. Until
     * then they are null, which is why each badge update method checks for null first.
     */
    private TextView              messageCounterView;
    private TextView checklistCounterView;
    /**
     * Created in onCreate around the banner TextView, so the showBannerNotification methods must
     * only run after onCreate.
     */
    private InAppBannerNotificationManager bannerNotificationManager;
    private final MobileEventLogger eventLogger = new MobileEventLogger();
    private ActivityMainBinding binding;
    private final ProfileLoggerFacade profileLogger = KoinJavaComponent.get(ProfileLoggerFacade.class);
    /**
     * Kept so that a create-reminders deep link arriving while its dialog is still showing does
     * not open a second dialog.
     */
    private AlertDialog deepLinkDialog;

    /**
     * Channel id used by updateChecklistNotification both when it creates the channel and when it
     * builds the notification.
     */
    private final String notificationChannelId = "Notification Task";
    /**
     * Created at the end of onCreate and read in onResume through checkAndShowAppRatingPrompt.
     */
    private AppRatingPrompt appRatingPrompt;

    private final FirebaseFlagChecker firebaseFlagChecker = KoinJavaComponent.get(FirebaseFlagChecker.class);
    private final Lazy<CareProgramRequestViewModel> careProgramRequestViewModel =
        ViewModelCompat.viewModel(this, CareProgramRequestViewModel.class);
    /**
     * Set to true only when a care-program-approved push arrives while the screen is in the
     * foreground. showCareProgramToast shows a snackbar only while this is true, and then clears
     * it, so each approval shows at most one snackbar.
     */
    private boolean careProgramToastPending = false;

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void showBannerNotification(int resourceId) {
        showBannerNotification(getString(resourceId));
    }

    /**
     * Wraps the text in an InAppBannerNotification and hands it to the manager, which owns the
     * banner TextView.
     */
    public void showBannerNotification(String message) {
        bannerNotificationManager.showNotification(InAppBannerNotification.Companion.createNotification(message));
    }

    /**
     * Static button handler so it can be passed as a method reference to the negative button of
     * the re-enable-lock dialog.
     */
    private static void dismissPromptDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void checkAndShowAppRatingPrompt() {
        // AppRatingPrompt alone decides whether the prompt is due. This method only shows it when
        // that check passes.
        if(appRatingPrompt.shouldShowPrompt()) {
            appRatingPrompt.showDialog();
        }
    }
    /**
     * Handles the optional-lock case, so it returns at once when the required-lock-screen flag is
     * on; showCreatePinPromptIfNeeded covers that case. It also returns when a PIN timeout is
     * already stored. If the prompt has not been dismissed, a user who had used a PIN and logged
     * back in as the same user gets the re-enable dialog. Anyone else gets the security bottom
     * sheet, but only once DateUtil.isBeforeToday reports the recorded first-launch time.
     */
    private void showSecurityPromptIfNeeded() {
        if (firebaseFlagChecker.isRequiredLockScreenEnabled()) {
            return;
        }

        // Having any stored "timeout_duration" value counts as having a PIN; the value itself is
        // not read.
        boolean pinIsEnabled = perAppPreferences.contains("timeout_duration");
        if (pinIsEnabled) {
            return;
        }

        // Written only once, so the first call sets the reference time that every later call
        // compares against today.
        if (!perAppPreferences.contains("first_launch_timestamp")) {
            perAppPreferences.edit().putLong("first_launch_timestamp", System.currentTimeMillis()).apply();
        }
        long firstInstallTimestamp = perAppPreferences.getLong("first_launch_timestamp", 0);
        boolean promptPreviouslyDismissed = perAppPreferences.getBoolean("has_dismissed_prompt", false);
        boolean hasUsedPin = perAppPreferences.getBoolean("has_used_pin", false);
        boolean wasSameUserLoggedIn = perAppPreferences.getBoolean("key_same_user_logged_in", false);
        boolean enoughTimeHasPassed = DateUtil.isBeforeToday(firstInstallTimestamp);

        if (!promptPreviouslyDismissed) {
            if (hasUsedPin && wasSameUserLoggedIn) {
                // The button colours are set in an OnShowListener because AlertDialog.getButton
                // returns the buttons only after the dialog has been shown.
                DialogInterface.OnShowListener onShowListener = dialog -> styleAlertButtons(dialog);
                Dialog reenableLockDialog = DialogUtilsKt.alertDialog(this, this::buildReenableLockDialog);
                if (reenableLockDialog != null) {
                    reenableLockDialog.setOnShowListener(onShowListener);
                    reenableLockDialog.show();
                }
                // Cleared whether or not the dialog was built, so the re-enable offer runs at most
                // once for each stored "has_used_pin" flag.
                perAppPreferences.edit().putBoolean("has_used_pin", false).apply();
            } else if (enoughTimeHasPassed) {
                SecurityPromptBottomSheetFragment.Companion.show(
                    getSupportFragmentManager(),
                    DialogDestination.FULL,
                    null
                );
            }
        }
    }

    /**
     * The cast requires the dialog to be an android.app.AlertDialog, which is what
     * buildReenableLockDialog configures through its builder.
     */
    private void styleAlertButtons(DialogInterface alertDialog) {
        AlertDialog dialog = (AlertDialog) alertDialog;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(
                     ContextCompat.getColor(getApplicationContext(),
                     R.color.brand_primary
                 ));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(
                     ContextCompat.getColor(getApplicationContext(), R.color.gray_9));
    }

    /**
     * Builder callback for DialogUtilsKt.alertDialog. It returns null as the Kotlin Unit value,
     * and it does not show the dialog itself; showSecurityPromptIfNeeded shows the Dialog that
     * alertDialog returns. setCancelable(false) forces the user to pick one of the two buttons.
     */
    private Unit buildReenableLockDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.reenable_lock_prompt_title);
        builder.setMessage(R.string.reenable_lock_prompt_body);
        builder.setPositiveButton(R.string.reenable_lock_prompt_affirmative, this::openSecuritySettings);
        builder.setNegativeButton(R.string.not_now, MainActivity::dismissPromptDialog);
        builder.setCancelable(false);
        builder.create();
        return null;
    }

    /**
     * Annotated for API 33. Its only caller, checkNotificationPermission, reaches it after
     * shouldRequestNotificationPermission has confirmed TIRAMISU or newer. It stops once the
     * stored denial count reaches the configured maximum, then shows the explanation dialog and
     * registers the result handler.
     */
    @RequiresApi(33)
    private void requestNotificationPermissionIfNeeded() {
        if (perAppPreferences.getInt("post_notifications_permission_denied", 0) >= Constants.PostPermissions.maxNumberOfTimesPermissionsShouldBeShown) return;

        DialogUtilsKt.alertDialog(this, this::showNotificationPermissionDialog);
        addRequestPermissionsResultListener(this::onNotificationPermissionResult);
    }

    /**
     * True only on Android 13 or newer, and only while POST_NOTIFICATIONS is not granted.
     */
    private boolean shouldRequestNotificationPermission() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) && (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Unlike the other builder callbacks in this class, this one calls builder.show() itself. It
     * is not cancelable, so the only way out is OK, which leads to the system permission request.
     */
    private Unit showNotificationPermissionDialog(AlertDialog.Builder builder) {
        builder.setTitle(R.string.notification_settings);
        builder.setMessage(R.string.notifications_permission_ask);
        builder.setPositiveButton(R.string.general_ok, this::requestNotificationPermission);
        builder.setCancelable(false);
        builder.create();
        builder.show();
        return null;
    }

    /**
     * PermissionChecker also reports a permission blocked by app-ops as PERMISSION_DENIED_APP_OP.
     * Either denial value triggers the system request with the request code from Constants.
     */
    private void requestNotificationPermission(DialogInterface dialog, int which) {
        int notificationPermission = PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS);
        if (notificationPermission == PermissionChecker.PERMISSION_DENIED_APP_OP || notificationPermission == PermissionChecker.PERMISSION_DENIED) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, Constants.PostPermissions.requestCodeForPostNotifications);
        }
    }

    /**
     * Boxes the result and compares it with PERMISSION_GRANTED, which is 0 in the platform.
     */
    private static boolean isPermissionGranted(int grantResult) {
        return Integer.valueOf(grantResult).equals(PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Ignores results that do not include POST_NOTIFICATIONS. One granted entry is enough. On
     * denial, the counter goes up by one, and the permanent flag becomes true once the new count
     * reaches the maximum. For example, if the maximum were 2, the first denial would store 1 and
     * false, and the second would store 2 and true, after which checkNotificationPermission stops
     * asking.
     */
    private void onNotificationPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0 || !Arrays.asList(permissions).contains(Manifest.permission.POST_NOTIFICATIONS)) return;

        if (Arrays.stream(grantResults).anyMatch(MainActivity::isPermissionGranted)) {
            Timber.d("MainActivity Post Notifications Permission Granted");
        } else {
            Timber.d("MainActivity Post Notifications Permission Denied");
            int notifPermissionsDenied = perAppPreferences.getInt("post_notifications_permission_denied", 0);
            perAppPreferences.edit().putInt("post_notifications_permission_denied", notifPermissionsDenied + 1)
                .putBoolean("post_notifications_permission_denied_permanently", notifPermissionsDenied + 1 >= Constants.PostPermissions.maxNumberOfTimesPermissionsShouldBeShown).apply();

        }
    }
    
    /**
     * Runs on every resume. It opens LoginActivity in MIGRATION mode only while a migration has
     * been started but not finished, and only if the prompt has not been dismissed.
     */
    private void startMigrationIfNeeded() {
        boolean hasMigrated = perAppPreferences.getBoolean("has_already_been_updated", false);
        boolean hasDismissedPrompt = perAppPreferences.getBoolean("has_dismissed_prompt", false);
        boolean hasStartedMigration = perAppPreferences.getBoolean("has_started_migration", false);

        if (!hasMigrated && !hasDismissedPrompt && hasStartedMigration) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("loginType", LoginType.MIGRATION));
        }
    }

    /**
     * Counterpart of showSecurityPromptIfNeeded for when the required-lock-screen flag is on. If
     * no PIN timeout is stored, it shows the bottom sheet once and records that on the view model,
     * so later resumes do not show it again while the view model keeps the flag.
     */
    private void showCreatePinPromptIfNeeded() {
        if (!firebaseFlagChecker.isRequiredLockScreenEnabled()) {
            return;
        }

        boolean pinIsEnabled = perAppPreferences.contains("timeout_duration");
        if (pinIsEnabled) {
            return;
        }

        boolean hasAlreadyShownCreatePinPrompt = tabNavigationViewModel.getValue().getAlreadyShownCreatePinPrompt();
        if (!hasAlreadyShownCreatePinPrompt) {
            SecurityPromptBottomSheetFragment.Companion.show(
                getSupportFragmentManager(),
                DialogDestination.FULL,
                null
            );
            tabNavigationViewModel.getValue().setAlreadyShownCreatePinPrompt(true);
        }
    }

    /**
     * Runs as a task queued on the messages fragment. It returns null as the Kotlin Unit value.
     */
    private Unit applyMessageDraft(String draft) {
        pagerAdapter.getMessagesFragment().setNewMessageText(draft);
        return null;
    }

    /**
     * The Bolts continuation runs on the UI thread because onProcedureSubscriptionsLoaded touches
     * views. onSuccess skips it when the task faulted or was cancelled.
     */
    private void loadProcedureSubscriptions() {
        ProceduresRepository.Companion.getProcedureSubscriptions(getApplicationContext())
                .onSuccess(this::onProcedureSubscriptionsLoaded, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Maps the menu item to its pager page and returns true so the navigation bar marks the item
     * as selected.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        int tabIndex = UpdatedTabNavigationResource.getTabResourceForMenuItem(item.getItemId())
                                            .getPagerIndex();

        mainViewPager.setCurrentItem(tabIndex);

        return true;
    }

    private void updateMessageBadgeVisibility(Boolean visible) {
        if (messageCounterView != null) {
            messageCounterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updateMessageBadgeText(String numberOfMessages) {
        if (messageCounterView != null) {
            messageCounterView.setText(numberOfMessages);
        }
    }

    /**
     * A count of 0 hides the badge and cancels the checklist notification, and any other count
     * shows both. Nothing happens before onResume has found the counter view.
     */
    private void updateChecklistBadge(Integer tasks) {
        if (checklistCounterView != null) {
            checklistCounterView.setVisibility(tasks != 0 ? View.VISIBLE : View.GONE);
            updateChecklistNotification(tasks);
        }
    }

    private void updateChecklistBadgeText(String tasks) {
        if (checklistCounterView != null) {
            checklistCounterView.setText(tasks);
        }
    }

    /**
     * The value is ignored; rebuilding the options menu lets it pick up the current instructions
     * alert state.
     */
    private void onInstructionsAlertChanged(Boolean showAlert) {
        invalidateOptionsMenu();
    }

    private void onHideKeyboardRequested(Unit unit) {
        hideKeyboard();
    }

    /**
     * Removing the saved support-fragment state before super.onCreate stops the FragmentManager
     * from restoring the previous pager fragments. The new MainPagerAdapter then creates fresh
     * ones.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);

        // Setting the lifecycle owner lets LiveData bound in the layout update the views
        // automatically.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setBottomNavViewModel(tabNavigationViewModel.getValue());
        binding.setLifecycleOwner(this);

        bannerNotificationManager = new InAppBannerNotificationManager((TextView) findViewById(R.id.banner_notification));

        // we never want to go "up" in the back stack.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // Also sets up the bottom navigation, so it must run before the selectMenuItem call at the
        // end of onCreate.
        setupViewPager();
        Timber.d("MainActivity onCreate");

        // Registered here and unregistered in onDestroy, so procedure updates and foreground
        // events still arrive while the activity is paused.
        IntentFilter procedureSubscriptionReceiverFilter = new IntentFilter();
        procedureSubscriptionReceiverFilter.addAction(BroadcastAction.ProcedureSubscriptionsRefreshed.getAction());
        procedureSubscriptionReceiverFilter.addAction(BroadcastAction.ApplicationEnteredForeground.getAction());
        LocalBroadcastManager.getInstance(getApplicationContext())
                             .registerReceiver(procedureReceiver, procedureSubscriptionReceiverFilter);

        // Can show the procedure badge. Before onResume has inflated the badge view,
        // displayProcedureNotificationBadge finds no view and returns without doing anything.
        loadProcedureSubscriptions();

        // Shows the fitness-tracking dialog whenever the repository reports that passive tracking
        // was reverted.
        TrackingStateRepository.INSTANCE.getPassiveStateRevertedLiveData().observe(this, this::showFitMigrationDialog);
        showSecurityPromptIfNeeded();

        appRatingPrompt = new AppRatingPrompt(this);

        // Navigate to profile if user is coming from settings
        if (getIntent().getBooleanExtra(KEY_INTENT_FROM_SETTINGS, false)) {
            selectMenuItem(R.id.action_profile);
        }
    }

    /**
     * onStart runs each time the activity becomes visible, while unregistering happens only in
     * onDestroy. The check prevents a second register, which EventBus rejects with an exception.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The Health Connect flag chooses between the migration texts and the connection-error texts.
     * This callback shows the dialog itself, and the dialog can be cancelled.
     */
    private Unit buildFitMigrationDialog(AlertDialog.Builder builder) {
        int titleId = firebaseFlagChecker.isHealthConnectEnabled() ? R.string.google_fit_migration_header : R.string.google_fit_connection_error_header;
        int bodyId = firebaseFlagChecker.isHealthConnectEnabled() ? R.string.google_fit_migration_body : R.string.google_fit_connection_error_body;
        builder.setTitle(titleId);
        builder.setMessage(bodyId);
        builder.setPositiveButton(R.string.enable, this::enableHealthConnectMigration);
        builder.setNegativeButton(R.string.dismiss, this::dismissHealthConnectMigration);
        builder.setCancelable(true);
        builder.create();
        builder.show();
        return null;
    }

    /**
     * Logs the tap, then authenticates with Health Connect when its flag is on, or with Google Fit
     * otherwise, and finally dismisses the dialog.
     */
    private void enableHealthConnectMigration(DialogInterface dialog, int which) {
        eventLogger.logButtonClicked("enable_health_connect_migration", "",
            "enable", Collections.emptyMap(),
            "PROGRAM_USER-TAPPED_ENABLE_HEALTH_CONNECT_TO_CONTINUE_TRACKING");
        if (firebaseFlagChecker.isHealthConnectEnabled()) {
            new HealthConnectAuthenticator(this).authenticateSynchronously();
        } else {
            GoogleFitAuthenticator googleFitAuthenticator = new GoogleFitAuthenticator(this);
            googleFitAuthenticator.startAuthentication();
        }
        dialog.dismiss();
    }

    private void dismissHealthConnectMigration(DialogInterface dialog, int which) {
        eventLogger.logButtonClicked("enable_health_connect_migration", "",
            "dismiss", Collections.emptyMap(),
            "PROGRAM_USER-TAPPED_DISMISS_HEALTH_CONNECT_TO_CONTINUE_TRACKING");
        dialog.dismiss();
    }

    /**
     * A false value means tracking was not reverted, so no dialog is shown.
     */
    private void showFitMigrationDialog(Boolean passiveStateReverted) {
        if (!passiveStateReverted) {
            return;
        }
        DialogUtilsKt.alertDialog(this, this::buildFitMigrationDialog);
    }

    /**
     * Finishes and restarts the activity so that all flag-dependent setup in onCreate, such as
     * which settings screen to open and which migration texts to use, runs again with the new
     * remote config.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteConfigUpdatedEvent(BusEvent.RemoteConfigUpdatedEvent event) {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * The fragment is looked up by its tag; nothing happens if it is not currently attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissReorderWidgetsDialog(BusEvent.DismissReorderWidgetsDialog event) {
        ReorderWidgetsFragment fragment = (ReorderWidgetsFragment) getSupportFragmentManager().findFragmentByTag("ReorderWidgetsFragmentTag");
        if (fragment != null) {
            fragment.dismissDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("MainActivity onStop");
    }

    /**
     * Flushes the logger, then unregisters the procedure receiver. An IllegalArgumentException
     * from an unregistered receiver is only logged, so teardown always reaches super.onDestroy and
     * the EventBus unregister.
     */
    @Override
    protected void onDestroy() {
        LoggerConvenience.synchronize();
        try {
            LocalBroadcastManager.getInstance(getApplicationContext())
                .unregisterReceiver(procedureReceiver);
        } catch (IllegalArgumentException e) {
            LoggingUtil.log(3, "MainActivity:Exception caught in onDestroy" + "\n" + e.getMessage());
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The start methods use SINGLE_TOP, so a running instance receives new intents here. Replacing
     * the stored intent is what lets onResume, which reads getIntent, route the new push or deep
     * link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    /**
     * openSettings also finishes this activity, so settings replaces the main screen instead of
     * stacking on top of it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            profileLogger.logSettingsTapped();
            openSettings();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("MainActivity onPause");
        // Pairs with registerNotificationReceiver in onResume; push banners are shown only while
        // the activity is in the foreground.
        unregisterReceiver(pushReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The badges must be inflated before the two lookups below, or the counter fields stay
        // null.
        addNavigationBadges();
        messageCounterView = (TextView) findViewById(R.id.messageCounter);
        checklistCounterView = (TextView) findViewById(R.id.checklistCounter);

        registerNotificationReceiver();

        tabNavigationViewModel.getValue().getInstructionsAlert().observe(this, this::onInstructionsAlertChanged);

        Intent intent = getIntent();

        if (intent != null) {

            // The action is null when the intent has no extras, and an empty string when the
            // extras lack the key. Neither value matches the constants it is compared with.
            String action = intent.getExtras() != null ? intent.getExtras().getString(KEY_INTENT_EXTRA_ACTION, "") : null;
            if (KEY_INTENT_ACTION_PROGRAM_NOTIFICATION_INVOKE.equals(action)) {
                logProgramNotificationTap();
            }

            // The routing order matters: a valid deep link wins, then a push category, and only
            // without either is the reminder-alarm action handled. An unknown category string
            // resolves to null and is ignored.
            DeepLink deepLink = resolveDeepLink();
            if (deepLink.isValid()) {
                handleDeepLink(intent, deepLink);
            } else {
                String messagesPushCategory = intent.getStringExtra("push_category");
                if (messagesPushCategory != null) {
                    PushCategory category = PushCategory.resolve(messagesPushCategory);
                    if (category != null) {
                        handlePushCategory(intent, category);
                    }
                } else if (ReminderAlarmPushNotificationActivity.REMINDER_ALARM_ACTION.equals(action)) {
                    handleReminderAlarm(intent);
                }
            }
        }
        startMigrationIfNeeded();

        if (AndroidExtensionsKt.hasNetworkConnection()) {
            ProceduresRepository.Companion.initializeProcedureBadge(this);
        }
        // Re-syncs the view model with the page currently shown, since the pager keeps its
        // position across pauses.
        tabNavigationViewModel.getValue().onNewTabSelected(resolveTabResource(mainViewPager.getCurrentItem()));
        tabNavigationViewModel.getValue().updateMessageBadgeCount();
        // Pushes the current checklist count to the system notification even if the badge observer
        // has not fired yet.
        updateChecklistNotification(TabNavigationViewModel.getChecklistBadgeCount().getValue());
        showCreatePinPromptIfNeeded();

        // Shows a care-program snackbar only when an approval broadcast has set
        // careProgramToastPending; see showCareProgramToast.
        careProgramRequestViewModel.getValue().getRequestsNeedingSnackBarToast().observe(this, this::showCareProgramToast);

        checkNotificationPermission();
        checkAndShowAppRatingPrompt();
    }

    /**
     * Asks for the notification permission unless it is already granted or not needed, a permanent
     * denial has been recorded, or the activation flow already showed its own notification prompt
     * today.
     */
    private void checkNotificationPermission() {
        if(!shouldRequestNotificationPermission()) {
            return;
        }
        boolean firstRequestDenied = perAppPreferences.getBoolean("post_notifications_permission_denied_permanently", false);
        ActivationUiStateLocalStore activationUiStateLocalStore = KoinJavaComponent.get(ActivationUiStateLocalStore.class);

        boolean isActivationPromptShownToday =
            activationUiStateLocalStore.getUiState() != null
                &&
                activationUiStateLocalStore.getUiState().getNotificationPromptShownDate() != null
                &&
                LocalDate.now().isEqual(activationUiStateLocalStore.getUiState().getNotificationPromptShownDate());
        if (firstRequestDenied || isActivationPromptShownToday) return;
        requestNotificationPermissionIfNeeded();
    }

    /**
     * Runs for every emission of pending requests but acts only after an approval broadcast has
     * set the flag. It uses the first pending request. If the view model says the user has already
     * seen it, nothing is shown. Otherwise it shows the snackbar above the bottom navigation,
     * records the request id as seen and clears the flag.
     */
    private void showCareProgramToast(List<CareProgramRequest> pendingRequests) {
        Timber.d("inside showToast:%s", careProgramToastPending);

        if(!careProgramToastPending) {
            return;
        }

        String careProgramRequestId = String.valueOf(pendingRequests.get(0).getCareProgramId());
        boolean hasSeenThisToast = careProgramRequestViewModel.getValue().hasUserAlreadySeen(careProgramRequestId);
        Timber.d("inside hasSeenThisToast%s", hasSeenThisToast);

        if (hasSeenThisToast) {
            return;
        }

        WFCareProgramRequestSnackBarUtils wfCareProgramRequestSnackBarUtils = new WFCareProgramRequestSnackBarUtils();
        wfCareProgramRequestSnackBarUtils.createAndShowSnackBar(this, binding.mainRootLayout, binding.bottomNavigation, pendingRequests.get(0));
        careProgramRequestViewModel.getValue().setUserHasSeenToast(pendingRequests.get(0).getId());
        careProgramToastPending = false;
    }

    /**
     * Shows the procedure badge when the first subscription has no discharge date. In every other
     * case it leaves the badge as it is. It returns null because the Bolts continuation needs a
     * value.
     */
    private Object onProcedureSubscriptionsLoaded(Task<List<ProcedureSubscription>> task) throws Exception {
        if (task.getResult() != null && task.getResult().size() > 0 && task.getResult().get(0).getDischargeDate() == null) {
            displayProcedureNotificationBadge(true);
        }
        return null;
    }

    /**
     * The settings-reorg flag chooses the settings screen. Finishing here means returning from
     * settings relaunches this activity, where KEY_INTENT_FROM_SETTINGS can select the profile
     * tab.
     */
    private void openSettings() {
        if(firebaseFlagChecker.isSettingsReorgEnabled()){
            startActivity(new Intent(this, WFComposeSettingsActivity.class));
        } else {
            startActivity(new Intent(this, WellframeSettingsActivity.class));
        }
        finish();
    }

    /**
     * The actions are push-category ids. Registering as not exported limits the receiver to
     * broadcasts from this app. Of the categories handled in handlePushCategory, TASKS and
     * CAREGIVER_APPROVED have no banner here.
     */
    private void registerNotificationReceiver() {
        Timber.d("inside registerNotificationReceiver");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PushCategory.MEDICATIONS.getId());
        intentFilter.addAction(PushCategory.INSTRUCTIONS.getId());
        intentFilter.addAction(PushCategory.BASIC_REMINDERS.getId());
        intentFilter.addAction(PushCategory.MESSAGES.getId());
        intentFilter.addAction(PushCategory.CARE_PROGRAM_REQUEST_APPROVED.getId());
        intentFilter.addAction(PushCategory.CARE_PROGRAM_REQUEST_DECLINED.getId());

        pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PushCategory.MEDICATIONS.getId().equals(intent.getAction())) {
                    showMedicationsBanner();
                } else if (PushCategory.INSTRUCTIONS.getId().equals(intent.getAction())) {
                    // The instructions badge flag is persisted, and setting the alert LiveData
                    // triggers onInstructionsAlertChanged, which rebuilds the options menu.
                    perAppPreferences.edit().putBoolean("show_instructions_badge_above", true).apply();
                    tabNavigationViewModel.getValue().getInstructionsAlert().setValue(true);
                    showInstructionsBanner();
                } else if (PushCategory.BASIC_REMINDERS.getId().equals(intent.getAction())) {
                    showRemindersBanner();
                } else if (PushCategory.MESSAGES.getId().equals(intent.getAction())) {
                    tabNavigationViewModel.getValue().updateMessageBadgeCount();
                    showNewMessageBanner();
                } else if (PushCategory.CARE_PROGRAM_REQUEST_APPROVED.getId().equals(intent.getAction())) {
                    // Passing false marks the call as coming from a live broadcast rather than a
                    // tapped notification, which changes what the two care-program handlers do.
                    showCareProgramApprovedNotification(false);
                } else if (PushCategory.CARE_PROGRAM_REQUEST_DECLINED.getId().equals(intent.getAction())) {
                    showCareProgramDeclinedNotification(false);
                }
            }
        };

        ContextCompat.registerReceiver(this, pushReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Logs the tap with the program user's id and the id of the first locally stored procedure
     * subscription. Any exception, for example from an empty subscription list, is caught and
     * logged, so routing in onResume continues.
     */
    private void logProgramNotificationTap() {
        if (this.programUserRepository.getProgramUser() != null) {
            try {
                String programUserId = this.programUserRepository.getProgramUser().getId().toString();
                ProcedureSubscription currentSubscription =
                    ProcedureSubscriptionsLocalDataSource.Companion.get(this).get(0);
                Map<String, String> params = new HashMap<>();
                params.put(PROGRAM_SUBSCRIPTION_ID_LOG_NAME, currentSubscription.getId()
                    .toString());
                params.put(PROGRAM_USER_ID_LOG_NAME, programUserId);
                eventLogger.logUiEvent(IN_APP_NOTIFICATION_SCREEN, "",
                    PROGRAM_NOTIFICATION_TAP_EVENT, NOTIFICATION_ORIGIN, params);
            } catch (Exception e) {
                LoggingUtil.log(ERROR_LOG_LEVEL, "Exception thrown in logProgramNotificationEntry");
            }
        }
    }

    /**
     * Maps the category of a tapped push to a tab or screen. An approved care-program request from
     * a notification leads to no navigation. The extra is removed afterwards so the next onResume
     * does not route the same push again.
     */
    private void handlePushCategory(Intent intent, PushCategory pushCategory) {
        Timber.d("inside handleAndClearPush");
        switch (pushCategory) {
            case MEDICATIONS:
                openMedicationsTab();
                break;
            case MESSAGES:
                selectChatTab();
                break;
            case INSTRUCTIONS:
                openInstructions();
                break;
            case BASIC_REMINDERS:
                openRemindersTab();
                break;
            case TASKS:
                selectChecklistTab();
                break;
            case CAREGIVER_APPROVED:
                SplashActivity.start(this, false);
                break;
            case CARE_PROGRAM_REQUEST_APPROVED:
                showCareProgramApprovedNotification(true);
                break;
            case CARE_PROGRAM_REQUEST_DECLINED:
                eventLogger.logNonUiEvent("PROGRAM_USER-TAPPED_DECLINED_PUSH");
                showCareProgramDeclinedNotification(true);
                break;
        }

        intent.removeExtra("push_category");
    }

    /**
     * Medications and reminders both live on the profile tab, so both of these methods select it.
     */
    private void openMedicationsTab() {
        openProfileTab();
    }

    /**
     * A tapped approval notification does nothing here. A live broadcast sets the pending flag
     * before the fetches, so that when the refreshed requests reach showCareProgramToast, the
     * snackbar is allowed to show.
     */
    private void showCareProgramApprovedNotification(boolean fromNotification) {
        Timber.d("inside showCareProgramRequestApprovedNotification");
        if (fromNotification) {
            return;
        }

        careProgramToastPending = true;
        
        careProgramRequestViewModel.getValue().setApprovalTriggerValue(true);
        careProgramRequestViewModel.getValue().fetchCareProgramsRequestAndSaveToDB();
        careProgramRequestViewModel.getValue().fetchCareProgramsAndSaveToDB();
    }

    /**
     * Removing the action extra stops later resumes from reopening the checklist for the same
     * alarm.
     */
    private void handleReminderAlarm(Intent intent) {
        intent.removeExtra(KEY_INTENT_EXTRA_ACTION);
        selectChecklistTab();
    }

    /**
     * A tapped decline notification opens the chat tab. A live broadcast refreshes the
     * care-program data and shows the snackbar with no specific request.
     */
    private void showCareProgramDeclinedNotification(boolean fromNotification) {
        Timber.d("inside showCareProgramRequestDeclinedNotification");

        if (fromNotification) {
            selectChatTab();
        } else {
            careProgramRequestViewModel.getValue().fetchCareProgramsRequestAndSaveToDB();
            careProgramRequestViewModel.getValue().fetchCareProgramsAndSaveToDB();
            WFCareProgramRequestSnackBarUtils wfCareProgramRequestSnackBarUtils = new WFCareProgramRequestSnackBarUtils();
            wfCareProgramRequestSnackBarUtils.createAndShowSnackBar(this, binding.mainRootLayout, binding.bottomNavigation, null);
        }
    }

    /**
     * The resources tab is matched by its pager index first; any other index goes through
     * UpdatedTabNavigationResource.getTabFromIndex.
     */
    private UpdatedTabNavigationResource resolveTabResource(int index) {
        UpdatedTabNavigationResource resourcesTab = null;
        if (index == UpdatedTabNavigationResource.NEW_TAB_RESOURCES.getPagerIndex()){
            resourcesTab = UpdatedTabNavigationResource.NEW_TAB_RESOURCES;
        }
        if (resourcesTab != null) {
            return resourcesTab;
        } else {
            return UpdatedTabNavigationResource.getTabFromIndex(index);
        }
    }

    private void selectChecklistTab() {
        selectMenuItem(R.id.action_checklist);
    }

    /**
     * Selecting the item fires onBottomNavItemSelected, which moves the pager, which in turn
     * updates the view model through the page-change listener.
     */
    private void selectMenuItem(int menuItemId) {
        bottomNavigation.setSelectedItemId(menuItemId);
    }

    public void selectProfileTab() {
        selectMenuItem(R.id.action_profile);
    }

    private void openProfileTab() {
        selectMenuItem(R.id.action_profile);
    }

    private void openRemindersTab() {
        openProfileTab();
    }

    private void selectChatTab() {
        selectMenuItem(R.id.action_chat);
    }

    private void selectResourcesTab() {
        selectMenuItem(R.id.action_resources);
    }

    /**
     * The draft is queued on the messages fragment so it is applied only once that fragment's view
     * is ready; the fragment may not be visible yet when the tab switch happens.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private void prefillMessageFromDeepLink(DeepLink deepLink) {
        String messageText = deepLink.getParameter(DeepLink.Parameter.MESSAGE_TEXT);
        pagerAdapter.getMessagesFragment().addOnViewReadyTasks(() -> applyMessageDraft(messageText));
    }

    private void openMessagesWithDeepLink(DeepLink deepLink) {
        selectChatTab();
        prefillMessageFromDeepLink(deepLink);
    }

    /**
     * The deep link is stored on the shared view model before the progress tab is selected, so
     * that tab can read it once it is shown.
     */
    private void openProcedureDates(DeepLink deepLink) {
        tabNavigationViewModel.getValue().setPendingDeepLink(deepLink);
        selectMenuItem(R.id.action_progress);
    }

    /**
     * Creates the low-importance "Tasks" channel with badges enabled; repeating the call with the
     * same id only updates the existing channel. Notification id 4000 is reused, so each call
     * replaces or cancels the same notification. setNumber carries the task count to the launcher
     * badge, and VISIBILITY_SECRET keeps the notification off the lock screen.
     */
    private void updateChecklistNotification(int taskCount) {
        String channelName = "Tasks";

        NotificationChannel channel = new NotificationChannel(
                notificationChannelId,
                channelName,
                NotificationManager.IMPORTANCE_MIN
        );
        channel.setShowBadge(true);

        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(channel);

        if (taskCount == 0) {
            manager.cancel(4000);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // Tapping the notification reopens MainActivity. FLAG_IMMUTABLE is required when
            // targeting Android 12 or newer.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);


            Notification notification = new NotificationCompat.Builder(this, notificationChannelId)
                    .setContentTitle(getString(R.string.checklist_notification_title))
                    .setContentIntent(pendingIntent)
                    .setNumber(taskCount)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                    .setSmallIcon(R.drawable.ic_notification_wellframe)
                    .build();

            manager.notify(4000, notification);
        }
    }
  
    /**
     * The click handler is set after the banner is shown and replaces the previous one, so tapping
     * the banner follows whichever banner was shown most recently.
     */
    private void showNewMessageBanner() {
        showBannerNotification("Your care team has sent you a new message.");
        bannerNotificationManager.setOnNotificationClick(this::onMessagesBannerClicked);
    }

    private void onMessagesBannerClicked(View view) {
        selectChatTab();
    }

    private void showInstructionsBanner() {
        showBannerNotification(R.string.dialog_message_care_team_added_patient_instructions);
        bannerNotificationManager.setOnNotificationClick(this::onInstructionsBannerClicked);
    }

    /**
     * Switches to the chat tab first, so that this is where the user lands when returning from
     * InstructionsActivity. It also clears the persisted instructions badge flag.
     */
    private void openInstructions() {
        selectChatTab();
        perAppPreferences.edit().putBoolean("show_instructions_badge_above", false).apply();
        startActivity(new Intent(this, InstructionsActivity.class));
    }

    private void onInstructionsBannerClicked(View view) {
        openInstructions();
    }

    private void showMedicationsBanner() {
        showBannerNotification(R.string.dialog_message_care_team_added_medications);
        bannerNotificationManager.setOnNotificationClick(this::onMedicationsBannerClicked);
    }

    private void onMedicationsBannerClicked(View view) {
        openMedicationsTab();
    }

    private void showRemindersBanner() {
        showBannerNotification(R.string.dialog_message_care_team_updated_reminders);
        bannerNotificationManager.setOnNotificationClick(this::onRemindersBannerClicked);
    }

    /**
     * The badge view exists only after addNavigationBadges has added it to the second tab; before
     * that, the call does nothing.
     */
    public void displayProcedureNotificationBadge(boolean val) {
        ImageView notificationBadgeImage = (ImageView) findViewById(R.id.notificationBadge);
        if (notificationBadgeImage == null) {
            return;
        }
        if (!val) {
            notificationBadgeImage.setVisibility(View.GONE);
        } else {
            notificationBadgeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Initialized as a field so it already exists when onCreate registers it. A hideBadge extra
     * always hides the badge. With a subscription, the badge shows if the procedure screen has not
     * been viewed or if both dates are missing, and is hidden otherwise. Without a subscription,
     * it is hidden. For example, a viewed screen with a procedure date set hides the badge.
     */
    private final BroadcastReceiver procedureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (BroadcastAction.ProcedureSubscriptionsRefreshed.getAction().equals(intent.getAction())) {
                ProcedureSubscription procedureSubscription = intent.getParcelableExtra(ProcedureSubscriptionExtraKey.parcel.name());
                boolean hideBadge = intent.getBooleanExtra(ProcedureSubscriptionExtraKey.hideBadge.name(), false);
                if (hideBadge) {
                    displayProcedureNotificationBadge(false);
                } else if (procedureSubscription != null) {
                    boolean procedureScreenViewed = false;
                    try {
                        // Any failure reading the per-user preferences leaves
                        // procedureScreenViewed false, which shows the badge.
                        SharedPreferences sharedPreferences = (SharedPreferences) KoinUtilKt.getUserSessionScope()
                            .get(JvmClassMappingKt.getKotlinClass(SharedPreferences.class),
                                QualifierKt.named("PER_USER_PREFERENCES"), null);
                        procedureScreenViewed = SharedPreferenceExtKt.getBooleanPref(
                            sharedPreferences, "procedure screen viewed", false);
                    } catch (Exception ignored) {
                    }
                    if (!procedureScreenViewed) {
                        displayProcedureNotificationBadge(true);
                    } else if (procedureSubscription.getProcedureDate() == null && procedureSubscription.getDischargeDate() == null){
                        displayProcedureNotificationBadge(true);
                    } else if (procedureSubscription.getProcedureDate() != null || procedureSubscription.getDischargeDate() != null) {
                        displayProcedureNotificationBadge(false);
                    }
                } else {
                    displayProcedureNotificationBadge(false);
                }
            } else if (BroadcastAction.ApplicationEnteredForeground.getAction().equals(intent.getAction())) {
                // Reloads the subscriptions whenever the app returns to the foreground, so the
                // badge reflects server changes.
                loadProcedureSubscriptions();
            }
        }
    };

    // Handle deeplink either from delayed link or push directly
    private DeepLink resolveDeepLink() {
        // The intent data is tried first. The stored delayed link is used only when that data does
        // not give a valid DeepLink, and it is not removed here; handleDeepLink removes it after
        // routing.
        Intent intent = getIntent();
        Uri uri = intent.getData();

        DeepLink deepLink = new DeepLink(uri);

        if (deepLink.isValid()) {
            return deepLink;
        }

        // if local URL is not consumed, try to get from the shared preference which will contain
        // delayed links. And then log that the delayed link has been opened.
        String unconsumedDeepLink = SharedPreferenceExtKt.getStringPref(perAppPreferences, "deep_link_navigation", null);
        if (unconsumedDeepLink != null) {
            Map<String, String> params = Collections.singletonMap(
                "destination", DeepLinkRouterActivity.Companion.destinationNameForLogging(unconsumedDeepLink)
            );
            eventLogger.logNonUiEvent("opened_delayed_link", params);
            Uri deepLinkUri = Uri.parse(unconsumedDeepLink);
            return new DeepLink(deepLinkUri);
        }
        return deepLink;

    }

    /**
     * Each deep-link type goes to a tab or starts an activity, and unmatched types fall back to
     * the checklist tab. A null type skips routing but still runs the cleanup below.
     */
    private void handleDeepLink(@NotNull Intent intent, @NotNull DeepLink deepLink) {
        if (deepLink.getType() != null) {
            switch (deepLink.getType()) {
                case PROFILE:
                    selectProfileTab();
                    break;
                case PROCEDURE_DATES:
                    openProcedureDates(deepLink);
                    break;
                case MESSAGES:
                    selectChatTab();
                    break;
                case MESSAGES_NEW:
                    openMessagesWithDeepLink(deepLink);
                    break;
                case LIBRARY:
                    selectResourcesTab();
                    break;
                case INSTRUCTIONS:
                    openInstructions();
                    break;
                case MEDICATIONS:
                    openMedicationsTab();
                    break;
                case MEDICATIONS_NEW:
                    openMedicationsTab();
                    // Opens the profile tab underneath, then starts scheduling a new, empty
                    // medication reminder on top of it.
                    startActivity(ReminderSchedulingActivity.getStartingIntent(this, new MedicationReminder()));
                    break;
                case ARTICLE:
                    startActivity(new Intent(this, ArticleActivity.class).setData(deepLink.getUri()));
                    break;
                case ARTICLE_SEARCH:
                    startActivity(new Intent(this, ArticleSearchActivity.class));
                    break;
                case CENTRAL_AUTH_MIGRATION:
                    startActivity(new Intent(this, LoginActivity.class).putExtra("loginType", LoginType.MIGRATION));
                    break;
                case CREATE_REMINDERS:
                    Uri receivedValue = deepLink.getUri();
                    showCreateRemindersDialog(receivedValue);
                    break;
                default:
                    selectChecklistTab();
            }
        }

        // unset the data on the intent so we don't continually update
        intent.setData(null);

        // Any stored delayed link is logged together with the URL that was just routed, and then
        // removed, so later resumes do not route it again.
        String unconsumedDeepLink = SharedPreferenceExtKt.getStringPref(perAppPreferences, "deep_link_navigation", null);

        if (unconsumedDeepLink != null) {
            String deepLinkUrl = deepLink.getUri().toString();
            Map<String, String> params = new HashMap<String, String>() {{
                    put("deeplink", deepLinkUrl);
                    put(
                        "destination",
                        DeepLinkRouterActivity.Companion.destinationNameForLogging(deepLinkUrl)
                    );
                }};
            eventLogger.logNonUiEvent("navigate_to_destination", params);
            SharedPreferenceExtKt.removePref(perAppPreferences, "deep_link_navigation");
        }
    }

    /**
     * Builds a new dialog only when none exists or the previous one is no longer showing, so
     * repeated resumes do not stack dialogs.
     */
    private void showCreateRemindersDialog(Uri uri) {
        if (deepLinkDialog == null || !deepLinkDialog.isShowing()) {
            deepLinkDialog = DialogUtilsKt.alertDialog(this, builder -> buildDeepLinkDialog(uri, builder));
        }
    }

    /**
     * This callback shows the dialog itself. "Yes" builds a basic reminder from the deep-link URI
     * and opens scheduling; "Cancel" just dismisses the dialog.
     */
    private Unit buildDeepLinkDialog(Uri uri, AlertDialog.Builder builder) {
        builder.setTitle(R.string.deeplink_title);
        builder.setMessage(R.string.deeplink_body);
        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            startReminderScheduling(uri, dialog, which);
        });
        builder.setNegativeButton(R.string.cancel, MainActivity::dismissDeepLinkDialog);
        builder.create();
        builder.show();
        return null;
    }

    private void startReminderScheduling(Uri uri, DialogInterface dialog, int which) {
        startActivity(ReminderSchedulingActivity.getStartingIntent(
            this, PatientReminderUtil.getBasicReminder(uri))
        );
        dialog.dismiss();
    }

    private static void dismissDeepLinkDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The option argument is ignored; AlertDialog dismisses itself after a button's listener has
     * run.
     */
    private void openSecuritySettings(DialogInterface dialog, int option) {
        Intent securitySettingsIntent = new Intent(this, SecuritySettingsActivity.class);
        startActivity(securitySettingsIntent);
    }

    private void onRemindersBannerClicked(View view) {
        openRemindersTab();
    }

    /**
     * The first child of BottomNavigationView is its internal menu view, hence the RestrictedApi
     * suppression. If the checklist counter is already present, the method returns, so it runs
     * once per view even though it is called on every resume. Children 0, 1 and 2 receive the
     * checklist badge, the procedure badge and the message counter, which ties the badges to the
     * menu order.
     */
    @SuppressLint("RestrictedApi")
    private void addNavigationBadges() {
        //Accessing bottom navigation menu
        BottomNavigationMenuView bottomNavigationMenuView =
                (BottomNavigationMenuView) bottomNavigation.getChildAt(0);

        if (bottomNavigationMenuView == null || bottomNavigationMenuView.findViewById(R.id.checklistCounter) != null) {
            return;
        }
        BottomNavigationItemView checklistTab = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(0);
        View checklistBadgeLayout = LayoutInflater.from(this)
                .inflate(R.layout.view_checklist_badge, bottomNavigationMenuView, false);
        if (checklistBadgeLayout == null) {
            return;
        }
        checklistTab.addView(checklistBadgeLayout);

        BottomNavigationItemView procedureTab = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
        View notificationBadgeLayout = LayoutInflater.from(this)
                .inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false);
        if (notificationBadgeLayout == null) {
            return;
        }
        procedureTab.addView(notificationBadgeLayout);

        BottomNavigationItemView chatTab = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(2);
        View messageCounterLayout = LayoutInflater.from(this)
                .inflate(R.layout.view_message_counter, bottomNavigationMenuView, false);
        if (messageCounterLayout == null) {
            return;
        }
        chatTab.addView(messageCounterLayout);
    }

    private void setupBottomNavigation() {
        bottomNavigation = binding.bottomNavigation;

        // Clearing first means the menu is replaced rather than extended when this method runs.
        bottomNavigation.getMenu().clear();
        bottomNavigation.inflateMenu(R.menu.navigation_new);

        bottomNavigation.setOnItemSelectedListener(this::onBottomNavItemSelected);

        tabNavigationViewModel.getValue().getMessagesBadgeVisible().observe(this, this::updateMessageBadgeVisibility);
        tabNavigationViewModel.getValue().getMessagesBadgeText().observe(this, this::updateMessageBadgeText);
        // The checklist badge LiveData are static on TabNavigationViewModel, unlike the
        // instance-level message badges.
        TabNavigationViewModel.getChecklistBadgeCount().observe(this, this::updateChecklistBadge);
        TabNavigationViewModel.getChecklistBadgeText().observe(this, this::updateChecklistBadgeText);
    }

    private void setupViewPager() {
        setupBottomNavigation();

        mainViewPager = (ViewPager) findViewById(R.id.mainContent);
        // Keeps up to four pages on each side alive, so switching tabs does not recreate their
        // fragments.
        mainViewPager.setOffscreenPageLimit(4);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainViewPager.setAdapter(pagerAdapter);
        // Keeps the view model's selected tab in sync when the user swipes between pages as well
        // as when they tap the navigation bar.
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabNavigationViewModel.getValue().onNewTabSelected(resolveTabResource(position));
            }
        });

        tabNavigationViewModel.getValue().getUpdatedActionBarTitle().observe(this, this::setCustomActionBarTitle);
        tabNavigationViewModel.getValue().getHideKeyboardAction().observe(this, this::onHideKeyboardRequested);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running instance, whose onNewIntent then replaces the
     * intent that onResume routes.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Like start, and carries a tapped push's category on to the routing in onResume.
     */
    public static void start(Context context, String pushCategory) {
        Intent intent = new Intent(context, MainActivity.class);
        // Read as "push_category" in onResume and removed again in handlePushCategory once it has
        // been routed.
        intent.putExtra("push_category", pushCategory);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * CLEAR_TASK with NEW_TASK empties the current task and starts MainActivity as its only
     * activity, so Back leaves the app.
     */
    public static void startWithoutHistory(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
