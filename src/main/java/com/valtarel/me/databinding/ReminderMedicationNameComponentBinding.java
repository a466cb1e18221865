/*
 * Exposes the views of the reminder_medication_name_component layout, a CardView and an EditText,
 * along with a bindable MedicationNameComponentViewModel. setItemViewModel is abstract, so a
 * concrete subclass decides how setting the view model triggers rebinding. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id, so
 * callers get an instance without naming the subclass; the non-deprecated overloads pass
 * DataBindingUtil's default component.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationNameComponentViewModel;

public abstract class ReminderMedicationNameComponentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final EditText medicationName;

  /**
   * Holds whatever setItemViewModel last received; getItemViewModel returns it as is, and returns
   * null before the first set.
   */
  @Bindable
  protected MedicationNameComponentViewModel mItemViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the two
   * views arrive already cast from the subclass's mapped bindings array.
   */
  protected ReminderMedicationNameComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, EditText medicationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.medicationName = medicationName;
  }

  public abstract void setItemViewModel(@Nullable MedicationNameComponentViewModel itemViewModel);

  @Nullable
  public MedicationNameComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  @NonNull
  public static ReminderMedicationNameComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderMedicationNameComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderMedicationNameComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters for the
    // inflated view.
    return ViewDataBinding.<ReminderMedicationNameComponentBinding>inflateInternal(inflater, R.layout.reminder_medication_name_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderMedicationNameComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReminderMedicationNameComponentBinding>inflateInternal(inflater, R.layout.reminder_medication_name_component, null, false, component);
  }

  public static ReminderMedicationNameComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderMedicationNameComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from reminder_medication_name_component, because
    // bind resolves the binding by that layout id.
    return (ReminderMedicationNameComponentBinding)bind(component, view, R.layout.reminder_medication_name_component);
  }
}
