/*
 * Holds the view references and view model slot of the connected pairing layout and offers static
 * inflate and bind entry points for it. All overloads end in the ViewDataBinding helpers with that
 * one layout resource, and those without a component pass DataBindingUtil's default. The subclass
 * fills the final fields through the protected constructor and implements setViewModel.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.device.ble.BiometricBlePairingViewModel;

public abstract class BiometricBlePairingConnectedBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Button okButton;

  /**
   * Binding of the included device-image layout; the implementation sets its image url and
   * check-mark visibility through it.
   */
  @NonNull
  public final BiometricDeviceImageBinding readerImageInclude;

  @NonNull
  public final TextView settingsInstructions;

  @NonNull
  public final TextView title;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel.
   */
  @Bindable
  protected BiometricBlePairingViewModel mViewModel;

  protected BiometricBlePairingConnectedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guidelineEnd, Guideline guidelineStart, Button okButton,
      BiometricDeviceImageBinding readerImageInclude, TextView settingsInstructions,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.okButton = okButton;
    this.readerImageInclude = readerImageInclude;
    this.settingsInstructions = settingsInstructions;
    this.title = title;
  }

  /**
   * Left abstract so the implementation can also set its dirty flag and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable BiometricBlePairingViewModel viewModel);

  @Nullable
  public BiometricBlePairingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BiometricBlePairingConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricBlePairingConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BiometricBlePairingConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the view is returned unattached for the caller to
    // place.
    return ViewDataBinding.<BiometricBlePairingConnectedBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing_connected, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BiometricBlePairingConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BiometricBlePairingConnectedBinding>inflateInternal(inflater, R.layout.biometric_ble_pairing_connected, root, attachToRoot, component);
  }

  public static BiometricBlePairingConnectedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricBlePairingConnectedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout's id over the given view and casts it to this type.
    return (BiometricBlePairingConnectedBinding)bind(component, view, R.layout.biometric_ble_pairing_connected);
  }
}
