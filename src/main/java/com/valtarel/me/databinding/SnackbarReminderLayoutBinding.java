/*
 * Wraps the inflated snackbar reminder layout and exposes its text view and button as typed
 * fields. inflate always goes through bind, which looks up both children once and either builds
 * the binding or throws with the name of the first one it could not find. The private constructor
 * is reached only from bind, so every instance holds both views.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class SnackbarReminderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderTypeTV;

  @NonNull
  public final AppCompatButton viewReminderButton;

  @NonNull
  public static SnackbarReminderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarReminderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the new root without attaching it, and addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.snackbar_reminder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private SnackbarReminderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reminderTypeTV, @NonNull AppCompatButton viewReminderButton) {
    this.rootView = rootView;
    this.reminderTypeTV = reminderTypeTV;
    this.viewReminderButton = viewReminderButton;
  }

  @NonNull
  public static SnackbarReminderLayoutBinding bind(@NonNull View rootView) {
    // Report the id of the first required child that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id on the missing view. If
    // reminderTypeTV is absent, for instance, the second lookup never runs and the exception names
    // reminderTypeTV.
    missingId: {
      id = R.id.reminderTypeTV;
      TextView reminderTypeTV = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeTV == null) {
        break missingId;
      }

      id = R.id.viewReminderButton;
      AppCompatButton viewReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (viewReminderButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException before any
      // binding is returned.
      return new SnackbarReminderLayoutBinding((LinearLayout) rootView, reminderTypeTV,
          viewReminderButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
