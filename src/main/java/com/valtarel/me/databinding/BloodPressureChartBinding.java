/*
 * Declares the data-binding contract for the blood_pressure_chart layout: fifteen final view
 * references and one bindable BloodPressureViewModel. The views cover the detailed chart, a date
 * label with back and next buttons, systolic and diastolic labels and ranges, a value label, an
 * expand/collapse image, the mmHg and past-readings titles, and a share button. A concrete
 * subclass must supply setViewModel and the binding logic. The static inflate and bind factories
 * fix the layout id and pass through ViewDataBinding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.me.bloodpressure.BloodPressureViewModel;
import com.valtarel.me.view.BloodPressureChartView;

public abstract class BloodPressureChartBinding extends ViewDataBinding {
  @NonNull
  public final BloodPressureChartView bloodPressureDetailedChart;

  @NonNull
  public final AppCompatImageButton bpDateBackButton;

  @NonNull
  public final TextView bpDateLabel;

  @NonNull
  public final AppCompatImageButton bpDateNextButton;

  @NonNull
  public final TextView bpDiastolicLabel;

  @NonNull
  public final LinearLayout bpDiastolicLabelsLayout;

  @NonNull
  public final TextView bpDiastolicRange;

  @NonNull
  public final TextView bpSystolicLabel;

  @NonNull
  public final LinearLayout bpSystolicLabelsLayout;

  @NonNull
  public final TextView bpSystolicRange;

  @NonNull
  public final LinearLayout bpValueLabel;

  @NonNull
  public final ImageView expandCollapseButton;

  @NonNull
  public final TextView mmHg;

  @NonNull
  public final TextView pastReadingsListTitle;

  @NonNull
  public final MaterialButton shareReadingsButton;

  /**
   * Set through the subclass's setViewModel and read back by getViewModel; as a field it starts as
   * null.
   */
  @Bindable
  protected BloodPressureViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged, and then the
   * views the subclass located are stored as given.
   */
  protected BloodPressureChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BloodPressureChartView bloodPressureDetailedChart, AppCompatImageButton bpDateBackButton,
      TextView bpDateLabel, AppCompatImageButton bpDateNextButton, TextView bpDiastolicLabel,
      LinearLayout bpDiastolicLabelsLayout, TextView bpDiastolicRange, TextView bpSystolicLabel,
      LinearLayout bpSystolicLabelsLayout, TextView bpSystolicRange, LinearLayout bpValueLabel,
      ImageView expandCollapseButton, TextView mmHg, TextView pastReadingsListTitle,
      MaterialButton shareReadingsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureDetailedChart = bloodPressureDetailedChart;
    this.bpDateBackButton = bpDateBackButton;
    this.bpDateLabel = bpDateLabel;
    this.bpDateNextButton = bpDateNextButton;
    this.bpDiastolicLabel = bpDiastolicLabel;
    this.bpDiastolicLabelsLayout = bpDiastolicLabelsLayout;
    this.bpDiastolicRange = bpDiastolicRange;
    this.bpSystolicLabel = bpSystolicLabel;
    this.bpSystolicLabelsLayout = bpSystolicLabelsLayout;
    this.bpSystolicRange = bpSystolicRange;
    this.bpValueLabel = bpValueLabel;
    this.expandCollapseButton = expandCollapseButton;
    this.mmHg = mmHg;
    this.pastReadingsListTitle = pastReadingsListTitle;
    this.shareReadingsButton = shareReadingsButton;
  }

  /**
   * Abstract so the subclass can store the model and schedule a rebind; this class only exposes
   * the stored value.
   */
  public abstract void setViewModel(@Nullable BloodPressureViewModel ViewModel);

  @Nullable
  public BloodPressureViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflation with a parent uses DataBindingUtil's default component and then goes through
   * inflateInternal with the blood_pressure_chart layout id.
   */
  @NonNull
  public static BloodPressureChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BloodPressureChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodPressureChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BloodPressureChartBinding>inflateInternal(inflater, R.layout.blood_pressure_chart, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BloodPressureChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and nothing attached; the caller adds the view to a hierarchy if
    // needed.
    return ViewDataBinding.<BloodPressureChartBinding>inflateInternal(inflater, R.layout.blood_pressure_chart, null, false, component);
  }

  /**
   * Binds a view that already exists, using the default component.
   */
  public static BloodPressureChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BloodPressureChartBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind's result is cast to this type, so the view must come from
    // blood_pressure_chart; the component may be null.
    return (BloodPressureChartBinding)bind(component, view, R.layout.blood_pressure_chart);
  }
}
