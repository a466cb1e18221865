/*
 * Declares the data binding contract for the content_biometric_device_admin layout. It exposes
 * public fields for the layout's buttons, labels, guidelines, primary-device icon and the included
 * reader-image binding, plus a bindable view model slot. Every inflate and bind factory passes
 * this layout's resource ID to ViewDataBinding, and the data binding library resolves the concrete
 * binding for that layout. Callers then supply a view model through setViewModel so the concrete
 * class can push its state into the views.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.biometric.device.biometricDeviceAdmin.BiometricDeviceAdminViewModel;

public abstract class ContentBiometricDeviceAdminBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDisconnect;

  @NonNull
  public final MaterialButton btnMakePrimary;

  @NonNull
  public final MaterialButton btnTestConnection;

  @NonNull
  public final TextView disconnectLabel;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imgIsPrimary;

  @NonNull
  public final TextView primaryDeviceLabel;

  /**
   * Binding of the included biometric_device_image layout, rather than a plain view, so its own
   * image URL binding can be driven from here.
   */
  @NonNull
  public final BiometricDeviceImageBinding readerImage;

  @NonNull
  public final TextView testConnectionLabel;

  @Bindable
  protected BiometricDeviceAdminViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the implementation passes
   * 2, one for the reader image and one for the view state.
   */
  protected ContentBiometricDeviceAdminBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton btnDisconnect, MaterialButton btnMakePrimary,
      MaterialButton btnTestConnection, TextView disconnectLabel, Guideline guidelineEnd,
      Guideline guidelineStart, ImageView imgIsPrimary, TextView primaryDeviceLabel,
      BiometricDeviceImageBinding readerImage, TextView testConnectionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDisconnect = btnDisconnect;
    this.btnMakePrimary = btnMakePrimary;
    this.btnTestConnection = btnTestConnection;
    this.disconnectLabel = disconnectLabel;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imgIsPrimary = imgIsPrimary;
    this.primaryDeviceLabel = primaryDeviceLabel;
    this.readerImage = readerImage;
    this.testConnectionLabel = testConnectionLabel;
  }

  /**
   * Implementations store the model and schedule a rebind; getViewModel only returns whatever was
   * last stored.
   */
  public abstract void setViewModel(@Nullable BiometricDeviceAdminViewModel viewModel);

  @Nullable
  public BiometricDeviceAdminViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContentBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which stays null unless the app installs
    // one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout, adds it to root when attachToRoot is true, and binds
    // the result.
    return ViewDataBinding.<ContentBiometricDeviceAdminBinding>inflateInternal(inflater, R.layout.content_biometric_device_admin, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: the view is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentBiometricDeviceAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root is not attached anywhere.
    return ViewDataBinding.<ContentBiometricDeviceAdminBinding>inflateInternal(inflater, R.layout.content_biometric_device_admin, null, false, component);
  }

  public static ContentBiometricDeviceAdminBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, for example one created by a fragment, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBiometricDeviceAdminBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout; the library looks it up by the layout ID, and the
    // result is cast to this type.
    return (ContentBiometricDeviceAdminBinding)bind(component, view, R.layout.content_biometric_device_admin);
  }
}
