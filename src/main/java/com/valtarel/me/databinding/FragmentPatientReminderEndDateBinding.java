/*
 * Holds the views of the reminder end-date layout: the root LinearLayout, which is also exposed as
 * llEndDate, and the endDateValue TextView. inflate creates the layout without attaching it, adds
 * it to the parent only when asked, and then hands the root to bind. bind finds the child by ID
 * and throws a NullPointerException that names the missing resource.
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

public final class FragmentPatientReminderEndDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endDateValue;

  @NonNull
  public final LinearLayout llEndDate;

  private FragmentPatientReminderEndDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endDateValue, @NonNull LinearLayout llEndDate) {
    this.rootView = rootView;
    this.endDateValue = endDateValue;
    this.llEndDate = llEndDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderEndDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderEndDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards. This way the
    // returned view is the layout root rather than the parent. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_end_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderEndDateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found, so the single throw below can name it.
    missingId: {
      id = R.id.end_date_value;
      TextView endDateValue = ViewBindings.findChildViewById(rootView, id);
      if (endDateValue == null) {
        break missingId;
      }

      // The root itself is the llEndDate container, so rootView and llEndDate refer to the same
      // object. A root that is not a LinearLayout fails this cast.
      LinearLayout llEndDate = (LinearLayout) rootView;

      return new FragmentPatientReminderEndDateBinding((LinearLayout) rootView, endDateValue,
          llEndDate);
    }
    // getResourceName turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
