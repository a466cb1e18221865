/*
 * Typed handle for the maternity_procedure_subscription_widget layout, with two views,
 * procedureBadge and tvProcedureDatesLabel, and no variables. A subclass finds both views and
 * passes them to the protected constructor, which only stores them. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind with
 * R.layout.maternity_procedure_subscription_widget. The overloads without a component argument
 * fill in DataBindingUtil's default.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

/**
 * Data binding for maternity_procedure_subscription_widget: the Me tab card for maternity procedure dates.
 */
public abstract class MaternityProcedureSubscriptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView procedureBadge;

  @NonNull
  public final TextView tvProcedureDatesLabel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected MaternityProcedureSubscriptionWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView procedureBadge, TextView tvProcedureDatesLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.procedureBadge = procedureBadge;
    this.tvProcedureDatesLabel = tvProcedureDatesLabel;
  }

  @NonNull
  public static MaternityProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the deprecated overload with the default component; attachToRoot decides whether
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaternityProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaternityProcedureSubscriptionWidgetBinding>inflateInternal(inflater, R.layout.maternity_procedure_subscription_widget, root, attachToRoot, component);
  }

  @NonNull
  public static MaternityProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaternityProcedureSubscriptionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root is returned unattached and gets no parent layout params.
    return ViewDataBinding.<MaternityProcedureSubscriptionWidgetBinding>inflateInternal(inflater, R.layout.maternity_procedure_subscription_widget, null, false, component);
  }

  public static MaternityProcedureSubscriptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaternityProcedureSubscriptionWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's generic result is cast to this type.
    return (MaternityProcedureSubscriptionWidgetBinding)bind(component, view, R.layout.maternity_procedure_subscription_widget);
  }
}
