/*
 * Gives typed access to the google_fit_sheet layout's progress bar, button and two text views,
 * plus a view model slot. A subclass finds the views and passes them to the protected constructor,
 * then reads mViewModel when it binds. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.google_fit_sheet. The overloads without a
 * component fill in DataBindingUtil's default, so the returned instance comes from the library's
 * layout lookup, not from a constructor called here. Reading the model is a plain getter; writing
 * goes through the abstract setter.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;
import com.valtarel.me.stepCount.ui.GoogleFitSheetViewModel;

/**
 * Binding for the google_fit_sheet layout: a progress ring, a title, a subtitle and the connect
 * button, with a GoogleFitSheetViewModel.
 */
public abstract class GoogleFitSheetBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final Button connectNowButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected GoogleFitSheetViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; the views arrive already
   * found and are only stored here.
   */
  protected GoogleFitSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar circularProgressBar, Button connectNowButton, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.connectNowButton = connectNowButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted.
   */
  public abstract void setViewModel(@Nullable GoogleFitSheetViewModel viewModel);

  @Nullable
  public GoogleFitSheetViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GoogleFitSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GoogleFitSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoogleFitSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoogleFitSheetBinding>inflateInternal(inflater, R.layout.google_fit_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static GoogleFitSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return ViewDataBinding.<GoogleFitSheetBinding>inflateInternal(inflater, R.layout.google_fit_sheet, null, false, component);
  }

  public static GoogleFitSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoogleFitSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GoogleFitSheetBinding)bind(component, view, R.layout.google_fit_sheet);
  }
}
