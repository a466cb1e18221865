/*
 * Gives typed access to the error dialog layout through eight public final view fields, plus
 * static factories that either inflate that layout or bind a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.fragment_error_dialog.
 * Both bind overloads end in ViewDataBinding.bind with the same id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A subclass constructor finds the views and
 * passes them to this constructor, which fixes the fields for the life of the binding.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentErrorDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorCloseIcon;

  @NonNull
  public final TextView errorDialogBody;

  @NonNull
  public final TextView errorDialogHeader;

  @NonNull
  public final ImageView errorDialogImage;

  @NonNull
  public final LinearLayout errorDialogLinearLayout;

  @NonNull
  public final Button errorDialogPrimaryButton;

  @NonNull
  public final Button errorDialogSecondaryButton;

  @NonNull
  public final TextView helpLink;

  /**
   * Stores each view exactly as passed. Parameters are positional and sorted by field name, so a
   * subclass that swaps two views of the same type, such as errorDialogBody and errorDialogHeader,
   * still compiles but binds the wrong view.
   */
  protected FragmentErrorDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorCloseIcon, TextView errorDialogBody, TextView errorDialogHeader,
      ImageView errorDialogImage, LinearLayout errorDialogLinearLayout,
      Button errorDialogPrimaryButton, Button errorDialogSecondaryButton, TextView helpLink) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCloseIcon = errorCloseIcon;
    this.errorDialogBody = errorDialogBody;
    this.errorDialogHeader = errorDialogHeader;
    this.errorDialogImage = errorDialogImage;
    this.errorDialogLinearLayout = errorDialogLinearLayout;
    this.errorDialogPrimaryButton = errorDialogPrimaryButton;
    this.errorDialogSecondaryButton = errorDialogSecondaryButton;
    this.helpLink = helpLink;
  }

  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view's layout params are not resolved
    // against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This deprecated form takes the component as a plain Object and always uses a null parent and
    // false attachment.
    return ViewDataBinding.<FragmentErrorDialogBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_error_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentErrorDialogBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_error_dialog, root, attachToRoot, component);
  }

  public static FragmentErrorDialogBinding bind(@NonNull View view) {
    // view must be the root of a layout already inflated from fragment_error_dialog.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentErrorDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the base type, hence the cast to this class.
    return (FragmentErrorDialogBinding)bind(component, view, com.valtarel.me.R.layout.fragment_error_dialog);
  }
}
