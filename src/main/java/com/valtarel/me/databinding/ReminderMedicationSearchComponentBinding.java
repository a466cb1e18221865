/*
 * Declares the views of the reminder_medication_search_component layout: a card, a LinearLayout
 * frame, a placeholder view, the search EditText and an error icon. It also holds two bindable
 * values, a MedicationSearchComponentViewModel and a query string. The setters are abstract, so
 * the concrete subclass decides whether and how each value triggers rebinding, while the getters
 * just return the stored fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.reminder.reminderSchedule.viewModels.MedicationSearchComponentViewModel;

public abstract class ReminderMedicationSearchComponentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout customFrameLayout;

  @NonNull
  public final View medicationRecyclerviewPlaceholder;

  @NonNull
  public final EditText medicationSearchName;

  @NonNull
  public final ImageView searchMedicationErrorIcon;

  @Bindable
  protected MedicationSearchComponentViewModel mItemViewModel;

  /**
   * mQuery is a plain String, kept apart from the view model's query LiveData; getQuery returns
   * whatever setQuery last stored, and null until then.
   */
  @Bindable
  protected String mQuery;

  /**
   * The views arrive already cast by the subclass from its mapped bindings array; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected ReminderMedicationSearchComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, LinearLayout customFrameLayout,
      View medicationRecyclerviewPlaceholder, EditText medicationSearchName,
      ImageView searchMedicationErrorIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.customFrameLayout = customFrameLayout;
    this.medicationRecyclerviewPlaceholder = medicationRecyclerviewPlaceholder;
    this.medicationSearchName = medicationSearchName;
    this.searchMedicationErrorIcon = searchMedicationErrorIcon;
  }

  public abstract void setItemViewModel(@Nullable MedicationSearchComponentViewModel itemViewModel);

  @Nullable
  public MedicationSearchComponentViewModel getItemViewModel() {
    return mItemViewModel;
  }

  public abstract void setQuery(@Nullable String query);

  @Nullable
  public String getQuery() {
    return mQuery;
  }

  @NonNull
  public static ReminderMedicationSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReminderMedicationSearchComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReminderMedicationSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters for the
    // inflated view.
    return ViewDataBinding.<ReminderMedicationSearchComponentBinding>inflateInternal(inflater, R.layout.reminder_medication_search_component, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ReminderMedicationSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReminderMedicationSearchComponentBinding>inflateInternal(inflater, R.layout.reminder_medication_search_component, null, false, component);
  }

  public static ReminderMedicationSearchComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReminderMedicationSearchComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for a view inflated from this layout, because bind resolves the
    // binding by layout id.
    return (ReminderMedicationSearchComponentBinding)bind(component, view, R.layout.reminder_medication_search_component);
  }
}
