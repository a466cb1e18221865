/*
 * Gives typed access to the views of the blood_pressure_widget layout and holds the
 * BloodPressureWidgetViewModel shown in them. The inflate overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with R.layout.blood_pressure_widget. The bind overloads resolve
 * an existing view tree the same way. The concrete subclass supplies setViewModel, which writes
 * mViewModel and schedules a rebind; getViewModel only reads that field back.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.BloodPressureWidgetViewModel;
import com.valtarel.me.view.BloodPressureChartView;
import com.valtarel.me.view.BloodPressureEmptyView;

/**
 * Every view field is final and set once by the constructor. The names ending in 1 are separate
 * views with their own ids in the same layout, not aliases of the unsuffixed ones.
 */
public abstract class BloodPressureWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bloodPressureArrow;

  @NonNull
  public final BloodPressureChartView bloodPressureChartView;

  @NonNull
  public final ImageView bloodPressureIcon;

  @NonNull
  public final ImageView bloodPressureIcon1;

  @NonNull
  public final TextView bloodPressureTitle;

  @NonNull
  public final TextView bloodPressureTitle1;

  @NonNull
  public final ConstraintLayout bloodPressureWidget;

  @NonNull
  public final ConstraintLayout bloodPressureWidget1;

  @NonNull
  public final TextView bpLastValue;

  @NonNull
  public final TextView bpLastValue1;

  @NonNull
  public final LinearLayout dataStateLayout;

  @NonNull
  public final BloodPressureEmptyView emptyBloodPressureChartView;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView labelLbs;

  @NonNull
  public final TextView labelLbs1;

  @NonNull
  public final LinearLayout requestedLayout;

  @NonNull
  public final TextView tvBPLastReading;

  @NonNull
  public final TextView tvBPLastReading1;

  @Bindable
  protected BloodPressureWidgetViewModel mViewModel;

  /**
   * The subclass passes the views in exactly this parameter order, already resolved from the
   * inflated tree, so reordering parameters here means reordering the casts there.
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected BloodPressureWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bloodPressureArrow, BloodPressureChartView bloodPressureChartView,
      ImageView bloodPressureIcon, ImageView bloodPressureIcon1, TextView bloodPressureTitle,
      TextView bloodPressureTitle1, ConstraintLayout bloodPressureWidget,
      ConstraintLayout bloodPressureWidget1, TextView bpLastValue, TextView bpLastValue1,
      LinearLayout dataStateLayout, BloodPressureEmptyView emptyBloodPressureChartView,
      LinearLayout emptyStateLayout, TextView labelLbs, TextView labelLbs1,
      LinearLayout requestedLayout, TextView tvBPLastReading, TextView tvBPLastReading1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureArrow = bloodPressureArrow;
    this.bloodPressureChartView = bloodPressureChartView;
    this.bloodPressureIcon = bloodPressureIcon;
    this.bloodPressureIcon1 = bloodPressureIcon1;
    this.bloodPressureTitle = bloodPressureTitle;
    this.bloodPressureTitle1 = bloodPressureTitle1;
    this.bloodPressureWidget = bloodPressureWidget;
    this.bloodPressureWidget1 = bloodPressureWidget1;
    this.bpLastValue = bpLastValue;
    this.bpLastValue1 = bpLastValue1;
    this.dataStateLayout = dataStateLayout;
    this.emptyBloodPressureChartView = emptyBloodPressureChartView;
    this.emptyStateLayout = emptyStateLayout;
    this.labelLbs = labelLbs;
    this.labelLbs1 = labelLbs1;
    this.requestedLayout = requestedLayout;
    this.tvBPLastReading = tvBPLastReading;
    this.tvBPLastReading1 = tvBPLastReading1;
  }

  /**
   * Implementations store the value, mark the binding dirty and request a rebind. Passing null is
   * allowed and makes the next binding pass use default values.
   */
  public abstract void setViewModel(@Nullable BloodPressureWidgetViewModel viewModel);

  @Nullable
  public BloodPressureWidgetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BloodPressureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Under the usual LayoutInflater rules, a non-null root with attachToRoot false only supplies
    // layout params, and attachToRoot true also adds the new tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodPressureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BloodPressureWidgetBinding>inflateInternal(inflater, R.layout.blood_pressure_widget, root, attachToRoot, component);
  }

  @NonNull
  public static BloodPressureWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodPressureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<BloodPressureWidgetBinding>inflateInternal(inflater, R.layout.blood_pressure_widget, null, false, component);
  }

  public static BloodPressureWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BloodPressureWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a blood_pressure_widget tree.
    return (BloodPressureWidgetBinding)bind(component, view, R.layout.blood_pressure_widget);
  }
}
