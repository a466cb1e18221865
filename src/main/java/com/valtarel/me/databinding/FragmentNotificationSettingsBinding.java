/*
 * Data-binding holder for fragment_notification_settings, keeping twenty final view references and
 * one bindable view model. Like the other bindings, it has static inflate and bind factories that
 * route through DataBindingUtil.getDefaultComponent() and downcast the library's result. It also
 * carries state beyond the views: mViewModel is written through the abstract setViewModel, which a
 * concrete subclass implements, and read back by getViewModel.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.settings.NotificationSettingsViewModel;

public abstract class FragmentNotificationSettingsBinding extends ViewDataBinding {

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View border;

  @NonNull
  public final Spinner checklistWeeklyDropdown;

  @NonNull
  public final TextView checklistWeeklyDropdownLabel;

  @NonNull
  public final RelativeLayout checklistWeeklyRelativeLayout;

  @NonNull
  public final RelativeLayout healthDateReminderLayout;

  @NonNull
  public final TextView healthDateReminderSubTitle;

  @NonNull
  public final SwitchCompat healthDateReminderSwitch;

  @NonNull
  public final TextView healthDateReminderTitle;

  @NonNull
  public final ConstraintLayout notificationSettingsFragment;

  @NonNull
  public final RadioButton radiobuttonDaily;

  @NonNull
  public final RadioButton radiobuttonOff;

  @NonNull
  public final RadioButton radiobuttonWeekly;

  @NonNull
  public final RadioGroup radiogroupChecklistReminder;

  @NonNull
  public final TextView reminderSubTitle;

  @NonNull
  public final TextView reminderTitle;

  @NonNull
  public final RelativeLayout stepGoalLayout;

  @NonNull
  public final TextView stepGoalSubTitle;

  @NonNull
  public final TextView stepGoalTitle;

  @NonNull
  public final SwitchCompat stepSwitch;

  @Bindable
  protected NotificationSettingsViewModel mViewModel;

  /**
   * Each view argument is assigned to the field of the same name. A subclass passing them in
   * another order would still compile but wire the wrong views wherever types match, for example
   * among the three RadioButtons or the two SwitchCompats.
   */
  protected FragmentNotificationSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Barrier barrier, View border, Spinner checklistWeeklyDropdown,
      TextView checklistWeeklyDropdownLabel, RelativeLayout checklistWeeklyRelativeLayout,
      RelativeLayout healthDateReminderLayout, TextView healthDateReminderSubTitle,
      SwitchCompat healthDateReminderSwitch, TextView healthDateReminderTitle,
      ConstraintLayout notificationSettingsFragment, RadioButton radiobuttonDaily,
      RadioButton radiobuttonOff, RadioButton radiobuttonWeekly, RadioGroup radiogroupChecklistReminder,
      TextView reminderSubTitle, TextView reminderTitle, RelativeLayout stepGoalLayout,
      TextView stepGoalSubTitle, TextView stepGoalTitle, SwitchCompat stepSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.border = border;
    this.checklistWeeklyDropdown = checklistWeeklyDropdown;
    this.checklistWeeklyDropdownLabel = checklistWeeklyDropdownLabel;
    this.checklistWeeklyRelativeLayout = checklistWeeklyRelativeLayout;
    this.healthDateReminderLayout = healthDateReminderLayout;
    this.healthDateReminderSubTitle = healthDateReminderSubTitle;
    this.healthDateReminderSwitch = healthDateReminderSwitch;
    this.healthDateReminderTitle = healthDateReminderTitle;
    this.notificationSettingsFragment = notificationSettingsFragment;
    this.radiobuttonDaily = radiobuttonDaily;
    this.radiobuttonOff = radiobuttonOff;
    this.radiobuttonWeekly = radiobuttonWeekly;
    this.radiogroupChecklistReminder = radiogroupChecklistReminder;
    this.reminderSubTitle = reminderSubTitle;
    this.reminderTitle = reminderTitle;
    this.stepGoalLayout = stepGoalLayout;
    this.stepGoalSubTitle = stepGoalSubTitle;
    this.stepGoalTitle = stepGoalTitle;
    this.stepSwitch = stepSwitch;
  }

  /**
   * getViewModel returns only mViewModel, so a model passed here shows up there only if the
   * implementation writes that field; null is allowed.
   */
  public abstract void setViewModel(@Nullable NotificationSettingsViewModel viewModel);

  @Nullable
  public NotificationSettingsViewModel getViewModel() {
    // Returns null while mViewModel has not been assigned.
    return mViewModel;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component, then inflates into parent and attaches the root when
    // attachToParent is true.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding; the cast throws
    // ClassCastException if that binding is not of this type.
    return (FragmentNotificationSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_settings, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default-component variant of the detached inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, nothing is attached and LayoutInflater does not apply the
    // root's layout_* attributes.
    return (FragmentNotificationSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification_settings, null, false, component);
  }

  public static FragmentNotificationSettingsBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link DataBindingUtil#getDefaultComponent()}
   */
  @Deprecated
  public static FragmentNotificationSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id on the view, and the result is cast to
    // this type.
    return (FragmentNotificationSettingsBinding)bind(component, view, R.layout.fragment_notification_settings);
  }
}
