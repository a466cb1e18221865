/*
 * Binds the reminder time row: a ConstraintLayout root that also serves as timeRow, with a label
 * TextView and a value TextView. inflate creates the root and forwards it to bind. bind checks
 * both text views and returns a filled instance, or throws with the resource name of the first one
 * missing.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class FragmentPatientReminderTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView timeLabel;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout timeRow;

  @NonNull
  public final TextView timeValue;

  private FragmentPatientReminderTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeLabel, @NonNull ConstraintLayout timeRow, @NonNull TextView timeValue) {
    this.rootView = rootView;
    this.timeLabel = timeLabel;
    this.timeRow = timeRow;
    this.timeValue = timeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true the root is added to parent by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing timeLabel is reported before a wrong root
      // type, and a wrong root type is reported before a missing timeValue.
      ConstraintLayout timeRow = (ConstraintLayout) rootView;

      id = R.id.timeValue;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      return new FragmentPatientReminderTimeBinding((ConstraintLayout) rootView, timeLabel, timeRow,
          timeValue);
    }
    // id is R.id.timeLabel or R.id.timeValue, whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
