/*
 * Declares the typed handle for the blood sugar chart layout. Its chart, legend list, date
 * navigation buttons, labels, expand/collapse image and share button are final fields, alongside
 * one view model variable. Callers get an instance from the static inflate or bind factories,
 * which go through ViewDataBinding with R.layout.biometric_chart_blood_sugar and return the
 * concrete subclass. They then pass a view model to setViewModel. The subclass supplies the view
 * references to the constructor and decides how view model changes reach the views.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.biometric.dataviz.biometricHistory.BiometricHistoryViewModel;

public abstract class BiometricChartBloodSugarBinding extends ViewDataBinding {
  @NonNull
  public final LineChart bloodGlucoseChart;

  @NonNull
  public final RecyclerView bloodGlucoseChartLegend;

  @NonNull
  public final AppCompatImageButton dateBackButton;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final AppCompatImageButton dateNextButton;

  @NonNull
  public final ImageView expandCollapseButton;

  @NonNull
  public final TextView pastReadingsListTitle;

  @NonNull
  public final MaterialButton shareReadingsButton;

  /**
   * Holds the view model last given to setViewModel; the subclass writes it, getViewModel reads
   * it, and it may be null.
   */
  @Bindable
  protected BiometricHistoryViewModel mViewModel;

  /**
   * The local field count goes straight to ViewDataBinding, which sizes its table of observed
   * sources from it; each view argument is stored under the field of the same name.
   */
  protected BiometricChartBloodSugarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LineChart bloodGlucoseChart, RecyclerView bloodGlucoseChartLegend,
      AppCompatImageButton dateBackButton, TextView dateLabel, AppCompatImageButton dateNextButton,
      ImageView expandCollapseButton, TextView pastReadingsListTitle,
      MaterialButton shareReadingsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodGlucoseChart = bloodGlucoseChart;
    this.bloodGlucoseChartLegend = bloodGlucoseChartLegend;
    this.dateBackButton = dateBackButton;
    this.dateLabel = dateLabel;
    this.dateNextButton = dateNextButton;
    this.expandCollapseButton = expandCollapseButton;
    this.pastReadingsListTitle = pastReadingsListTitle;
    this.shareReadingsButton = shareReadingsButton;
  }

  /**
   * Implementations store the view model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable BiometricHistoryViewModel viewModel);

  @Nullable
  public BiometricHistoryViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated view is
   * returned unattached.
   */
  @NonNull
  public static BiometricChartBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BiometricChartBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BiometricChartBloodSugarBinding>inflateInternal(inflater, R.layout.biometric_chart_blood_sugar, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is attached nowhere and gets no parent layout
   * parameters.
   */
  @NonNull
  public static BiometricChartBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BiometricChartBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BiometricChartBloodSugarBinding>inflateInternal(inflater, R.layout.biometric_chart_blood_sugar, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static BiometricChartBloodSugarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BiometricChartBloodSugarBinding bind(@NonNull View view, @Nullable Object component) {
    return (BiometricChartBloodSugarBinding)bind(component, view, R.layout.biometric_chart_blood_sugar);
  }
}
