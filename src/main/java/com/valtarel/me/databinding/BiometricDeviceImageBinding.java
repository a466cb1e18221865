/*
 * Holds the views and bindable state for the biometric_device_image layout: a thumbnail ImageView
 * plus two String variables, a check-mark visibility value and an image URL, which a concrete
 * subclass pushes into the views. Callers get an instance from the static inflate or bind
 * factories, which go through ViewDataBinding with the R.layout.biometric_device_image id. They
 * then set variables through the abstract setters; the getters only read back the last stored
 * values.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class BiometricDeviceImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView glucoseReaderThumbnail;

  /**
   * Written by the subclass setter before it requests a rebind, and read back unchanged by
   * getCheckMarkVisibility.
   */
  @Bindable
  protected String mCheckMarkVisibility;

  @Bindable
  protected String mImageUrl;

  protected BiometricDeviceImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView glucoseReaderThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.glucoseReaderThumbnail = glucoseReaderThumbnail;
  }

  public abstract void setCheckMarkVisibility(@Nullable String CheckMarkVisibility);

  @Nullable
  public String getCheckMarkVisibility() {
    return mCheckMarkVisibility;
  }

  public abstract void setImageUrl(@Nullable String ImageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * Both overloads without a component pass DataBindingUtil's default component to the overload
   * that takes one, so every inflation ends in inflateInternal with this layout id.
   */
  @NonNull
  public static BiometricDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BiometricDeviceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BiometricDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BiometricDeviceImageBinding>inflateInternal(inflater, R.layout.biometric_device_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BiometricDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BiometricDeviceImageBinding>inflateInternal(inflater, R.layout.biometric_device_image, null, false, component);
  }

  public static BiometricDeviceImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricDeviceImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from biometric_device_image; the component
    // is forwarded as given, including null.
    return (BiometricDeviceImageBinding)bind(component, view, R.layout.biometric_device_image);
  }
}
