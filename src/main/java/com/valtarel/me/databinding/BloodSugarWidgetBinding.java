/*
 * Gives typed access to the views of the blood_sugar_widget layout and holds the
 * BloodSugarWidgetViewModel that feeds it. The no-component inflate and bind overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which use
 * R.layout.blood_sugar_widget. The subclass implements setViewModel by writing mViewModel and
 * requesting a rebind; getViewModel reads that field back.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.viewmodel.BloodSugarWidgetViewModel;

/**
 * The chart view that takes the bound data points is not exposed here; the subclass keeps it
 * privately.
 */
public abstract class BloodSugarWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bloodSugarArrow;

  @NonNull
  public final ImageView bloodSugarIcon;

  @NonNull
  public final TextView bloodSugarTitle;

  @NonNull
  public final ConstraintLayout bloodSugarWidget;

  /**
   * Written only by the subclass's setViewModel and may be null.
   */
  @Bindable
  protected BloodSugarWidgetViewModel mViewModel;

  /**
   * The subclass passes the four views in this order; _localFieldCount is 0 from that caller.
   */
  protected BloodSugarWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bloodSugarArrow, ImageView bloodSugarIcon, TextView bloodSugarTitle,
      ConstraintLayout bloodSugarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodSugarArrow = bloodSugarArrow;
    this.bloodSugarIcon = bloodSugarIcon;
    this.bloodSugarTitle = bloodSugarTitle;
    this.bloodSugarWidget = bloodSugarWidget;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. A null model clears the
   * chart's data points at the next pass.
   */
  public abstract void setViewModel(@Nullable BloodSugarWidgetViewModel viewModel);

  @Nullable
  public BloodSugarWidgetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BloodSugarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodSugarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false only supplies layout params; true also attaches the
    // new tree to root.
    return ViewDataBinding.<BloodSugarWidgetBinding>inflateInternal(inflater, R.layout.blood_sugar_widget, root, attachToRoot, component);
  }

  @NonNull
  public static BloodSugarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BloodSugarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BloodSugarWidgetBinding>inflateInternal(inflater, R.layout.blood_sugar_widget, null, false, component);
  }

  public static BloodSugarWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BloodSugarWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of a blood_sugar_widget tree.
    return (BloodSugarWidgetBinding)bind(component, view, R.layout.blood_sugar_widget);
  }
}
