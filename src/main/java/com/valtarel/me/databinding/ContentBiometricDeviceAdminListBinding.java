/*
 * Declares the data binding contract for the content_biometric_device_admin_list layout, which
 * exposes a single RecyclerView and declares no variables. Every inflate and bind overload passes
 * this layout's ID to ViewDataBinding, and the library resolves the concrete binding; the
 * two-argument forms pass the default DataBindingComponent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;

public abstract class ContentBiometricDeviceAdminListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView peripheralList;

  /**
   * _localFieldCount is the number of observed fields the subclass declares; the implementation
   * passes 0.
   */
  protected ContentBiometricDeviceAdminListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView peripheralList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.peripheralList = peripheralList;
  }

  @NonNull
  public static ContentBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<ContentBiometricDeviceAdminListBinding>inflateInternal(inflater, R.layout.content_biometric_device_admin_list, null, false, component);
  }

  @NonNull
  public static ContentBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentBiometricDeviceAdminListBinding>inflateInternal(inflater, R.layout.content_biometric_device_admin_list, root, attachToRoot, component);
  }

  public static ContentBiometricDeviceAdminListBinding bind(@NonNull View view) {
    // For a view that is already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBiometricDeviceAdminListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout for the lookup and the cast to succeed.
    return (ContentBiometricDeviceAdminListBinding)bind(component, view, R.layout.content_biometric_device_admin_list);
  }
}
