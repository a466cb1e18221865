/*
 * Declares the data-binding class for the BLE pairing layout, with a concrete subclass expected to
 * implement setViewModel. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * biometric_ble_pairing layout, and both bind overloads end in ViewDataBinding.bind. When no
 * component is given, DataBindingUtil's default component is used. The connected and connecting
 * sub-bindings for the included states arrive through the constructor, and the view model is held
 * in a bindable field.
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
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel;

public abstract class BiometricBlePairingBinding extends ViewDataBinding {
  @NonNull
  public final BiometricBlePairingConnectedBinding connectedViewState;

  @NonNull
  public final BiometricBlePairingConnectingBinding connectingViewState;

  /**
   * Read back by getViewModel; null until something assigns it.
   */
  @Bindable
  protected BiometricBlePairingViewModel mViewModel;

  protected BiometricBlePairingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BiometricBlePairingConnectedBinding connectedViewState,
      BiometricBlePairingConnectingBinding connectingViewState) {
    // The base class receives the component, the root and the local field count; the two nested
    // bindings are kept as final fields so callers can reach the included state views.
    super(_bindingComponent, _root, _localFieldCount);
    this.connectedViewState = connectedViewState;
    this.connectingViewState = connectingViewState;
  }

  public abstract void setViewModel(@Nullable BiometricBlePairingViewModel viewModel);

  @Nullable
  public BiometricBlePairingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BiometricBlePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricBlePairingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BiometricBlePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BiometricBlePairingBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BiometricBlePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BiometricBlePairingBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing, null, false, component);
  }

  public static BiometricBlePairingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricBlePairingBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type; the layout ID tells the base bind which layout the view is
    // expected to come from.
    return (BiometricBlePairingBinding)bind(component, view, R.layout.biometric_ble_pairing);
  }
}
