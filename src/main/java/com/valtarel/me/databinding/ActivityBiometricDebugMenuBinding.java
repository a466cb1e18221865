/*
 * Declares the data-binding wrapper for activity_biometric_debug_menu, exposing a RecyclerView
 * list, a Spinner, four buttons and a bindable BiometricDebugViewModel. Subclasses receive the
 * views already located and supply setViewModel; getViewModel simply returns mViewModel, which
 * stays null until something assigns it. The static overloads pass DataBindingUtil's default
 * component when none is given and delegate to ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_biometric_debug_menu.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricDebug.BiometricDebugViewModel;

public abstract class ActivityBiometricDebugMenuBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView biometricHistoryDebugDataList;

  @NonNull
  public final Spinner biometricTypeDropDown;

  @NonNull
  public final Button clearDataButton;

  @NonNull
  public final Button fetchDataButton;

  @NonNull
  public final Button loadDataset1Button;

  @NonNull
  public final Button loadDataset2Button;

  @Bindable
  protected BiometricDebugViewModel mViewModel;

  protected ActivityBiometricDebugMenuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView biometricHistoryDebugDataList, Spinner biometricTypeDropDown,
      Button clearDataButton, Button fetchDataButton, Button loadDataset1Button,
      Button loadDataset2Button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricHistoryDebugDataList = biometricHistoryDebugDataList;
    this.biometricTypeDropDown = biometricTypeDropDown;
    this.clearDataButton = clearDataButton;
    this.fetchDataButton = fetchDataButton;
    this.loadDataset1Button = loadDataset1Button;
    this.loadDataset2Button = loadDataset2Button;
  }

  /**
   * Left to the concrete binding; the parameter may be null.
   */
  public abstract void setViewModel(@Nullable BiometricDebugViewModel viewModel);

  @Nullable
  public BiometricDebugViewModel getViewModel() {
    return mViewModel;
  }

  public static ActivityBiometricDebugMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricDebugMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiometricDebugMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID selects the concrete binding class, and the cast assumes that class extends
    // this type.
    return (ActivityBiometricDebugMenuBinding)bind(component, view, R.layout.activity_biometric_debug_menu);
  }

  @Deprecated
  @NonNull
  public static ActivityBiometricDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBiometricDebugMenuBinding)inflateInternal(inflater, R.layout.activity_biometric_debug_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBiometricDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching: the root comes back detached, and its layout params are not
    // resolved against any parent.
    return (ActivityBiometricDebugMenuBinding)inflateInternal(inflater, R.layout.activity_biometric_debug_menu, null, false, component);
  }
}
