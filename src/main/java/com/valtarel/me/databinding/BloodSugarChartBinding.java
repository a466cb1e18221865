/*
 * Gives typed access to the single chart view of the blood_sugar_chart layout. The no-component
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.blood_sugar_chart. There is no view model,
 * so the binding holds only the chart reference.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.valtarel.me.R;

/**
 * Exposes only bloodSugarLineChart, so callers set up the chart directly on that view.
 */
public abstract class BloodSugarChartBinding extends ViewDataBinding {
  @NonNull
  public final LineChart bloodSugarLineChart;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected BloodSugarChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart bloodSugarLineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodSugarLineChart = bloodSugarLineChart;
  }

  @NonNull
  public static BloodSugarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodSugarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout params; true also attaches the
    // new tree to root.
    return ViewDataBinding.<BloodSugarChartBinding>inflateInternal(inflater, R.layout.blood_sugar_chart, root, attachToRoot, component);
  }

  @NonNull
  public static BloodSugarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodSugarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BloodSugarChartBinding>inflateInternal(inflater, R.layout.blood_sugar_chart, null, false, component);
  }

  public static BloodSugarChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BloodSugarChartBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a blood_sugar_chart tree.
    return (BloodSugarChartBinding)bind(component, view, R.layout.blood_sugar_chart);
  }
}
