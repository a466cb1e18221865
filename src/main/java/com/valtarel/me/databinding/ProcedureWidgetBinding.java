/*
 * Declares the data binding class for the procedure_widget layout: twelve typed views plus two
 * bindable variables, a ProcedureDatePresenter and a ProcedureWidgetViewModel. The setters are
 * abstract, so a concrete subclass stores each value and handles rebinding, while the getters here
 * return whatever was last stored. The inflate and bind overloads resolve through ViewDataBinding
 * with a binding component, using the default one when none is passed. Both variables start as
 * null, so the getters return null until the matching setter has run.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.me.adapter.ProcedureDatePresenter;
import com.valtarel.me.me.viewmodel.ProcedureWidgetViewModel;

public abstract class ProcedureWidgetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dischargeDateImage;

  @NonNull
  public final LinearLayout dischargeDateLinearLayout;

  @NonNull
  public final TextView dischargeDateSubtitle;

  @NonNull
  public final TextView dischargeDateTitle;

  @NonNull
  public final ImageView ivProcedureDates;

  @NonNull
  public final ImageView procedureBadge;

  @NonNull
  public final ImageView procedureDateImage;

  @NonNull
  public final LinearLayout procedureDateLinearLayout;

  @NonNull
  public final TextView procedureDateSubtitle;

  @NonNull
  public final TextView procedureDateTitle;

  @NonNull
  public final TextView procedureWidgetDescription;

  @NonNull
  public final TextView tvProcedureDatesLabel;

  @Bindable
  protected ProcedureDatePresenter mPresenter;

  /**
   * Same rule as mPresenter; it stays null until setViewModel runs.
   */
  @Bindable
  protected ProcedureWidgetViewModel mViewModel;

  /**
   * The parameter order must match the views the subclass maps from the layout, since the fields
   * are assigned one-to-one in this order.
   */
  protected ProcedureWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dischargeDateImage, LinearLayout dischargeDateLinearLayout,
      TextView dischargeDateSubtitle, TextView dischargeDateTitle, ImageView ivProcedureDates,
      ImageView procedureBadge, ImageView procedureDateImage,
      LinearLayout procedureDateLinearLayout, TextView procedureDateSubtitle,
      TextView procedureDateTitle, TextView procedureWidgetDescription,
      TextView tvProcedureDatesLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dischargeDateImage = dischargeDateImage;
    this.dischargeDateLinearLayout = dischargeDateLinearLayout;
    this.dischargeDateSubtitle = dischargeDateSubtitle;
    this.dischargeDateTitle = dischargeDateTitle;
    this.ivProcedureDates = ivProcedureDates;
    this.procedureBadge = procedureBadge;
    this.procedureDateImage = procedureDateImage;
    this.procedureDateLinearLayout = procedureDateLinearLayout;
    this.procedureDateSubtitle = procedureDateSubtitle;
    this.procedureDateTitle = procedureDateTitle;
    this.procedureWidgetDescription = procedureWidgetDescription;
    this.tvProcedureDatesLabel = tvProcedureDatesLabel;
  }

  /**
   * Abstract, so the subclass can record the value and request a rebind of whatever reads it.
   */
  public abstract void setPresenter(@Nullable ProcedureDatePresenter presenter);

  @Nullable
  public ProcedureDatePresenter getPresenter() {
    // Returns the stored field, which stays null until setPresenter has been called.
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable ProcedureWidgetViewModel viewModel);

  @Nullable
  public ProcedureWidgetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProcedureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProcedureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both explicit-component overloads are deprecated; the non-deprecated ones forward to them
    // with DataBindingUtil's default component.
    return ViewDataBinding.<ProcedureWidgetBinding>inflateInternal(inflater, R.layout.procedure_widget, root, attachToRoot, component);
  }

  @NonNull
  public static ProcedureWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProcedureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProcedureWidgetBinding>inflateInternal(inflater, R.layout.procedure_widget, null, false, component);
  }

  public static ProcedureWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProcedureWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the static ViewDataBinding.bind with this layout's id and casts the result.
    return (ProcedureWidgetBinding)bind(component, view, R.layout.procedure_widget);
  }
}
