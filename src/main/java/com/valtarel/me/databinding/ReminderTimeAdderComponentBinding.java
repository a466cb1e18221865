/*
 * Declares the data-binding contract for the time adder component layout: the delete button view
 * and a bindable item view model whose setter a concrete subclass must supply. The inflate
 * overloads all reach ViewDataBinding.inflateInternal with this layout's ID. The bind overloads
 * reach ViewDataBinding.bind the same way. The non-deprecated overloads fill in DataBindingUtil's
 * default component before delegating, so both routes produce the same kind of binding object.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.TimeAdderComponentViewModel;

public abstract class ReminderTimeAdderComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteButton;

  /**
   * Written only by the subclass setter and read back by getItemViewModel; it is null until a
   * model is set.
   */
  @Bindable
  protected TimeAdderComponentViewModel mItemViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass registers; this
   * layout's implementation passes 0.
   */
  protected ReminderTimeAdderComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView deleteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind so that the views
   * pick up its values.
   */
  public abstract void setItemViewModel(@Nullable TimeAdderComponentViewModel itemViewModel);

  @Nullable
  public TimeAdderComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderTimeAdderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated component overload with the default component, so callers never
    // handle a component object themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderTimeAdderComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderTimeAdderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the cast relies on this layout
    // ID producing a binding of this type.
    return (ReminderTimeAdderComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_time_adder_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderTimeAdderComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller is responsible for adding the
    // root view.
    return (ReminderTimeAdderComponentBinding)ViewDataBinding.<ReminderTimeAdderComponentBinding>inflateInternal(inflater, R.layout.reminder_time_adder_component, null, false, component);
  }

  public static ReminderTimeAdderComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderTimeAdderComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (ReminderTimeAdderComponentBinding)bind(component, view, R.layout.reminder_time_adder_component);
  }
}
