/*
 * Binds the start-date layout, whose LinearLayout root doubles as the llStartDate row and holds
 * one required TextView for the value. inflate creates the root and passes it to bind, which
 * returns a populated instance or throws naming the missing view.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class FragmentPatientReminderStartDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view; bind fills it by casting rather than by a lookup.
   */
  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final TextView startDateValue;

  private FragmentPatientReminderStartDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStartDate, @NonNull TextView startDateValue) {
    this.rootView = rootView;
    this.llStartDate = llStartDate;
    this.startDateValue = startDateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderStartDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderStartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_start_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderStartDateBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the value view is checked.
    LinearLayout llStartDate = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.start_date_value;
      TextView startDateValue = ViewBindings.findChildViewById(rootView, id);
      if (startDateValue == null) {
        break missingId;
      }

      return new FragmentPatientReminderStartDateBinding((LinearLayout) rootView, llStartDate,
          startDateValue);
    }
    // id still holds R.id.start_date_value, the only lookup, so this is the only name the message
    // can carry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
