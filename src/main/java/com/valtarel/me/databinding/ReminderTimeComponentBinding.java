/*
 * Declares the data-binding contract for the reminder time component layout: four public child
 * views and a bindable item view model whose setter the concrete subclass supplies. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout's ID. The bind overloads
 * end in ViewDataBinding.bind. The non-deprecated overloads substitute DataBindingUtil's default
 * component before delegating.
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
import com.valtarel.me.reminder.reminderSchedule.viewModels.TimeComponentViewModel;

public abstract class ReminderTimeComponentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView optionSelected;

  @NonNull
  public final TextView title;

  /**
   * Set only through the subclass setter and null until then; getItemViewModel returns it
   * unchanged.
   */
  @Bindable
  protected TimeComponentViewModel mItemViewModel;

  /**
   * The subclass passes 2 as _localFieldCount, one field for each LiveData it observes on the
   * model.
   */
  protected ReminderTimeComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clockImage, ImageView deleteButton, TextView optionSelected,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clockImage = clockImage;
    this.deleteButton = deleteButton;
    this.optionSelected = optionSelected;
    this.title = title;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so every view driven by
   * the model is refreshed.
   */
  public abstract void setItemViewModel(@Nullable TimeComponentViewModel itemViewModel);

  @Nullable
  public TimeComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderTimeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates, so attachToRoot and root are handled entirely
    // by inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderTimeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderTimeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ReminderTimeComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_time_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderTimeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to add the returned root view.
    return (ReminderTimeComponentBinding)ViewDataBinding.<ReminderTimeComponentBinding>inflateInternal(inflater, R.layout.reminder_time_component, null, false, component);
  }

  public static ReminderTimeComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderTimeComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout; the cast relies on the layout ID mapping to
    // this binding type.
    return (ReminderTimeComponentBinding)bind(component, view, R.layout.reminder_time_component);
  }
}
