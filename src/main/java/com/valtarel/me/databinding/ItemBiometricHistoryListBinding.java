/*
 * Abstract data binding for a blood glucose history row, exposing six views and a bindable
 * BiometricHistoryItem. ItemBiometricHistoryListBindingImpl supplies the views through the
 * constructor and implements setItem. This class stores the item for getItem and offers inflate
 * and bind factories that hand item_biometric_history_list to ViewDataBinding. The inflate and
 * bind forms without a component argument pass the default binding component to the deprecated
 * forms that take one.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem;

public abstract class ItemBiometricHistoryListBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so any view class placed under this id in the layout fits.
   */
  @NonNull
  public final View bloodGlucoseListMealIcon;

  @NonNull
  public final TextView bloodGlucoseListMealLabel;

  @NonNull
  public final TextView bloodGlucoseValueLabel;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView itemDateLabel;

  @NonNull
  public final TextView labelMgdl;

  /**
   * Set through the subclass's setItem; until then getItem returns null.
   */
  @Bindable
  protected BiometricHistoryItem mItem;

  /**
   * Parameters follow the field order, so the subclass must pass each view in this position; each
   * is stored without a check.
   */
  protected ItemBiometricHistoryListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bloodGlucoseListMealIcon, TextView bloodGlucoseListMealLabel,
      TextView bloodGlucoseValueLabel, ConstraintLayout constraintLayout2, TextView itemDateLabel,
      TextView labelMgdl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodGlucoseListMealIcon = bloodGlucoseListMealIcon;
    this.bloodGlucoseListMealLabel = bloodGlucoseListMealLabel;
    this.bloodGlucoseValueLabel = bloodGlucoseValueLabel;
    this.constraintLayout2 = constraintLayout2;
    this.itemDateLabel = itemDateLabel;
    this.labelMgdl = labelMgdl;
  }

  /**
   * The subclass stores the item, flags it dirty and requests a rebind; the labels update on the
   * next executeBindings.
   */
  public abstract void setItem(@Nullable BiometricHistoryItem item);

  @Nullable
  public BiometricHistoryItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBiometricHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBiometricHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is not attached to any parent; the caller places it.
    return ViewDataBinding.<ItemBiometricHistoryListBinding>inflateInternal(inflater, R.layout.item_biometric_history_list, null, false, component);
  }

  @NonNull
  public static ItemBiometricHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBiometricHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when given, supplies layout parameters and becomes the parent if attachToRoot is true.
    return ViewDataBinding.<ItemBiometricHistoryListBinding>inflateInternal(inflater, R.layout.item_biometric_history_list, root, attachToRoot, component);
  }

  public static ItemBiometricHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBiometricHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is to this abstract type; the object built is the concrete class the library picks
    // for the layout.
    return (ItemBiometricHistoryListBinding)bind(component, view, R.layout.item_biometric_history_list);
  }
}
