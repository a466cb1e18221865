/*
 * Declares the binding type for the biometric history activity layout. It exposes an included
 * blood sugar chart binding, a RecyclerView for the history data, the root LinearLayout and a
 * toolbar, plus a bindable BiometricHistoryViewModel. Static factories inflate
 * R.layout.activity_biometric_history or bind an existing view, and the overloads without a
 * component supply DataBindingUtil.getDefaultComponent() to the deprecated ones. setViewModel is
 * left abstract, and getViewModel returns mViewModel, which is null until a model is stored.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel;

public abstract class ActivityBiometricHistoryBinding extends ViewDataBinding {
  @NonNull
  public final BiometricChartBloodSugarBinding biometricChart;

  @NonNull
  public final RecyclerView biometricHistoryDataList;

  @NonNull
  public final LinearLayout biometricHistoryRootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written only through a setViewModel implementation, since this class has no setter body.
   */
  @Bindable
  protected BiometricHistoryViewModel mViewModel;

  /**
   * Only stores the views it is given, so a subclass decides which inflated objects fill each
   * field.
   */
  protected ActivityBiometricHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BiometricChartBloodSugarBinding biometricChart,
      RecyclerView biometricHistoryDataList, LinearLayout biometricHistoryRootView,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricChart = biometricChart;
    this.biometricHistoryDataList = biometricHistoryDataList;
    this.biometricHistoryRootView = biometricHistoryRootView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BiometricHistoryViewModel viewModel);

  @Nullable
  public BiometricHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBiometricHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBiometricHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBiometricHistoryBinding>inflateInternal(inflater, R.layout.activity_biometric_history, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBiometricHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the component-only variant, and they differ only in
    // the parent and attach arguments.
    return ViewDataBinding.<ActivityBiometricHistoryBinding>inflateInternal(inflater, R.layout.activity_biometric_history, root, attachToRoot, component);
  }

  public static ActivityBiometricHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBiometricHistoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from the history layout, using the given
    // component.
    return (ActivityBiometricHistoryBinding)bind(component, view, R.layout.activity_biometric_history);
  }
}
