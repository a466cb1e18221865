/*
 * Declares the binding type for the device admin activity layout, which holds the included content
 * binding, the toolbar and a bindable view model, and offers static factories that inflate the
 * layout or bind an existing view. Factories without a component argument supply
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads pass
 * R.layout.activity_biometric_device_admin to ViewDataBinding.inflateInternal or bind.
 * setViewModel is left abstract for subclasses.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel;

public abstract class ActivityBiometricDeviceAdminBinding extends ViewDataBinding {
  @NonNull
  public final ContentBiometricDeviceAdminBinding contentBiometricDeviceAdmin;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by getViewModel; it stays null until a setViewModel implementation stores a model.
   */
  @Bindable
  protected BiometricDeviceAdminViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields a subclass tracks, and the device admin Impl
   * passes 1 for the included binding.
   */
  protected ActivityBiometricDeviceAdminBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentBiometricDeviceAdminBinding contentBiometricDeviceAdmin,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBiometricDeviceAdmin = contentBiometricDeviceAdmin;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(
      @Nullable BiometricDeviceAdminViewModel viewModel);

  @Nullable
  public BiometricDeviceAdminViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, the same as passing null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBiometricDeviceAdminBinding>inflateInternal(inflater, R.layout.activity_biometric_device_admin, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root.
    return ViewDataBinding.<ActivityBiometricDeviceAdminBinding>inflateInternal(inflater, R.layout.activity_biometric_device_admin, root, attachToRoot, component);
  }

  public static ActivityBiometricDeviceAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiometricDeviceAdminBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from the device admin layout, using the
    // given component.
    return (ActivityBiometricDeviceAdminBinding)bind(component, view, R.layout.activity_biometric_device_admin);
  }
}
