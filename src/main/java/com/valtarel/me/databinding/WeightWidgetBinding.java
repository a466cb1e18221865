/*
 * Abstract data-binding base for the weight widget card, holding typed references to its views and
 * to the WeightWidgetViewModel that drives them. The layout holds containers for a data state, an
 * empty state and a requested state, and the subclass sets their visibility and text from the view
 * model. The static inflate and bind overloads without a component use DataBindingUtil's default
 * component and delegate to deprecated variants. Those variants pass R.layout.weight_widget to
 * ViewDataBinding, which builds the concrete binding.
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
import com.valtarel.me.me.viewmodel.WeightWidgetViewModel;
import com.valtarel.me.view.WeightChartView;
import com.valtarel.me.view.WeightEmptyView;

public abstract class WeightWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dataStateLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final TextView labelLbs;

  @NonNull
  public final TextView labelLbs1;

  @NonNull
  public final LinearLayout requestedLayout1;

  @NonNull
  public final TextView tvLastReading;

  @NonNull
  public final TextView tvLastReading1;

  @NonNull
  public final ImageView weightArrow;

  @NonNull
  public final WeightChartView weightChartView;

  @NonNull
  public final WeightEmptyView weightEmptyView;

  @NonNull
  public final ImageView weightIcon;

  @NonNull
  public final ImageView weightIcon1;

  @NonNull
  public final TextView weightLastValue;

  @NonNull
  public final TextView weightLastValue1;

  @NonNull
  public final TextView weightTitle;

  @NonNull
  public final TextView weightTitle1;

  @NonNull
  public final ConstraintLayout weightWidget;

  @NonNull
  public final ConstraintLayout weightWidget1;

  /**
   * getViewModel reads this field and the subclass's setViewModel writes it, also flagging the
   * bindings dirty. Assigning the field directly would skip that rebind.
   */
  @Bindable
  protected WeightWidgetViewModel mViewModel;

  /**
   * Every view argument arrives already resolved by the subclass from its mapped bindings array.
   * Many arguments share a type, so a swap in the order the subclass passes them would not be
   * caught at compile time and would bind the wrong view.
   */
  protected WeightWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dataStateLayout, LinearLayout emptyStateLayout, TextView labelLbs,
      TextView labelLbs1, LinearLayout requestedLayout1, TextView tvLastReading,
      TextView tvLastReading1, ImageView weightArrow, WeightChartView weightChartView,
      WeightEmptyView weightEmptyView, ImageView weightIcon, ImageView weightIcon1,
      TextView weightLastValue, TextView weightLastValue1, TextView weightTitle,
      TextView weightTitle1, ConstraintLayout weightWidget, ConstraintLayout weightWidget1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataStateLayout = dataStateLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.labelLbs = labelLbs;
    this.labelLbs1 = labelLbs1;
    this.requestedLayout1 = requestedLayout1;
    this.tvLastReading = tvLastReading;
    this.tvLastReading1 = tvLastReading1;
    this.weightArrow = weightArrow;
    this.weightChartView = weightChartView;
    this.weightEmptyView = weightEmptyView;
    this.weightIcon = weightIcon;
    this.weightIcon1 = weightIcon1;
    this.weightLastValue = weightLastValue;
    this.weightLastValue1 = weightLastValue1;
    this.weightTitle = weightTitle;
    this.weightTitle1 = weightTitle1;
    this.weightWidget = weightWidget;
    this.weightWidget1 = weightWidget1;
  }

  /**
   * Implementations store the model, flag the bindings dirty and request a rebind. A null model is
   * accepted, and the subclass then applies default values.
   */
  public abstract void setViewModel(@Nullable WeightWidgetViewModel viewModel);

  @Nullable
  public WeightWidgetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WeightWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WeightWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static WeightWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WeightWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete binding returned is chosen from this layout id, so it must stay
    // R.layout.weight_widget for the cast result to match.
    return ViewDataBinding.<WeightWidgetBinding>inflateInternal(inflater, R.layout.weight_widget, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WeightWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WeightWidgetBinding>inflateInternal(inflater, R.layout.weight_widget, null, false, component);
  }

  @Deprecated
  public static WeightWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (WeightWidgetBinding)bind(component, view, R.layout.weight_widget);
  }
}
