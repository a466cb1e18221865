/*
 * Binds the daily-repeat reminder layout. The root LinearLayout doubles as dailyContainer, and the
 * layout holds an interval row plus a nested reminder-times form. inflate creates the root
 * detached, optionally adds it to the parent, then calls bind. bind finds each child in order,
 * gives the form's root to FragmentPatientReminderTimesFormBinding.bind, and reports the first
 * missing ID in a NullPointerException.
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

public final class FragmentPatientReminderRepeatDailyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dailyContainer;

  @NonNull
  public final FragmentPatientReminderTimesFormBinding fragmentPatientReminderTimesForm;

  @NonNull
  public final LinearLayout llDailyIntervalContainer;

  @NonNull
  public final TextView llDailyIntervalValue;

  private FragmentPatientReminderRepeatDailyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dailyContainer,
      @NonNull FragmentPatientReminderTimesFormBinding fragmentPatientReminderTimesForm,
      @NonNull LinearLayout llDailyIntervalContainer, @NonNull TextView llDailyIntervalValue) {
    this.rootView = rootView;
    this.dailyContainer = dailyContainer;
    this.fragmentPatientReminderTimesForm = fragmentPatientReminderTimesForm;
    this.llDailyIntervalContainer = llDailyIntervalContainer;
    this.llDailyIntervalValue = llDailyIntervalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderRepeatDailyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderRepeatDailyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the call returns the layout root and not the parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_repeat_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderRepeatDailyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dailyContainer is the root itself, so it and rootView are the same object.
      LinearLayout dailyContainer = (LinearLayout) rootView;

      id = R.id.fragment_patient_reminder_times_form;
      View fragmentPatientReminderTimesForm = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderTimesForm == null) {
        break missingId;
      }
      // The found form view is handed to the nested binding's bind, so its inner views are reached
      // through fragmentPatientReminderTimesForm rather than as fields of this class.
      FragmentPatientReminderTimesFormBinding binding_fragmentPatientReminderTimesForm = FragmentPatientReminderTimesFormBinding.bind(fragmentPatientReminderTimesForm);

      // Lookups run in a fixed order and stop at the first miss. If both the interval container
      // and the interval value are missing, the message names ll_daily_interval_container.
      id = R.id.ll_daily_interval_container;
      LinearLayout llDailyIntervalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDailyIntervalContainer == null) {
        break missingId;
      }

      id = R.id.ll_daily_interval_value;
      TextView llDailyIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (llDailyIntervalValue == null) {
        break missingId;
      }

      return new FragmentPatientReminderRepeatDailyBinding((LinearLayout) rootView, dailyContainer,
          binding_fragmentPatientReminderTimesForm, llDailyIntervalContainer, llDailyIntervalValue);
    }
    // id still holds the ID of the lookup that failed, and it is turned into a resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
