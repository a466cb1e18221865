/*
 * Turns exceptions into user-facing dialogs. Callers get the shared instance from get() and pass
 * it an exception. Every exception is logged first. HTTP exceptions go through handleHttpError,
 * which picks a reaction by status code, and any other exception shows the generic error dialog. A
 * 404 loads the program user's hospital in the background and then, on the UI thread, opens a
 * full-screen eligibility dialog whose contact link depends on the hospital's contact type. Taps
 * in that dialog are reported to the error screen logger, the analytics log, or both.
 */
package com.valtarel.me.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import bolts.Task;

import com.valtarel.me.R;
import com.valtarel.me.event.ErrorScreenLoggerFacade;
import com.valtarel.me.logger.AnalyticsKt;
import com.valtarel.me.logger.MobileEventLogger;
import com.valtarel.me.login.AccessDeniedActivity;
import com.valtarel.me.model.ContactLinkType;
import com.valtarel.me.model.Hospital;
import com.valtarel.me.signup.models.OnboardingFor;
import com.valtarel.me.signup.onboardingHelp.bottomSheet.OnboardingHelpBottomSheetActivity;
import com.valtarel.me.user.ProgramUserController;

import java.util.List;

import kotlin.Unit;

import retrofit2.HttpException;

public class ErrorDisplayUtil {

    /**
     * Created on the first call to get() and reused afterwards.
     */
    private static ErrorDisplayUtil instance;

    /**
     * Records the eligibility dialog being opened and closed, and taps on its contact link.
     */
    private final ErrorScreenLoggerFacade errorScreenLogger = new ErrorScreenLoggerFacade(new MobileEventLogger());

    /**
     * Always returns null, the only value of Void.
     */
    public Void logAndDisplayDefaultErrorDialog(Exception exception, Context context,
                                                @Nullable OnboardingFor onboardingFor) {
        LoggingUtil.logException(exception);

        if (exception instanceof HttpException) {
            handleRetrofitError((HttpException) exception, context, onboardingFor);
        } else {
            showDefaultErrorDialog(context);
        }

        return null;
    }

    public void showDefaultErrorDialog(Context context) {
        showErrorDialog(context, R.string.error_dialog_title, R.string.error_dialog_message);
    }

    public void showDefaultNoNetworkDialog(Context context) {
        showErrorDialog(context, R.string.common_error_no_network, R.string.error_loading_body);
    }

    protected void showErrorDialog(Context context, @StringRes int title, @StringRes int message) {
        // The lambda receives the builder from DialogUtilsKt.alertDialog. It sets the title, the
        // message and an OK button that dismisses the dialog, then shows it.
        DialogUtilsKt.alertDialog(context, builder -> configureTitledDialog(title, message, builder));
    }

    public void showDefaultErrorDialog(Context context, DialogInterface.OnClickListener okListener) {
        showErrorDialog(context, R.string.error_dialog_title, R.string.error_dialog_message, okListener);
    }

    public void showDefaultNoNetworkDialog(Context context, DialogInterface.OnClickListener okListener) {
        showErrorDialog(context, R.string.common_error_no_network, R.string.error_loading_body, okListener);
    }

    protected void showErrorDialog(final Context context, @StringRes final int title, @StringRes final int message,
                                   final DialogInterface.OnClickListener okListener) {
        // Same as the three-argument version, but the OK button runs okListener instead of only
        // dismissing.
        DialogUtilsKt.alertDialog(context, builder -> configureTitledDialogWithListener(title, message, okListener, builder));
    }

    public void showErrorDialog(Context context, String message) {
        // Shows message exactly as given, with no title; handleHttpError uses it for 422
        // responses.
        DialogUtilsKt.alertDialog(context, builder -> configureMessageDialog(message, builder));
    }

    /**
     * okListener is used only for non-HTTP exceptions; HTTP errors go through handleHttpError
     * exactly as in the other overload.
     */
    public Void logAndDisplayDefaultErrorDialog(Exception exception, Context context,
                                                @Nullable OnboardingFor onboardingFor,
                                                DialogInterface.OnClickListener okListener) {
        LoggingUtil.logException(exception);

        if (exception instanceof HttpException) {
            handleRetrofitError((HttpException) exception, context, onboardingFor);
        } else {
            showDefaultErrorDialog(context, okListener);
        }

        return null;
    }

    /**
     * Returns null as Unit because the builder callback is typed with a Kotlin Unit result.
     */
    private static Unit configureTitledDialog(int title, int message, AlertDialog.Builder builder) {
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_dialog_ok, ErrorDisplayUtil::dismissOnPositiveClick);
        builder.create();
        builder.show();
        return null;
    }

    private static Unit configureTitledDialogWithListener(int title, int message,
                                                          DialogInterface.OnClickListener okListener,
                                                          AlertDialog.Builder builder) {
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_dialog_ok, okListener);
        builder.create();
        builder.show();
        return null;
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Untitled variant whose OK button only dismisses the dialog.
     */
    private static Unit configureMessageDialog(String message, AlertDialog.Builder builder) {
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_dialog_ok, (ErrorDisplayUtil::dismissDialog));
        builder.create();
        builder.show();
        return null;
    }

    private void showContactEmailDialog(Context context, Hospital hospital) {
        // Inflated without a parent because the dialog supplies the window. The body text fills
        // the hospital contact link into the format placeholder of a string resource.
        final View contactDialogView = LayoutInflater.from(context).inflate(R.layout.contact_email_dialog, null);

        AlertDialog alertDialog = DialogUtilsKt.alertDialog(context, builder -> configureViewDialog(contactDialogView, builder));

        TextView body = alertDialog.findViewById(R.id.body);
        body.setText(String.format(context.getResources()
                .getString(R.string.eligibility_contact_email_instructions), hospital.getContactLink()));
        Button closeButton = alertDialog.findViewById(R.id.button_ok);
        closeButton.setOnClickListener(view -> {
            dismissAlertDialog(alertDialog, view);
        });
    }

    private Void showEligibilityFailedDialog(final Context context, final Hospital hospital,
                                             @Nullable OnboardingFor onboardingFor) {
        // Logs the screen opening to the error screen logger, and an appear event to analytics
        // under the screen-name prefix.
        errorScreenLogger.logScreenOpened();

        String actualScreenName = context.getString(R.string.eligibility_no_match_screen_prefix);
        AnalyticsKt.log(actualScreenName, context.getString(R.string.appear), false);

        // A plain Dialog without a title, sized to fill the screen, hosts the
        // check_eligibility_failed layout.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_eligibility_failed);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        TextView contactLinkText = (TextView) dialog.findViewById(R.id.contactLink);

        // Only PHONE, LINK and EMAIL show a contact link, and only when the link is non-empty. Any
        // other type, including null, hides it; INVISIBLE keeps its layout space.
        if (hospital.getContactLinkType() == ContactLinkType.PHONE) {
            final String contactNumber = hospital.getContactLink();
            if (contactNumber == null || contactNumber.length() == 0) {
                contactLinkText.setVisibility(View.INVISIBLE);
            } else {
                // The tel: anchor makes the text render as a link. Tapping it logs the tap and
                // opens the dialer with the number.
                contactLinkText.setText(Html.fromHtml("<a href=\"tel:"
                        + contactNumber + "\">"
                        + context.getResources().getString(R.string.eligibility_contact_link) + "</a>",
                        Html.FROM_HTML_MODE_LEGACY));
                contactLinkText.setOnClickListener(view -> onPhoneContactTapped(actualScreenName, context, contactNumber, view));
            }
        } else if (hospital.getContactLinkType() == ContactLinkType.LINK) {
            if (hospital.getContactLink() == null || hospital.getContactLink().isEmpty()) {
                contactLinkText.setVisibility(View.INVISIBLE);
            } else {
                contactLinkText.setText(Html.fromHtml("<a href=\""
                        + hospital.getContactLink() + "\">"
                        + context.getResources().getString(R.string.eligibility_contact_link) + "</a>",
                        Html.FROM_HTML_MODE_LEGACY));
                // Tapping logs the tap, then opens the stored link with ACTION_VIEW.
                contactLinkText.setOnClickListener(view -> {
                    onLinkContactTapped(view);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hospital.getContactLink())));
                });
            }
        } else if (hospital.getContactLinkType() == ContactLinkType.EMAIL) {
            if (hospital.getContactLink() == null || hospital.getContactLink().length() == 0) {
                contactLinkText.setVisibility(View.INVISIBLE);
            } else {
                // For EMAIL the text is only underlined; the address itself is not shown in this
                // dialog.
                contactLinkText.setText(Html.fromHtml("<u>"
                        + context.getResources().getString(R.string.eligibility_contact_link)
                        + "</u>", Html.FROM_HTML_MODE_LEGACY));
                // If an email account is set up, tapping opens a send chooser addressed to the
                // link. Otherwise it opens a second dialog that spells out the address.
                if (Util.isEmailConfiguredOnPhone(context.getApplicationContext())) {
                    contactLinkText.setOnClickListener(view -> onEmailIntentTapped(hospital, context, view));
                } else {
                    contactLinkText.setOnClickListener(view -> onEmailContactTapped(context, hospital, view));
                }
            }
        } else {
            contactLinkText.setVisibility(View.INVISIBLE);
        }

        Button closeButton = (Button) dialog.findViewById(R.id.button_finish);
        // Logs the close to both loggers under the try again label, then dismisses the dialog.
        closeButton.setOnClickListener(view -> onTryAgainTapped(actualScreenName, context, dialog, view));

        Button needHelpButton = (Button) dialog.findViewById(R.id.button_need_help);
        // Logs the tap, then opens the onboarding help sheet with a source label chosen from
        // onboardingFor.
        needHelpButton.setOnClickListener(view -> onNeedHelpTapped(actualScreenName, context, onboardingFor, view));

        dialog.show();
        return null;
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ErrorDisplayUtil get() {
        if (instance == null) {
            instance = new ErrorDisplayUtil();
        }
        return instance;
    }

    private static Unit configureViewDialog(View contactDialogView, AlertDialog.Builder builder) {
        builder.setView(contactDialogView);
        builder.show();
        return null;
    }

    private static void dismissAlertDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    /**
     * Attached with continueWith, so it runs whether the hospital chain succeeded, failed or was
     * cancelled. Cancellation is not a fault, so a cancelled chain ends without a log.
     */
    private static Void logTaskError(Task<Void> task) throws Exception {
        // Handles errors of the hospital lookup and the dialog shown after it.
        if (task.isFaulted()) {
            // If there was an error, log it
            LoggingUtil.logException(task.getError());
        }

        return null;
    }

    private void onEmailContactTapped(Context context, Hospital hospital, View view) {
        errorScreenLogger.logContactLinkTapped();
        showContactEmailDialog(context, hospital);
    }

    private void onTryAgainTapped(String actualScreenName, Context context, Dialog dialog, View view) {
        errorScreenLogger.logScreenClosed();
        AnalyticsKt.log(actualScreenName, String.format(context.getString(R.string.tap_placeholder),
                context.getString(R.string.try_again_tapped)), false);
        AnalyticsKt.log(actualScreenName, context.getString(R.string.disappear), true);
        dialog.dismiss();
    }

    private static void onNeedHelpTapped(String actualScreenName, Context context,
                                         OnboardingFor onboardingFor, View view) {
        AnalyticsKt.log(actualScreenName, String.format(context
                .getString(R.string.tap_placeholder), context.getString(R.string.need_help)), false);
        OnboardingHelpBottomSheetActivity.start(context,
                onboardingFor == OnboardingFor.SOMEONE_ELSE ? "cannot find match: caregiver"
                        : "cannot find match: self");
    }

    private void onPhoneContactTapped(String actualScreenName, Context context,
                                      String phoneNumber, View view) {
        errorScreenLogger.logContactLinkTapped();
        AnalyticsKt.log(actualScreenName, String.format(context.getString(R.string.tap_placeholder),
                context.getString(R.string.phone_call)), false);
        // ACTION_DIAL only fills in the number; the user still has to start the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    private void onLinkContactTapped(View view) {
        errorScreenLogger.logContactLinkTapped();
    }

    private void onEmailIntentTapped(Hospital hospital, Context context, View view) {
        errorScreenLogger.logContactLinkTapped();

        Intent emailApp = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array of recipients, here the single contact link. The
        // chooser lets the user pick any app that accepts this send type.
        emailApp.setType("application/octet-stream");
        emailApp.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{hospital.getContactLink()});
        context.startActivity(Intent.createChooser(emailApp, "Send Mail"));
    }

    private static void dismissOnPositiveClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Empty here, so a 401 shows nothing unless a subclass overrides this method.
     */
    protected void displayUnauthorizedError(Context context) {
    }

    public void handleHttpError(HttpException exception, final Context context,
                                @Nullable final OnboardingFor onboardingFor) {
        int code = exception.code();
        switch (code) {
            case 401:
                displayUnauthorizedError(context);
                break;
            case 404:
                // getHospitalTask reads the user off the main thread. onSuccess then shows the
                // dialog on the UI thread and is skipped if the read failed. That failure, or any
                // exception thrown while building the dialog, reaches continueWith, where it is
                // logged.
                ProgramUserController.getHospitalTask()
                        .onSuccess(task -> onHospitalLoaded(context, onboardingFor, task),
                                Task.UI_THREAD_EXECUTOR)
                        .continueWith(ErrorDisplayUtil::logTaskError);
                break;
            // 410 and 403 are consumed without showing any dialog.
            case 410:
                break;
            case 403:
                break;
            case 422:
                // Retrofit's message() is the HTTP status reason phrase of the response.
                showErrorDialog(context, exception.message());
                break;
            default:
                showDefaultErrorDialog(context);
                break;
        }
    }

    public void handleRetrofitError(HttpException exception, final Context context,
                                    @Nullable OnboardingFor onboardingFor) {
        // Only forwards to handleHttpError.
        handleHttpError(exception, context, onboardingFor);
    }

    private Void onHospitalLoaded(Context context, OnboardingFor onboardingFor,
                                  Task<Hospital> task) throws Exception {
        // task.getResult() is the hospital from the background read; onSuccess has already ruled
        // out a faulted read.
        return showEligibilityFailedDialog(context, task.getResult(), onboardingFor);
    }

    public void showUserAccessDeniedView(Context context, List<String> errorMessages, ErrorResponse errorResponse) {
        // Opens an access-denied screen instead of a dialog and hands it the messages and the
        // error response.
        AccessDeniedActivity.start(context, errorMessages, errorResponse);
    }


}
