/*
 * Abstract data-binding base for the weight chart layout, exposing its single line chart. The
 * inflate and bind overloads that take no component forward to the deprecated variants using
 * DataBindingUtil's default component. Those variants hand the layout id to ViewDataBinding, which
 * returns the concrete binding for this layout.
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

public abstract class WeightChartBinding extends ViewDataBinding {
  @NonNull
  public final LineChart weightLineChart;

  /**
   * The chart is resolved by the subclass and passed up, so it stays fixed for the life of the
   * binding. _localFieldCount goes to ViewDataBinding as the number of observable fields the
   * binding tracks.
   */
  protected WeightChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LineChart weightLineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.weightLineChart = weightLineChart;
  }

  @NonNull
  public static WeightChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeightChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WeightChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeightChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WeightChartBinding>inflateInternal(inflater, R.layout.weight_chart, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WeightChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the returned binding's root stays detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<WeightChartBinding>inflateInternal(inflater, R.layout.weight_chart, null, false, component);
  }

  @Deprecated
  public static WeightChartBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeightChartBinding)bind(component, view, R.layout.weight_chart);
  }
}
