/*
 * Holds the view references and view model slot of the connecting pairing layout, with static
 * inflate and bind entry points for it. Every overload ends in the ViewDataBinding helpers with
 * that layout resource, and the component-less ones pass DataBindingUtil's default. The subclass
 * fills the final fields through the protected constructor and implements setViewModel.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel;

public abstract class BiometricBlePairingConnectingBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * The implementation sets its visibility from the state's progress visibility.
   */
  @NonNull
  public final ProgressBar pairingLoadingIndicator;

  /**
   * Binding of the included device-image layout; the implementation sets its image url.
   */
  @NonNull
  public final BiometricDeviceImageBinding readerImage;

  @NonNull
  public final TextView settingsInstructions;

  /**
   * Receives the state's pairing instructions, while settingsInstructions receives the status
   * message.
   */
  @NonNull
  public final TextView successMessage;

  @NonNull
  public final TextView title;

  /**
   * Assigned by the subclass's setViewModel and returned by getViewModel.
   */
  @Bindable
  protected BiometricBlePairingViewModel mViewModel;

  /**
   * _localFieldCount is how many observed fields the base class tracks; the views arrive already
   * cast.
   */
  protected BiometricBlePairingConnectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart,
      ProgressBar pairingLoadingIndicator, BiometricDeviceImageBinding readerImage,
      TextView settingsInstructions, TextView successMessage, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.pairingLoadingIndicator = pairingLoadingIndicator;
    this.readerImage = readerImage;
    this.settingsInstructions = settingsInstructions;
    this.successMessage = successMessage;
    this.title = title;
  }

  /**
   * Abstract so the implementation can also mark its dirty flag and request a rebind.
   */
  public abstract void setViewModel(@Nullable BiometricBlePairingViewModel viewModel);

  @Nullable
  public BiometricBlePairingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BiometricBlePairingConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricBlePairingConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BiometricBlePairingConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the view comes back unattached.
    return ViewDataBinding.<BiometricBlePairingConnectingBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing_connecting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BiometricBlePairingConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater adds the new view to root.
    return ViewDataBinding.<BiometricBlePairingConnectingBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing_connecting, root, attachToRoot, component);
  }

  public static BiometricBlePairingConnectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricBlePairingConnectingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up this layout's binding over the view and casts it to this type.
    return (BiometricBlePairingConnectingBinding)bind(component, view, R.layout.biometric_ble_pairing_connecting);
  }
}
