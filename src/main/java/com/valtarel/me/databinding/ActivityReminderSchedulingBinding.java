/*
 * Declares the data binding base for the reminder scheduling layout, holding its delete button,
 * list and loading indicator plus a bindable view model that the layout's expressions read. The
 * static inflate and bind overloads pass the layout resource id to ViewDataBinding, using
 * DataBindingUtil's default component when none is given. Storing and applying the view model is
 * left to the concrete binding through setViewModel.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.ReminderSchedulingViewModel;

public abstract class ActivityReminderSchedulingBinding extends ViewDataBinding {
  @Bindable
  protected ReminderSchedulingViewModel mViewModel;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final RecyclerView fragmentContainer;

  @NonNull
  public final ProgressBar loadingIndicator;

  protected ActivityReminderSchedulingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton deleteButton, RecyclerView fragmentContainer,
      ProgressBar loadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.fragmentContainer = fragmentContainer;
    this.loadingIndicator = loadingIndicator;
  }

  /**
   * Abstract: the concrete binding decides how a new model is stored and applied, and null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable ReminderSchedulingViewModel viewModel);

  @Nullable
  public ReminderSchedulingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityReminderSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes through the deprecated four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReminderSchedulingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReminderSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityReminderSchedulingBinding)ViewDataBinding.<ActivityReminderSchedulingBinding>inflateInternal(inflater, R.layout.activity_reminder_scheduling, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityReminderSchedulingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityReminderSchedulingBinding)ViewDataBinding.<ActivityReminderSchedulingBinding>inflateInternal(inflater, R.layout.activity_reminder_scheduling, root, attachToRoot, component);
  }

  public static ActivityReminderSchedulingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReminderSchedulingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout, using the given component, and casts the
    // result to this type.
    return (ActivityReminderSchedulingBinding)bind(component, view, R.layout.activity_reminder_scheduling);
  }
}
