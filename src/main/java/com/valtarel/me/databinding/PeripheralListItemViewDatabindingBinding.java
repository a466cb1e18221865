/*
 * Declares the data-binding contract for a peripheral list row. It has two bindable variables, a
 * BiometricDevice and a BiometricDeviceAdminListViewModel. Their setters are abstract, and a
 * subclass implements them to mark the state dirty and schedule a rebind. Every static inflate and
 * bind overload resolves to the data-binding library with the
 * peripheral_list_item_view_databinding layout, and uses the default binding component when none
 * is passed.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.device.BiometricDevice;
import com.valtarel.me.biometric.device.biometricAdminList.BiometricDeviceAdminListViewModel;

public abstract class PeripheralListItemViewDatabindingBinding extends ViewDataBinding {
  /**
   * Read by getDevice and by the subclass when bindings execute. Writes go through setDevice so
   * that a rebind is requested.
   */
  @Bindable
  protected BiometricDevice mDevice;

  /**
   * Held so that row clicks can be forwarded to it; like the device, it is written only through
   * the abstract setter.
   */
  @Bindable
  protected BiometricDeviceAdminListViewModel mViewModel;

  protected PeripheralListItemViewDatabindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDevice(@Nullable BiometricDevice device);

  @Nullable
  public BiometricDevice getDevice() {
    return mDevice;
  }

  public abstract void setViewModel(@Nullable BiometricDeviceAdminListViewModel viewModel);

  @Nullable
  public BiometricDeviceAdminListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PeripheralListItemViewDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component from DataBindingUtil, so a component set there also
    // applies to bindings created here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PeripheralListItemViewDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding associated with it. It attaches
    // to root only when attachToRoot is true.
    return ViewDataBinding.<PeripheralListItemViewDatabindingBinding>inflateInternal(inflater, R.layout.peripheral_list_item_view_databinding, root, attachToRoot, component);
  }

  @NonNull
  public static PeripheralListItemViewDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PeripheralListItemViewDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent-less form passes a null root and false, so the inflated row stays detached.
    return ViewDataBinding.<PeripheralListItemViewDatabindingBinding>inflateInternal(inflater, R.layout.peripheral_list_item_view_databinding, null, false, component);
  }

  public static PeripheralListItemViewDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PeripheralListItemViewDatabindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding's bind returns for this layout ID. The view is
    // expected to come from this layout for the cast to hold.
    return (PeripheralListItemViewDatabindingBinding)bind(component, view, R.layout.peripheral_list_item_view_databinding);
  }
}
