/*
 * Holds the views of the activity_biometric_ocr layout that other code reaches by name, plus the
 * bindable BiometricOcrViewModel. It also offers static inflate and bind entry points. Overloads
 * without a component fill in DataBindingUtil's default component and delegate to the fuller
 * forms. The root-less form inflates with a null parent and no attachment.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.biometric.device.ocr.BiometricOcrViewModel;

public abstract class ActivityBiometricOcrBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout biometricOcrFragmentContainer;

  @NonNull
  public final TextView isThisYourReading;

  @NonNull
  public final View resultBackground;

  @NonNull
  public final TextView resultReadingValue;

  @NonNull
  public final ImageButton retake;

  @NonNull
  public final ImageButton selectReading;

  @Bindable
  protected BiometricOcrViewModel mViewModel;

  /**
   * Receives views already located by the subclass; _localFieldCount tells the base class how many
   * observable slots to reserve.
   */
  protected ActivityBiometricOcrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout biometricOcrFragmentContainer, TextView isThisYourReading, View resultBackground,
      TextView resultReadingValue, ImageButton retake, ImageButton selectReading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricOcrFragmentContainer = biometricOcrFragmentContainer;
    this.isThisYourReading = isThisYourReading;
    this.resultBackground = resultBackground;
    this.resultReadingValue = resultReadingValue;
    this.retake = retake;
    this.selectReading = selectReading;
  }

  /**
   * The implementing class stores the model, marks its bit dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable BiometricOcrViewModel viewModel);

  @Nullable
  public BiometricOcrViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBiometricOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the layout is inflated detached with the given component.
   */
  @NonNull
  @Deprecated
  public static ActivityBiometricOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBiometricOcrBinding>inflateInternal(inflater, R.layout.activity_biometric_ocr, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBiometricOcrBinding>inflateInternal(inflater, R.layout.activity_biometric_ocr, root, attachToRoot, component);
  }

  /**
   * Wraps a view of this layout that is already inflated, instead of inflating a new one, and
   * casts the result to this type.
   */
  public static ActivityBiometricOcrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiometricOcrBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBiometricOcrBinding)bind(component, view, R.layout.activity_biometric_ocr);
  }
}
