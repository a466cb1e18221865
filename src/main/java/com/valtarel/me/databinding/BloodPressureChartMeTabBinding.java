/*
 * Declares the binding type for the blood_pressure_chart_me_tab layout, which exposes a single
 * LineChart view. Every inflate and bind overload ends in the data binding library's
 * inflateInternal or bind for that layout, using the default binding component when none is given.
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

public abstract class BloodPressureChartMeTabBinding extends ViewDataBinding {
  @NonNull
  public final LineChart bloodPressureLineChart;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the chart reference
   * is stored as passed in.
   */
  protected BloodPressureChartMeTabBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineChart bloodPressureLineChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureLineChart = bloodPressureLineChart;
  }

  @NonNull
  public static BloodPressureChartMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BloodPressureChartMeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodPressureChartMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root has no parent layout.
    return ViewDataBinding.<BloodPressureChartMeTabBinding>inflateInternal(inflater, R.layout.blood_pressure_chart_me_tab, null, false, component);
  }

  @Deprecated
  @NonNull
  public static BloodPressureChartMeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Whether the root is added to parent is decided by attachToParent.
    return ViewDataBinding.<BloodPressureChartMeTabBinding>inflateInternal(inflater, R.layout.blood_pressure_chart_me_tab, parent, attachToParent, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static BloodPressureChartMeTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BloodPressureChartMeTabBinding bind(@NonNull View view, @Nullable Object component)
  {
    // The cast holds only when the view was inflated from blood_pressure_chart_me_tab.
    return (BloodPressureChartMeTabBinding)bind(component, view, R.layout.blood_pressure_chart_me_tab);
  }
}
