/*
 * Binds the weekly-repeat reminder layout. The root LinearLayout doubles as weeklyContainer and
 * holds a day row, a days value, a repeat row and a repeat value. inflate creates the root
 * detached, optionally adds it to the parent, then calls bind. bind casts the root, finds the four
 * children in order, and throws a NullPointerException naming the first missing ID.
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

public final class FragmentPatientReminderRepeatWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout weeklyContainer;

  @NonNull
  public final LinearLayout weeklyDayRow;

  @NonNull
  public final TextView weeklyDaysValue;

  @NonNull
  public final LinearLayout weeklyRepeatRowContainer;

  @NonNull
  public final TextView weeklyRepeatRowValue;

  private FragmentPatientReminderRepeatWeeklyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout weeklyContainer, @NonNull LinearLayout weeklyDayRow,
      @NonNull TextView weeklyDaysValue, @NonNull LinearLayout weeklyRepeatRowContainer,
      @NonNull TextView weeklyRepeatRowValue) {
    this.rootView = rootView;
    this.weeklyContainer = weeklyContainer;
    this.weeklyDayRow = weeklyDayRow;
    this.weeklyDaysValue = weeklyDaysValue;
    this.weeklyRepeatRowContainer = weeklyRepeatRowContainer;
    this.weeklyRepeatRowValue = weeklyRepeatRowValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderRepeatWeeklyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderRepeatWeeklyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned view is the layout
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_repeat_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderRepeatWeeklyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // weeklyContainer is the root itself and needs no lookup, so it and rootView are the same
      // object.
      LinearLayout weeklyContainer = (LinearLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss. If weekly_day_row is missing, the
      // later IDs are never checked and the message names weekly_day_row.
      id = R.id.weekly_day_row;
      LinearLayout weeklyDayRow = ViewBindings.findChildViewById(rootView, id);
      if (weeklyDayRow == null) {
        break missingId;
      }

      id = R.id.weekly_days_value;
      TextView weeklyDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (weeklyDaysValue == null) {
        break missingId;
      }

      id = R.id.weekly_repeat_row_container;
      LinearLayout weeklyRepeatRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRepeatRowContainer == null) {
        break missingId;
      }

      id = R.id.weekly_repeat_row_value;
      TextView weeklyRepeatRowValue = ViewBindings.findChildViewById(rootView, id);
      if (weeklyRepeatRowValue == null) {
        break missingId;
      }

      return new FragmentPatientReminderRepeatWeeklyBinding((LinearLayout) rootView,
          weeklyContainer, weeklyDayRow, weeklyDaysValue, weeklyRepeatRowContainer,
          weeklyRepeatRowValue);
    }
    // id still holds the ID of the failed lookup, and it is turned into a resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
