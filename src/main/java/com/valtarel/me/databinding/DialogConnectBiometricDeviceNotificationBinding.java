/*
 * Declares the data-binding surface of the connect-device notification dialog: nine view fields, a
 * bindable view model slot and static factories. Every inflate and bind overload funnels into
 * ViewDataBinding, which picks the concrete binding for the layout and casts it to this type.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated ones
 * that take it explicitly. The view model is read back through getViewModel, but storing it is
 * left to the concrete subclass.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.survey.ui.ConnectDeviceNotificationDialogViewModel;

public abstract class DialogConnectBiometricDeviceNotificationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonConnectNow;

  @NonNull
  public final Button buttonNoThanks;

  @NonNull
  public final ProgressBar circleAnimation;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView dialogDescriptionText;

  @NonNull
  public final TextView dialogHeaderText;

  @NonNull
  public final FrameLayout iconComposite;

  @NonNull
  public final TextView textConnectLater;

  /**
   * Marked bindable so a change to it can be announced as a property change and trigger a rebind
   * of expressions that read it.
   */
  @Bindable
  protected ConnectDeviceNotificationDialogViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the concrete binding tracks;
   * the view arguments arrive in whatever order the subclass resolved them.
   */
  protected DialogConnectBiometricDeviceNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonConnectNow, Button buttonNoThanks,
      ProgressBar circleAnimation, NestedScrollView contentScrollView, ImageView deviceIcon,
      TextView dialogDescriptionText, TextView dialogHeaderText, FrameLayout iconComposite,
      TextView textConnectLater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConnectNow = buttonConnectNow;
    this.buttonNoThanks = buttonNoThanks;
    this.circleAnimation = circleAnimation;
    this.contentScrollView = contentScrollView;
    this.deviceIcon = deviceIcon;
    this.dialogDescriptionText = dialogDescriptionText;
    this.dialogHeaderText = dialogHeaderText;
    this.iconComposite = iconComposite;
    this.textConnectLater = textConnectLater;
  }

  /**
   * Abstract because the concrete binding must both store the model and mark its views dirty so
   * they refresh.
   */
  public abstract void setViewModel(@Nullable ConnectDeviceNotificationDialogViewModel viewModel);

  @Nullable
  public ConnectDeviceNotificationDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogConnectBiometricDeviceNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the process-wide default binding component, which may be null when none is
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConnectBiometricDeviceNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout with no parent and returns the binding the framework
    // creates for that layout.
    return ViewDataBinding.<DialogConnectBiometricDeviceNotificationBinding>inflateInternal(inflater, R.layout.dialog_connect_biometric_device_notification, null, false, bindingComponent);
  }

  @NonNull
  public static DialogConnectBiometricDeviceNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogConnectBiometricDeviceNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<DialogConnectBiometricDeviceNotificationBinding>inflateInternal(inflater, R.layout.dialog_connect_biometric_device_notification, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static DialogConnectBiometricDeviceNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogConnectBiometricDeviceNotificationBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base class's bind looks up the binding for this layout ID; the cast assumes the view
    // really came from this layout.
    return (DialogConnectBiometricDeviceNotificationBinding)bind(bindingComponent, view, R.layout.dialog_connect_biometric_device_notification);
  }
}
