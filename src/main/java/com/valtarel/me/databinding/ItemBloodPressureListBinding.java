/*
 * Declares the data-binding holder for the item_blood_pressure_list layout: six text views exposed
 * as fields and one bindable BloodPressureItem. A concrete subclass implements setItem and writes
 * the item's values into the labels. Callers get an instance through the inflate or bind
 * factories, which go through ViewDataBinding and DataBindingUtil so the implementation registered
 * for this layout is created.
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
import com.valtarel.me.me.bloodpressure.BloodPressureItem;

public abstract class ItemBloodPressureListBinding extends ViewDataBinding {
  @NonNull
  public final TextView bpDiastolicValueLabel;

  @NonNull
  public final TextView bpItemDateLabel;

  @NonNull
  public final TextView bpItemTimeLabel;

  @NonNull
  public final TextView bpSlashLabel;

  @NonNull
  public final TextView bpSystolicValueLabel;

  @NonNull
  public final TextView labelMmHg;

  @Bindable
  protected BloodPressureItem mItem;

  protected ItemBloodPressureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bpDiastolicValueLabel, TextView bpItemDateLabel, TextView bpItemTimeLabel,
      TextView bpSlashLabel, TextView bpSystolicValueLabel, TextView labelMmHg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bpDiastolicValueLabel = bpDiastolicValueLabel;
    this.bpItemDateLabel = bpItemDateLabel;
    this.bpItemTimeLabel = bpItemTimeLabel;
    this.bpSlashLabel = bpSlashLabel;
    this.bpSystolicValueLabel = bpSystolicValueLabel;
    this.labelMmHg = labelMmHg;
  }

  /**
   * The implementation stores the item, marks the bindings dirty and requests a rebind; the labels
   * change on the next binding pass, not during this call.
   */
  public abstract void setItem(@Nullable BloodPressureItem item);

  @Nullable
  public BloodPressureItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBloodPressureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the four-argument overload takes an explicit
    // component instead.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBloodPressureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to its layout ID, attaching
    // to root only when attachToRoot is true.
    return ViewDataBinding.<ItemBloodPressureListBinding>inflateInternal(inflater, R.layout.item_blood_pressure_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBloodPressureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBloodPressureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, matching the single-argument overload that
    // delegates here.
    return ViewDataBinding.<ItemBloodPressureListBinding>inflateInternal(inflater, R.layout.item_blood_pressure_list, null, false, component);
  }

  public static ItemBloodPressureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBloodPressureListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type because the lookup is keyed to
    // R.layout.item_blood_pressure_list.
    return (ItemBloodPressureListBinding)bind(component, view, R.layout.item_blood_pressure_list);
  }
}
