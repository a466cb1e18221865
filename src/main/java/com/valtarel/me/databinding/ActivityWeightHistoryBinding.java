/*
 * Declares the binding type for the weight history screen: an included chart binding, the root
 * LinearLayout, a toolbar, a RecyclerView and a bindable WeightHistoryViewModel. Every static
 * inflate and bind overload ends in ViewDataBinding with the activity_weight_history layout id and
 * casts the instance it returns to this type. setViewModel is abstract and left to the subclass
 * that keeps the dirty flags.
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
import com.valtarel.me.biometric.dataviz.biometricHistory.weight.WeightHistoryViewModel;

public abstract class ActivityWeightHistoryBinding extends ViewDataBinding {
  @NonNull
  public final BiometricChartWeightBinding biometricChart;

  @NonNull
  public final LinearLayout biometricHistoryRootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView weightHistoryDataList;

  /**
   * Protected so that a subclass's setViewModel can write it. getViewModel only reads it and
   * returns null until a view model is set.
   */
  @Bindable
  protected WeightHistoryViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks. It is
   * passed straight to the superclass before the view fields are stored.
   */
  protected ActivityWeightHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BiometricChartWeightBinding biometricChart, LinearLayout biometricHistoryRootView,
      Toolbar toolbar, RecyclerView weightHistoryDataList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricChart = biometricChart;
    this.biometricHistoryRootView = biometricHistoryRootView;
    this.toolbar = toolbar;
    this.weightHistoryDataList = weightHistoryDataList;
  }

  @Nullable
  public WeightHistoryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable WeightHistoryViewModel viewModel);

  /**
   * The overloads without a component use DataBindingUtil.getDefaultComponent() and forward to the
   * deprecated overloads that take a component. With no parent, the layout is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityWeightHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWeightHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWeightHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWeightHistoryBinding>inflateInternal(inflater, R.layout.activity_weight_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWeightHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWeightHistoryBinding>inflateInternal(inflater, R.layout.activity_weight_history, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads without one.
   */
  public static ActivityWeightHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWeightHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWeightHistoryBinding)bind(component, view, R.layout.activity_weight_history);
  }
}
