/*
 * Declares the data-binding contract for the reminder title and description component layout: two
 * public EditText views and a bindable item view model whose setter the concrete subclass
 * provides. The inflate overloads all end in ViewDataBinding.inflateInternal with this layout's
 * ID. The bind overloads end in ViewDataBinding.bind. The non-deprecated overloads use
 * DataBindingUtil's default component, so the returned binding is the same whichever route a
 * caller takes.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.TitleDescriptionComponentViewModel;

public abstract class ReminderTitleDescriptionComponentBinding extends ViewDataBinding {
  @NonNull
  public final EditText reminderNoteEditText;

  @NonNull
  public final EditText reminderTitleEditText;

  /**
   * Null until the subclass setter stores a model; getItemViewModel returns it as is.
   */
  @Bindable
  protected TitleDescriptionComponentViewModel mItemViewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding so that it can size its table of observed
   * fields for the subclass.
   */
  protected ReminderTitleDescriptionComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText reminderNoteEditText, EditText reminderTitleEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reminderNoteEditText = reminderNoteEditText;
    this.reminderTitleEditText = reminderTitleEditText;
  }

  /**
   * Implementations are expected to store the model and trigger a rebind so that the two edit
   * texts reflect it.
   */
  public abstract void setItemViewModel(
      @Nullable TitleDescriptionComponentViewModel itemViewModel);

  @Nullable
  public TitleDescriptionComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderTitleDescriptionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the component overload, which hands root and
    // attachToRoot to inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderTitleDescriptionComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderTitleDescriptionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout ID producing a binding of this type.
    return (ReminderTitleDescriptionComponentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.reminder_title_description_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderTitleDescriptionComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (ReminderTitleDescriptionComponentBinding)ViewDataBinding.<ReminderTitleDescriptionComponentBinding>inflateInternal(inflater, R.layout.reminder_title_description_component, null, false, component);
  }

  public static ReminderTitleDescriptionComponentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderTitleDescriptionComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the inherited ViewDataBinding.bind with this layout's ID to wrap the existing view.
    return (ReminderTitleDescriptionComponentBinding)bind(component, view, R.layout.reminder_title_description_component);
  }
}
