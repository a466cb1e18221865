/*
 * Declares the data binding for the landscape blood pressure history layout: it holds the included
 * chart's binding and one viewModel variable, and offers static inflate and bind entry points.
 * Each entry point without a component argument passes DataBindingUtil's default component to its
 * deprecated overload, which inflates or binds R.layout.fragment_blood_pressure_history_landscape
 * through ViewDataBinding.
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
import com.valtarel.me.me.bloodpressure.BloodPressureViewModel;

/**
 * Base for fragment_blood_pressure_history_landscape. It nests the blood pressure chart as an included
 * binding and holds one variable, viewModel.
 */
public abstract class FragmentBloodPressureHistoryLandscapeBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned, so callers reach the chart's views through
   * this one nested binding.
   */
  @NonNull
  public final BloodPressureChartBinding bloodPressureChart;

  /**
   * Null until setViewModel stores a model; getViewModel returns whatever is held here, null
   * included.
   */
  @Bindable
  protected BloodPressureViewModel mViewModel;

  protected FragmentBloodPressureHistoryLandscapeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BloodPressureChartBinding bloodPressureChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureChart = bloodPressureChart;
  }

  /**
   * The implementation passes this model to bloodPressureChart on the next executeBindings.
   */
  public abstract void setViewModel(@Nullable BloodPressureViewModel viewModel);

  @Nullable
  public BloodPressureViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBloodPressureHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app's default DataBindingComponent, which is null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBloodPressureHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root view unattached, for the caller to
    // place.
    return ViewDataBinding.<FragmentBloodPressureHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure_history_landscape, null, false, component);
  }

  public static FragmentBloodPressureHistoryLandscapeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentBloodPressureHistoryLandscapeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (FragmentBloodPressureHistoryLandscapeBinding)bind(component, view, R.layout.fragment_blood_pressure_history_landscape);
  }

  @NonNull
  public static FragmentBloodPressureHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBloodPressureHistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; otherwise root only supplies its
    // layout params.
    return ViewDataBinding.<FragmentBloodPressureHistoryLandscapeBinding>inflateInternal(inflater, R.layout.fragment_blood_pressure_history_landscape, root, attachToRoot, component);
  }
}
