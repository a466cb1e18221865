/*
 * Declares the data-binding type for the fragment_benefits_filter layout. It holds fields for a
 * header container, its title, close and reset controls, two dividers, a RecyclerView and a
 * button, and it declares no bindable variables. The overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated Object-typed overloads. Those
 * overloads pass this layout's id to ViewDataBinding, which picks the concrete binding class
 * registered for that layout. Casting the result back to this type works because that concrete
 * class extends this one.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarel.me.R;

public abstract class FragmentBenefitsFilterBinding extends ViewDataBinding {
  @NonNull
  public final View buttonDivider;

  @NonNull
  public final ConstraintLayout filterHeader;

  @NonNull
  public final TextView filterHeaderTitle;

  @NonNull
  public final ImageView filterNavClose;

  @NonNull
  public final TextView filterResetButton;

  @NonNull
  public final RecyclerView filtersRecyclerview;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final Button showResultsButton;

  /**
   * Receives views already resolved by a subclass. _localFieldCount sizes the observed-field slots
   * in ViewDataBinding, and FragmentBenefitsFilterBindingImpl passes 0 because it watches nothing.
   */
  protected FragmentBenefitsFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View buttonDivider, ConstraintLayout filterHeader, TextView filterHeaderTitle,
      ImageView filterNavClose, TextView filterResetButton, RecyclerView filtersRecyclerview,
      View headerDivider, Button showResultsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonDivider = buttonDivider;
    this.filterHeader = filterHeader;
    this.filterHeaderTitle = filterHeaderTitle;
    this.filterNavClose = filterNavClose;
    this.filterResetButton = filterResetButton;
    this.filtersRecyclerview = filtersRecyclerview;
    this.headerDivider = headerDivider;
    this.showResultsButton = showResultsButton;
  }

  @NonNull
  public static FragmentBenefitsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, so a component installed through DataBindingUtil applies here
    // too.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBenefitsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates with no parent and no attachment, so the binding's root is the layout's own
    // root view, without parent layout params.
    return ViewDataBinding.<FragmentBenefitsFilterBinding>inflateInternal(inflater, R.layout.fragment_benefits_filter, null, false, component);
  }

  public static FragmentBenefitsFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static FragmentBenefitsFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_benefits_filter layout.
    return (FragmentBenefitsFilterBinding)bind(component, view, R.layout.fragment_benefits_filter);
  }

  @NonNull
  public static FragmentBenefitsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static FragmentBenefitsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachment is handled inside inflateInternal, which
    // receives root and attachToRoot directly.
    return ViewDataBinding.<FragmentBenefitsFilterBinding>inflateInternal(inflater, R.layout.fragment_benefits_filter, root, attachToRoot, component);
  }
}
