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
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel;

/**
 * Base for fragment_weight_history_landscape. It nests the weight chart as an included
 * binding and holds one variable, viewModel.
 */
public abstract class FragmentWeightHistoryLandscapeBinding extends ViewDataBinding {
  @NonNull
  public final BiometricChartWeightBinding biometricChart;

  /**
   * Written only through setViewModel and null until that is called. Changes are announced by
   * property ID.
   */
  @Bindable
  protected WeightHistoryViewModel mViewModel;

  protected FragmentWeightHistoryLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BiometricChartWeightBinding biometricChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricChart = biometricChart;
  }

  /**
   * The implementation passes this model to biometricChart on the next executeBindings.
   */
  public abstract void setViewModel(@Nullable WeightHistoryViewModel viewModel);

  @Nullable
  public WeightHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWeightHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentWeightHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is not attached to any parent.
    return ViewDataBinding.<FragmentWeightHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_weight_history_landscape, null, false, component);
  }

  public static FragmentWeightHistoryLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentWeightHistoryLandscapeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout ID selects which binding class is built, so view must be the root of this layout.
    return (FragmentWeightHistoryLandscapeBinding)bind(component, view, R.layout.fragment_weight_history_landscape);
  }

  @NonNull
  public static FragmentWeightHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentWeightHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached only when attachToRoot is true, which needs a non-null root.
    return ViewDataBinding.<FragmentWeightHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_weight_history_landscape, root, attachToRoot, component);
  }
}
