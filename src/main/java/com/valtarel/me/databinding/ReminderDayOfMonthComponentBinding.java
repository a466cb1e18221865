/*
 * Declares the typed handle for a day-of-month card: two text views plus a bindable
 * DayOfMonthComponentViewModel slot. Static inflate and bind overloads either create the layout or
 * attach to an existing view, and the short forms supply DataBindingUtil's default component. The
 * setter is abstract, so the subclass decides how a new model marks the views for rebinding, while
 * the getter returns the stored field.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthComponentViewModel;

/**
 * Holds the views of reminder_day_of_month_component and the DayOfMonthComponentViewModel bound to
 * them.
 */
public abstract class ReminderDayOfMonthComponentBinding extends ViewDataBinding {
  /**
   * In ReminderDayOfMonthComponentBindingImpl this is slot 2 of the mapped views, and it shows the
   * model's day string.
   */
  @NonNull
  public final TextView optionSelected;

  /**
   * This is slot 1 in the Impl, and its text comes from a string resource id that the model's
   * getName returns.
   */
  @NonNull
  public final TextView title;

  /**
   * The Impl's setItemViewModel writes this field. It may be null, and getItemViewModel returns it
   * as is.
   */
  @Bindable
  protected DayOfMonthComponentViewModel mItemViewModel;

  protected ReminderDayOfMonthComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView optionSelected, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionSelected = optionSelected;
    this.title = title;
  }

  public abstract void setItemViewModel(@Nullable DayOfMonthComponentViewModel itemViewModel);

  @Nullable
  public DayOfMonthComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderDayOfMonthComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderDayOfMonthComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderDayOfMonthComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReminderDayOfMonthComponentBinding>inflateInternal(inflater, R.layout.reminder_day_of_month_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderDayOfMonthComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the card comes back unattached.
    return ViewDataBinding.<ReminderDayOfMonthComponentBinding>inflateInternal(inflater, R.layout.reminder_day_of_month_component, null, false, component);
  }

  public static ReminderDayOfMonthComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderDayOfMonthComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of reminder_day_of_month_component.
    return (ReminderDayOfMonthComponentBinding)bind(component, view, R.layout.reminder_day_of_month_component);
  }
}
