/*
 * Declares the data-binding handle for the step tracking chart layout, whose one exposed child is
 * a bar chart. Inflation goes through ViewDataBinding.inflateInternal with the step_tracking_chart
 * layout id, and binding an existing view goes through ViewDataBinding.bind. Overloads without a
 * component argument fill in DataBindingUtil's default component. The class is abstract; a
 * concrete subclass passes the chart it found into the constructor.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.valtarel.me.R;

public abstract class StepTrackingChartBinding extends ViewDataBinding {
  @NonNull
  public final BarChart chart;

  /**
   * Receives the chart view already located by the subclass along with the count of observed
   * fields for the base class.
   */
  protected StepTrackingChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BarChart chart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chart = chart;
  }

  @NonNull
  public static StepTrackingChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StepTrackingChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepTrackingChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed to the inflater as is, so attaching happens inside inflateInternal.
    return ViewDataBinding.<StepTrackingChartBinding>inflateInternal(inflater, R.layout.step_tracking_chart, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StepTrackingChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StepTrackingChartBinding>inflateInternal(inflater, R.layout.step_tracking_chart, null, false, component);
  }

  public static StepTrackingChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepTrackingChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for the step_tracking_chart id is of this type.
    return (StepTrackingChartBinding)bind(component, view, R.layout.step_tracking_chart);
  }
}
