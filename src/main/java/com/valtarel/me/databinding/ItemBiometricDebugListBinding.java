/*
 * Abstract data binding for one row of the biometric debug list, exposing its value text view and
 * a bindable BiometricHistoryItem. ItemBiometricDebugListBindingImpl fills the view field,
 * implements setItem and writes the item's data into the row. This class only stores the item and
 * provides the inflate and bind factories, all of which route to ViewDataBinding with
 * item_biometric_debug_list.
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
import com.valtarel.me.biometric.dataviz.BiometricHistoryItem;

public abstract class ItemBiometricDebugListBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemValue;

  /**
   * Null until setItem runs; getItem returns this field as it is.
   */
  @Bindable
  protected BiometricHistoryItem mItem;

  /**
   * Takes one view beyond the base arguments: the text view that shows the item's numeric value.
   */
  protected ItemBiometricDebugListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemValue = itemValue;
  }

  /**
   * The subclass stores the item, marks it dirty and requests a rebind, so the views change on the
   * next executeBindings pass rather than at once.
   */
  public abstract void setItem(@Nullable BiometricHistoryItem item);

  @Nullable
  public BiometricHistoryItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemBiometricDebugListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBiometricDebugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives a root view with no parent, which the caller must place itself.
    return ViewDataBinding.<ItemBiometricDebugListBinding>inflateInternal(inflater, R.layout.item_biometric_debug_list, null, false, component);
  }

  @NonNull
  public static ItemBiometricDebugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBiometricDebugListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBiometricDebugListBinding>inflateInternal(inflater, R.layout.item_biometric_debug_list, root, attachToRoot, component);
  }

  /**
   * For a view inflated from item_biometric_debug_list; the default component is supplied.
   */
  public static ItemBiometricDebugListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBiometricDebugListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBiometricDebugListBinding)bind(component, view, R.layout.item_biometric_debug_list);
  }
}
