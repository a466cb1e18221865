/*
 * Binds the reminder schedule screen. It has a ScrollView root, a radio group with daily, weekly,
 * monthly and one-time buttons, and four nested bindings, one per repeat layout. Callers either
 * inflate the layout, which then calls bind on the new root, or pass an existing root straight to
 * bind. bind resolves each required view in a fixed order and builds the nested bindings on the
 * way. It then returns a fully populated instance or throws, so every public field is set once and
 * stays final.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class FragmentPatientReminderScheduleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Wraps the included daily-repeat layout and is built by that binding's own bind on the view
   * found under fragment_patient_reminder_repeat_daily.
   */
  @NonNull
  public final FragmentPatientReminderRepeatDailyBinding fragmentPatientReminderRepeatDaily;

  @NonNull
  public final FragmentPatientReminderRepeatMonthlyBinding fragmentPatientReminderRepeatMonthly;

  @NonNull
  public final FragmentPatientReminderRepeatOneTimeBinding fragmentPatientReminderRepeatOneTime;

  @NonNull
  public final FragmentPatientReminderRepeatWeeklyBinding fragmentPatientReminderRepeatWeekly;

  @NonNull
  public final RadioButton radiobuttonDaily;

  @NonNull
  public final RadioButton radiobuttonMonthly;

  @NonNull
  public final RadioButton radiobuttonOneTime;

  @NonNull
  public final RadioButton radiobuttonWeekly;

  /**
   * Group holding the four radio buttons; each button is also exposed on its own field.
   */
  @NonNull
  public final RadioGroup radiogroupSchedule;

  /**
   * Private, so instances come only from bind, which checks every view before calling it.
   */
  private FragmentPatientReminderScheduleBinding(@NonNull ScrollView rootView,
      @NonNull FragmentPatientReminderRepeatDailyBinding fragmentPatientReminderRepeatDaily,
      @NonNull FragmentPatientReminderRepeatMonthlyBinding fragmentPatientReminderRepeatMonthly,
      @NonNull FragmentPatientReminderRepeatOneTimeBinding fragmentPatientReminderRepeatOneTime,
      @NonNull FragmentPatientReminderRepeatWeeklyBinding fragmentPatientReminderRepeatWeekly,
      @NonNull RadioButton radiobuttonDaily, @NonNull RadioButton radiobuttonMonthly,
      @NonNull RadioButton radiobuttonOneTime, @NonNull RadioButton radiobuttonWeekly,
      @NonNull RadioGroup radiogroupSchedule) {
    this.rootView = rootView;
    this.fragmentPatientReminderRepeatDaily = fragmentPatientReminderRepeatDaily;
    this.fragmentPatientReminderRepeatMonthly = fragmentPatientReminderRepeatMonthly;
    this.fragmentPatientReminderRepeatOneTime = fragmentPatientReminderRepeatOneTime;
    this.fragmentPatientReminderRepeatWeekly = fragmentPatientReminderRepeatWeekly;
    this.radiobuttonDaily = radiobuttonDaily;
    this.radiobuttonMonthly = radiobuttonMonthly;
    this.radiobuttonOneTime = radiobuttonOneTime;
    this.radiobuttonWeekly = radiobuttonWeekly;
    this.radiogroupSchedule = radiogroupSchedule;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientReminderScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unparented inflate, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientReminderScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below, so bind still receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_patient_reminder_schedule, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientReminderScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_patient_reminder_repeat_daily;
      // If this lookup fails, id still holds this id when the block is left, so the message names
      // the daily include.
      View fragmentPatientReminderRepeatDaily = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderRepeatDaily == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces ahead
      // of the checks for later views.
      FragmentPatientReminderRepeatDailyBinding binding_fragmentPatientReminderRepeatDaily = FragmentPatientReminderRepeatDailyBinding.bind(fragmentPatientReminderRepeatDaily);

      id = R.id.fragment_patient_reminder_repeat_monthly;
      View fragmentPatientReminderRepeatMonthly = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderRepeatMonthly == null) {
        break missingId;
      }
      FragmentPatientReminderRepeatMonthlyBinding binding_fragmentPatientReminderRepeatMonthly = FragmentPatientReminderRepeatMonthlyBinding.bind(fragmentPatientReminderRepeatMonthly);

      id = R.id.fragment_patient_reminder_repeat_one_time;
      View fragmentPatientReminderRepeatOneTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderRepeatOneTime == null) {
        break missingId;
      }
      FragmentPatientReminderRepeatOneTimeBinding binding_fragmentPatientReminderRepeatOneTime = FragmentPatientReminderRepeatOneTimeBinding.bind(fragmentPatientReminderRepeatOneTime);

      id = R.id.fragment_patient_reminder_repeat_weekly;
      View fragmentPatientReminderRepeatWeekly = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPatientReminderRepeatWeekly == null) {
        break missingId;
      }
      FragmentPatientReminderRepeatWeeklyBinding binding_fragmentPatientReminderRepeatWeekly = FragmentPatientReminderRepeatWeeklyBinding.bind(fragmentPatientReminderRepeatWeekly);

      // Example: if all four includes resolve but radiobutton_daily is absent, id is
      // R.id.radiobutton_daily when the break leaves the block, and the exception text ends in
      // that resource name.
      id = R.id.radiobutton_daily;
      RadioButton radiobuttonDaily = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonDaily == null) {
        break missingId;
      }

      id = R.id.radiobutton_monthly;
      RadioButton radiobuttonMonthly = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonMonthly == null) {
        break missingId;
      }

      id = R.id.radiobutton_one_time;
      RadioButton radiobuttonOneTime = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonOneTime == null) {
        break missingId;
      }

      id = R.id.radiobutton_weekly;
      RadioButton radiobuttonWeekly = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonWeekly == null) {
        break missingId;
      }

      id = R.id.radiogroup_schedule;
      RadioGroup radiogroupSchedule = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupSchedule == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new FragmentPatientReminderScheduleBinding((ScrollView) rootView,
          binding_fragmentPatientReminderRepeatDaily,
          binding_fragmentPatientReminderRepeatMonthly,
          binding_fragmentPatientReminderRepeatOneTime,
          binding_fragmentPatientReminderRepeatWeekly, radiobuttonDaily, radiobuttonMonthly,
          radiobuttonOneTime, radiobuttonWeekly, radiogroupSchedule);
    }
    // getResourceName turns the last attempted id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
