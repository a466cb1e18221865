/*
 * Declares the data-binding handle for the step tracking chart state layout: nine views covering
 * the chart, the steps and miles sections and their text fields, plus four bindable values for
 * average steps, chart data, step goal and total miles. Inflation and binding go through
 * ViewDataBinding with the step_tracking_chart_state layout id, using DataBindingUtil's default
 * component when none is given. The getters return the protected fields directly, while the
 * setters are abstract, so a concrete subclass decides how a new value is stored and which views
 * it refreshes. All four values start as null and may be set back to null.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.view.StepTrackingChartView;

import java.util.ArrayList;

public abstract class StepTrackingChartStateBinding extends ViewDataBinding {
  @NonNull
  public final TextView averageStepsWalked;

  @NonNull
  public final LinearLayout chartStateMiles;

  @NonNull
  public final LinearLayout chartStateSteps;

  @NonNull
  public final StepTrackingChartView chartView;

  @NonNull
  public final TextView sevenDayAverage;

  @NonNull
  public final TextView sevenDayTotal;

  @NonNull
  public final LinearLayout stepCountChartState;

  @NonNull
  public final LinearLayout stepCountFooter;

  @NonNull
  public final TextView totalMilesWalked;

  /**
   * The four bindable fields are protected so the subclass can write them from its setters, while
   * outside callers read them only through the getters.
   */
  @Bindable
  protected String mAvgSteps;

  /**
   * The getter hands back this same list object; a subclass sees a change only through
   * setChartData.
   */
  @Bindable
  protected ArrayList<Integer> mChartData;

  /**
   * A boxed Integer, so the step goal can stay null until a value is supplied.
   */
  @Bindable
  protected Integer mStepGoal;

  @Bindable
  protected String mTotalMiles;

  /**
   * Receives all nine views already located by the subclass, in the order the parameters list
   * them.
   */
  protected StepTrackingChartStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView averageStepsWalked, LinearLayout chartStateMiles, LinearLayout chartStateSteps,
      StepTrackingChartView chartView, TextView sevenDayAverage, TextView sevenDayTotal,
      LinearLayout stepCountChartState, LinearLayout stepCountFooter, TextView totalMilesWalked) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averageStepsWalked = averageStepsWalked;
    this.chartStateMiles = chartStateMiles;
    this.chartStateSteps = chartStateSteps;
    this.chartView = chartView;
    this.sevenDayAverage = sevenDayAverage;
    this.sevenDayTotal = sevenDayTotal;
    this.stepCountChartState = stepCountChartState;
    this.stepCountFooter = stepCountFooter;
    this.totalMilesWalked = totalMilesWalked;
  }

  @NonNull
  public static StepTrackingChartStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StepTrackingChartStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StepTrackingChartStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and the component reach the inflater unchanged through inflateInternal.
    return ViewDataBinding.<StepTrackingChartStateBinding>inflateInternal(inflater, R.layout.step_tracking_chart_state, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StepTrackingChartStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StepTrackingChartStateBinding>inflateInternal(inflater, R.layout.step_tracking_chart_state, null, false, component);
  }

  public static StepTrackingChartStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StepTrackingChartStateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a StepTrackingChartStateBinding.
    return (StepTrackingChartStateBinding)bind(component, view, R.layout.step_tracking_chart_state);
  }

  /**
   * Returns whatever was last stored in the field, which is null until a setter has run.
   */
  @Nullable
  public String getAvgSteps() {
    return mAvgSteps;
  }

  @Nullable
  public ArrayList<Integer> getChartData() {
    return mChartData;
  }

  @Nullable
  public Integer getStepGoal() {
    return mStepGoal;
  }

  @Nullable
  public String getTotalMiles() {
    return mTotalMiles;
  }

  /**
   * Abstract, so setting a value has no effect here; the subclass implements how avgSteps is
   * stored and shown, and likewise for the three setters that follow.
   */
  public abstract void setAvgSteps(@Nullable String avgSteps);

  public abstract void setChartData(@Nullable ArrayList<Integer> chartData);

  public abstract void setStepGoal(@Nullable Integer stepGoal);

  public abstract void setTotalMiles(@Nullable String totalMiles);
}
