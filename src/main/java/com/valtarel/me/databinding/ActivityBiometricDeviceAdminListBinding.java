/*
 * Declares the binding type for the device admin list activity layout, holding its included
 * content binding and its toolbar. Unlike the device admin binding, it has no view model variable.
 * Static factories inflate R.layout.activity_biometric_device_admin_list or bind an existing view.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent() and delegate to
 * the deprecated overloads, which call ViewDataBinding.inflateInternal and bind.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class ActivityBiometricDeviceAdminListBinding extends ViewDataBinding {
  @NonNull
  public final ContentBiometricDeviceAdminListBinding contentBiometricDeviceAdmin;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the views it is given, so a subclass decides which inflated objects fill these
   * fields.
   */
  protected ActivityBiometricDeviceAdminListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentBiometricDeviceAdminListBinding contentBiometricDeviceAdmin,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBiometricDeviceAdmin = contentBiometricDeviceAdmin;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBiometricDeviceAdminListBinding>inflateInternal(inflater, R.layout.activity_biometric_device_admin_list, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricDeviceAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root.
    return ViewDataBinding.<ActivityBiometricDeviceAdminListBinding>inflateInternal(inflater, R.layout.activity_biometric_device_admin_list, root, attachToRoot, component);
  }

  public static ActivityBiometricDeviceAdminListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiometricDeviceAdminListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from the list layout, using the given
    // component.
    return (ActivityBiometricDeviceAdminListBinding)bind(component, view, R.layout.activity_biometric_device_admin_list);
  }
}
