/*
 * Declares the typed handle for the day-of-month warning: one title text view plus a bindable
 * DayOfMonthWarningComponentViewModel slot. Static inflate and bind overloads either create the
 * layout or attach to a view already inflated from it. The short forms fill in DataBindingUtil's
 * default component and forward to the longer ones, which pass the layout id to ViewDataBinding.
 * The setter is left to the subclass, and the getter returns the stored field.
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
import com.valtarel.me.reminder.reminderSchedule.viewModels.DayOfMonthWarningComponentViewModel;

/**
 * Holds the text of reminder_day_of_month_warning_component and the
 * DayOfMonthWarningComponentViewModel bound to it.
 */
public abstract class ReminderDayOfMonthWarningComponentBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The Impl's setItemViewModel writes this field, and getItemViewModel returns it unchanged, null
   * included.
   */
  @Bindable
  protected DayOfMonthWarningComponentViewModel mItemViewModel;

  /**
   * The Impl passes its root view here as title, because the layout is that single text view.
   */
  protected ReminderDayOfMonthWarningComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setItemViewModel(@Nullable DayOfMonthWarningComponentViewModel itemViewModel);

  @Nullable
  public DayOfMonthWarningComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderDayOfMonthWarningComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderDayOfMonthWarningComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderDayOfMonthWarningComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are handed through, so with attachToRoot true the view is added to
    // root as it is inflated.
    return ViewDataBinding.<ReminderDayOfMonthWarningComponentBinding>inflateInternal(inflater, R.layout.reminder_day_of_month_warning_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderDayOfMonthWarningComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the view comes back unattached.
    return ViewDataBinding.<ReminderDayOfMonthWarningComponentBinding>inflateInternal(inflater, R.layout.reminder_day_of_month_warning_component, null, false, component);
  }

  public static ReminderDayOfMonthWarningComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderDayOfMonthWarningComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of reminder_day_of_month_warning_component.
    return (ReminderDayOfMonthWarningComponentBinding)bind(component, view, R.layout.reminder_day_of_month_warning_component);
  }
}
