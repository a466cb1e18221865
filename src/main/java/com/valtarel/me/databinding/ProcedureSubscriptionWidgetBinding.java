/*
 * Declares the typed view fields for the procedure_subscription_widget layout and the factory
 * methods that create it through the data binding library. Every inflate and bind overload funnels
 * into ViewDataBinding with a binding component, using DataBindingUtil's default one when none is
 * given. A concrete subclass fills the fields from the mapped views. Because the class is
 * abstract, instances come from those factories rather than from direct construction.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class ProcedureSubscriptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProcedureDates;

  @NonNull
  public final ImageView procedureBadge;

  @NonNull
  public final ImageView procedureDateChevron;

  @NonNull
  public final LinearLayout procedureSubscriptionWidget;

  @NonNull
  public final TextView tvProcedureDatesLabel;

  /**
   * Subclasses pass in the views they mapped from the layout; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ProcedureSubscriptionWidgetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivProcedureDates, ImageView procedureBadge,
      ImageView procedureDateChevron, LinearLayout procedureSubscriptionWidget,
      TextView tvProcedureDatesLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProcedureDates = ivProcedureDates;
    this.procedureBadge = procedureBadge;
    this.procedureDateChevron = procedureDateChevron;
    this.procedureSubscriptionWidget = procedureSubscriptionWidget;
    this.tvProcedureDatesLabel = tvProcedureDatesLabel;
  }

  @NonNull
  public static ProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the component registered as the default through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library created for it,
    // typed here by the generic argument.
    return ViewDataBinding.<ProcedureSubscriptionWidgetBinding>inflateInternal(inflater, R.layout.procedure_subscription_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProcedureSubscriptionWidgetBinding>inflateInternal(inflater, R.layout.procedure_subscription_widget, null, false, component);
  }

  public static ProcedureSubscriptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProcedureSubscriptionWidgetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static bind of ViewDataBinding looks up the binding class for this layout id, and the
    // result is cast to this type.
    return (ProcedureSubscriptionWidgetBinding)bind(component, view, R.layout.procedure_subscription_widget);
  }
}
