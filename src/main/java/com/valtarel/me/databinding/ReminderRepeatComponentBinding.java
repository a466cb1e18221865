/*
 * Exposes the views of the reminder_repeat_component layout, an ImageView, a TextView for the
 * selected option and a title TextView, along with a bindable RepeatComponentViewModel whose
 * setter a concrete subclass supplies. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or bind for this single layout id, and the non-deprecated ones
 * pass DataBindingUtil's default component.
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
import com.valtarel.me.reminder.reminderSchedule.viewModels.RepeatComponentViewModel;

public abstract class ReminderRepeatComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView optionSelected;

  @NonNull
  public final TextView title;

  /**
   * Stores whatever setItemViewModel last received; getItemViewModel returns it as is, and returns
   * null before any set.
   */
  @Bindable
  protected RepeatComponentViewModel mItemViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * three views come already cast from the subclass's mapped bindings.
   */
  protected ReminderRepeatComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView4, TextView optionSelected, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView4 = imageView4;
    this.optionSelected = optionSelected;
    this.title = title;
  }

  public abstract void setItemViewModel(@Nullable RepeatComponentViewModel itemViewModel);

  @Nullable
  public RepeatComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderRepeatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderRepeatComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderRepeatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, a non-null root only lends layout parameters to the inflated
    // view.
    return ViewDataBinding.<ReminderRepeatComponentBinding>inflateInternal(inflater, R.layout.reminder_repeat_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderRepeatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReminderRepeatComponentBinding>inflateInternal(inflater, R.layout.reminder_repeat_component, null, false, component);
  }

  public static ReminderRepeatComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderRepeatComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from reminder_repeat_component, because bind
    // resolves the binding by layout id.
    return (ReminderRepeatComponentBinding)bind(component, view, R.layout.reminder_repeat_component);
  }
}
