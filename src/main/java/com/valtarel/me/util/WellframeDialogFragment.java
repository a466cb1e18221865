/*
 * Shows an AlertDialog whose title, content view, button texts and dismiss callback are handed in
 * through setup before the fragment is shown. onCreateDialog picks a one- or two-button builder
 * from those fields, then configureDialog adds the title and view and a show listener that
 * recolors the negative button. onDismiss forwards every close to the stored listener. None of the
 * fields are written to the saved state, so setup must run on the instance that is shown.
 */
package com.valtarel.me.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.valtarel.me.R;

import kotlin.Unit;

public class WellframeDialogFragment extends DialogFragment {

    private OnDismissedListener dismissedListener;
    /**
     * Null here means setup never ran on this instance, which onCreateDialog checks first.
     */
    private View view;
    private CharSequence title;
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    /**
     * Captured in onCreateDialog so the later show listener can resolve the gray color, and null
     * until then.
     */
    private Activity activity;

    /**
     * A null title leaves the dialog without one. Touches outside never cancel, so the buttons or
     * a dismiss call close it.
     */
    @NonNull
    private AlertDialog configureDialog(@NonNull final AlertDialog alertDialog) {
        if (title != null) {
            alertDialog.setTitle(title);
        }
        alertDialog.setView(view);
        // Button views are only reachable once the dialog is shown, so the recolor waits for the
        // show listener instead of running here.
        alertDialog.setOnShowListener(di -> this.styleNegativeButton(alertDialog, di));
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    private void styleNegativeButton(AlertDialog dialog, DialogInterface dialogInterface) {
        if (activity != null)
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(UIUtils.colorResToInt(activity,  R.color.gray_9));
    }

    private static void ignorePositiveClick(DialogInterface dialogInterface, int i) { }

    /**
     * The positive button gets a no-op listener, so a click only does AlertDialog's default close,
     * which then reaches onDismiss.
     */
    private Unit buildPositiveOnly(AlertDialog.Builder builder) {
        builder
                .setPositiveButton(
                        positiveButtonText,
                        (dialogInterface, i) -> ignorePositiveClick(dialogInterface, i)
                )
                .create();
        return null;
    }

    private static void ignoreClick(DialogInterface dialogInterface, int i) { }

    /**
     * The negative button gets a null listener, so it also only closes the dialog.
     */
    private Unit buildPositiveAndNegative(AlertDialog.Builder builder) {
        builder
                .setPositiveButton(
                        positiveButtonText,
                        (dialogInterface, i) -> ignoreClick(dialogInterface, i)
                )
                .setNegativeButton(negativeButtonText, null)
                .create();
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog the system re-creates (rotation, process restore) has lost the view, texts and
        // listener that setup gave, so it closes instead of showing empty.
        if (view == null) {
            dismiss();
        }
        // Stored for styleNegativeButton, which runs later when the dialog is shown.
        activity = getActivity();
        AlertDialog dialog;
        // Only a null negative text picks the single-button builder, so any non-null text, even an
        // empty one, adds a second button.
        if (negativeButtonText == null) {
            dialog = DialogUtilsKt.alertDialog(
                    requireContext(),
                    builder -> buildPositiveOnly(builder)
            );
        } else {
            dialog = DialogUtilsKt.alertDialog(
                    requireContext(),
                    builder -> buildPositiveAndNegative(builder)
            );
        }
        return configureDialog(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null dialog returns early, so neither the listener nor DialogFragment's own dismiss
        // handling runs.
        if (dialog == null) {
            return;
        }
        // The listener runs before super.onDismiss, so it is called before DialogFragment's own
        // dismiss handling.
        if (dismissedListener != null) {
            dismissedListener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    /**
     * Call this before show(). It returns this so creation and setup chain. Title, negative text
     * and listener may be null.
     */
    @NonNull
    public WellframeDialogFragment setup(CharSequence title, @NonNull View view, @NonNull CharSequence positiveBtnText, CharSequence negativeBtnText, OnDismissedListener onDismissedListener) {
        this.title = title;
        this.view = view;
        this.positiveButtonText = positiveBtnText;
        this.negativeButtonText = negativeBtnText;
        this.dismissedListener = onDismissedListener;
        return this;
    }

    public interface OnDismissedListener {
        void onDismissed();
    }
}
