/*
 * Binds the monthly-repeat reminder layout. The root LinearLayout doubles as monthlyContainer and
 * holds a day-of-month row and a repeat row, each with a container and a value TextView. inflate
 * creates the root detached, optionally adds it to the parent, then calls bind. bind finds the
 * four children in order and throws a NullPointerException naming the first ID that is missing.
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

public final class FragmentPatientReminderRepeatMonthlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dayOfMonthContainer;

  @NonNull
  public final TextView dayOfMonthValue;

  @NonNull
  public final LinearLayout monthlyContainer;

  @NonNull
  public final LinearLayout monthlyRepeatContainer;

  @NonNull
  public final TextView monthlyRepeatValue;

  private FragmentPatientReminderRepeatMonthlyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dayOfMonthContainer, @NonNull TextView dayOfMonthValue,
      @NonNull LinearLayout monthlyContainer, @NonNull LinearLayout monthlyRepeatContainer,
      @NonNull TextView monthlyRepeatValue) {
    this.rootView = rootView;
    this.dayOfMonthContainer = dayOfMonthContainer;
    this.dayOfMonthValue = dayOfMonthValue;
    this.monthlyContainer = monthlyContainer;
    this.monthlyRepeatContainer = monthlyRepeatContainer;
    this.monthlyRepeatValue = monthlyRepeatValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderRepeatMonthlyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderRepeatMonthlyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so bind gets the layout root. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_repeat_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderRepeatMonthlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first miss, and id keeps that ID. For example, if both
      // day_of_month_value and monthly_repeat_value are missing, only day_of_month_value is
      // reported.
      id = R.id.day_of_month_container;
      LinearLayout dayOfMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthContainer == null) {
        break missingId;
      }

      id = R.id.day_of_month_value;
      TextView dayOfMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthValue == null) {
        break missingId;
      }

      // The root serves as monthlyContainer, so that field is the same object as rootView.
      LinearLayout monthlyContainer = (LinearLayout) rootView;

      id = R.id.monthly_repeat_container;
      LinearLayout monthlyRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRepeatContainer == null) {
        break missingId;
      }

      id = R.id.monthly_repeat_value;
      TextView monthlyRepeatValue = ViewBindings.findChildViewById(rootView, id);
      if (monthlyRepeatValue == null) {
        break missingId;
      }

      return new FragmentPatientReminderRepeatMonthlyBinding((LinearLayout) rootView,
          dayOfMonthContainer, dayOfMonthValue, monthlyContainer, monthlyRepeatContainer,
          monthlyRepeatValue);
    }
    // Reached only through a break out of the block above, with id set to the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
