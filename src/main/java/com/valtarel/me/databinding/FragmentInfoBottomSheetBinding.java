/*
 * Gives typed access to the nine views of the info bottom sheet layout plus a bindable
 * InfoBottomSheetViewModel, and the factories that inflate or bind that layout. Unlike the other
 * bindings in these files, this one carries a variable. setViewModel is abstract, so the subclass
 * decides how a new model is stored and shown in the views, while getViewModel simply returns the
 * protected field. Inflate overloads reach ViewDataBinding.inflateInternal with
 * R.layout.fragment_info_bottom_sheet, and bind overloads reach ViewDataBinding.bind with that id.
 * Both take their default component from DataBindingUtil.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.me.InfoBottomSheetViewModel;

public abstract class FragmentInfoBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView centerIconImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final Button mainButton;

  /**
   * Holds a NestedScrollView from androidx.core, not the framework ScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView secondaryDescriptionTextView;

  @NonNull
  public final TextView titleTextView;

  @Bindable
  protected InfoBottomSheetViewModel mViewModel;

  /**
   * The constructor does not take a view model, so mViewModel stays null after construction until
   * something sets it.
   */
  protected FragmentInfoBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonLayout, ImageView centerIconImageView,
      TextView descriptionTextView, ImageView iconImageView, Button mainButton,
      NestedScrollView scrollView, Button secondButton, TextView secondaryDescriptionTextView,
      TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLayout = buttonLayout;
    this.centerIconImageView = centerIconImageView;
    this.descriptionTextView = descriptionTextView;
    this.iconImageView = iconImageView;
    this.mainButton = mainButton;
    this.scrollView = scrollView;
    this.secondButton = secondButton;
    this.secondaryDescriptionTextView = secondaryDescriptionTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static FragmentInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation leaves mViewModel null, so call setViewModel on the returned binding before its
    // views rely on a model.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This deprecated form takes an explicit component and always uses a null parent and false
    // attachment.
    return ViewDataBinding.<FragmentInfoBottomSheetBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_info_bottom_sheet, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInfoBottomSheetBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_info_bottom_sheet, root, attachToRoot, component);
  }

  public static FragmentInfoBottomSheetBinding bind(@NonNull View view) {
    // view must be the root of a layout already inflated from fragment_info_bottom_sheet.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInfoBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentInfoBottomSheetBinding)bind(component, view, com.valtarel.me.R.layout.fragment_info_bottom_sheet);
  }

  public abstract void setViewModel(@Nullable InfoBottomSheetViewModel viewModel);

  @Nullable
  public InfoBottomSheetViewModel getViewModel() {
    return mViewModel;
  }
}
