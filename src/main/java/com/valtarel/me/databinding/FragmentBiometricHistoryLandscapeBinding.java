/*
 * Declares the data-binding type for the fragment_biometric_history_landscape layout. The layout
 * embeds a BiometricChartBloodSugarBinding as a nested binding and takes one bindable
 * BiometricHistoryViewModel variable. getViewModel reads the stored field, while writing it is
 * left to the abstract setViewModel that a subclass implements. The static inflate and bind
 * overloads default the component through DataBindingUtil and route to ViewDataBinding with this
 * layout id, which selects the concrete subclass.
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
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel;

public abstract class FragmentBiometricHistoryLandscapeBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included chart layout rather than a plain view, and that binding
   * exposes its own views and its own setViewModel.
   */
  @NonNull
  public final BiometricChartBloodSugarBinding biometricChart;

  @Bindable
  protected BiometricHistoryViewModel mViewModel;

  /**
   * Receives the chart binding already created by a subclass from the mapped layout.
   */
  protected FragmentBiometricHistoryLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BiometricChartBloodSugarBinding biometricChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricChart = biometricChart;
  }

  /**
   * In FragmentBiometricHistoryLandscapeBindingImpl, this stores the model, marks it dirty,
   * notifies observers and schedules a rebind that forwards it to the chart.
   */
  public abstract void setViewModel(@Nullable BiometricHistoryViewModel viewModel);

  @Nullable
  public BiometricHistoryViewModel getViewModel() {
    // Returns null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static FragmentBiometricHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBiometricHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the result has no parent layout params.
    return ViewDataBinding.<FragmentBiometricHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_biometric_history_landscape, null, false, component);
  }

  public static FragmentBiometricHistoryLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentBiometricHistoryLandscapeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_biometric_history_landscape
    // layout.
    return (FragmentBiometricHistoryLandscapeBinding)bind(component, view, R.layout.fragment_biometric_history_landscape);
  }

  @NonNull
  public static FragmentBiometricHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBiometricHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attachment to root is handled inside inflateInternal when attachToRoot is true.
    return ViewDataBinding.<FragmentBiometricHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_biometric_history_landscape, root, attachToRoot, component);
  }
}
