/*
 * Holds the views of the activity_blood_pressure layout that other code uses by name, the included
 * chart's binding and the bindable BloodPressureViewModel. It also offers static inflate and bind
 * entry points. Overloads without a component fill in DataBindingUtil's default component before
 * delegating. The root-less form inflates with a null parent and no attachment.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;
import com.valtarel.me.me.bloodpressure.BloodPressureViewModel;

public abstract class ActivityBloodPressureBinding extends ViewDataBinding {
  /**
   * The included chart layout is exposed as its own binding object, so its views and variables are
   * reached through it rather than as a plain view.
   */
  @NonNull
  public final BloodPressureChartBinding bloodPressureChart;

  @NonNull
  public final RecyclerView bloodPressureDataList;

  @NonNull
  public final LinearLayout bloodPressureRootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Set by the implementing class; getViewModel returns the last model assigned, or null.
   */
  @Bindable
  protected BloodPressureViewModel mViewModel;

  /**
   * Views arrive already located by the subclass; _localFieldCount sizes the base class's
   * observable slots.
   */
  protected ActivityBloodPressureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BloodPressureChartBinding bloodPressureChart, RecyclerView bloodPressureDataList,
      LinearLayout bloodPressureRootView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodPressureChart = bloodPressureChart;
    this.bloodPressureDataList = bloodPressureDataList;
    this.bloodPressureRootView = bloodPressureRootView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BloodPressureViewModel viewModel);

  @Nullable
  public BloodPressureViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBloodPressureBinding>inflateInternal(inflater, R.layout.activity_blood_pressure, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBloodPressureBinding>inflateInternal(inflater, R.layout.activity_blood_pressure, root, attachToRoot, component);
  }

  /**
   * Binds a view of this layout that is already inflated, using the default component, and casts
   * the result to this type.
   */
  public static ActivityBloodPressureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBloodPressureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBloodPressureBinding)bind(component, view, R.layout.activity_blood_pressure);
  }
}
