/*
 * Declares the binding for the single-date component layout. It exposes the icon, option text and
 * title views as final fields and holds the bound SingleDateComponentViewModel. Its static inflate
 * and bind helpers build the concrete binding for reminder_single_date_component. A subclass
 * supplies setItemViewModel and the logic that copies view model values into the views. The
 * overloads without a component pass DataBindingUtil's default component.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.SingleDateComponentViewModel;

public abstract class ReminderSingleDateComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView optionSelected;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setItemViewModel and returned by getItemViewModel. It is null until
   * a view model is set.
   */
  @Bindable
  protected SingleDateComponentViewModel mItemViewModel;

  protected ReminderSingleDateComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView4, TextView optionSelected, TextView title) {
    // _localFieldCount tells the base class how many observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView4 = imageView4;
    this.optionSelected = optionSelected;
    this.title = title;
  }

  /**
   * Implementations must store the value in mItemViewModel and schedule a rebind so the views pick
   * it up.
   */
  public abstract void setItemViewModel(@Nullable SingleDateComponentViewModel itemViewModel);

  @Nullable
  public SingleDateComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderSingleDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderSingleDateComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated without a parent and not attached, so the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderSingleDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ReminderSingleDateComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_single_date_component, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ReminderSingleDateComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal builds, and the result is cast to
    // this type.
    return (ReminderSingleDateComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_single_date_component, root, attachToRoot, component);
  }

  public static ReminderSingleDateComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderSingleDateComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated from reminder_single_date_component rather than
    // inflating a new one.
    return (ReminderSingleDateComponentBinding)bind(component, view, R.layout.reminder_single_date_component);
  }
}
