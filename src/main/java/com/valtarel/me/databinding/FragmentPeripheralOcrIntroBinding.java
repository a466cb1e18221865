/*
 * Declares the data-binding type for the peripheral OCR intro screen, with fields for its header,
 * body, image, button and ConstraintLayout. Each inflate and bind overload without a component
 * argument fetches DataBindingUtil.getDefaultComponent and delegates to the deprecated overload
 * that takes one. That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_peripheral_ocr_intro. The class is abstract with a protected constructor, so
 * callers get instances through those calls.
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

import com.valtarel.me.R;

public abstract class FragmentPeripheralOcrIntroBinding extends ViewDataBinding {
  @NonNull
  public final TextView peripheralOcrIntroBody;

  @NonNull
  public final Button peripheralOcrIntroButton;

  @NonNull
  public final TextView peripheralOcrIntroHeader;

  @NonNull
  public final ImageView peripheralOcrIntroImage;

  @NonNull
  public final ConstraintLayout peripheralOcrIntroLayout;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding; the remaining arguments
   * fill the view fields, each assigned once and final.
   */
  protected FragmentPeripheralOcrIntroBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView peripheralOcrIntroBody, Button peripheralOcrIntroButton,
      TextView peripheralOcrIntroHeader, ImageView peripheralOcrIntroImage,
      ConstraintLayout peripheralOcrIntroLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.peripheralOcrIntroBody = peripheralOcrIntroBody;
    this.peripheralOcrIntroButton = peripheralOcrIntroButton;
    this.peripheralOcrIntroHeader = peripheralOcrIntroHeader;
    this.peripheralOcrIntroImage = peripheralOcrIntroImage;
    this.peripheralOcrIntroLayout = peripheralOcrIntroLayout;
  }

  @NonNull
  public static FragmentPeripheralOcrIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPeripheralOcrIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // Passes a null parent and false, so the result is unattached and its layout params are not
    // taken from a parent.
    return ViewDataBinding.<FragmentPeripheralOcrIntroBinding>inflateInternal(inflater, R.layout.fragment_peripheral_ocr_intro, null, false, dataBindingComponent);
  }

  public static FragmentPeripheralOcrIntroBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPeripheralOcrIntroBinding bind(@NonNull View view,
      @Nullable Object dataBindingComponent) {
    // ViewDataBinding.bind resolves the binding for the given view and layout id, and the cast
    // narrows the result to this type.
    return (FragmentPeripheralOcrIntroBinding)bind(dataBindingComponent, view, R.layout.fragment_peripheral_ocr_intro);
  }

  @NonNull
  public static FragmentPeripheralOcrIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPeripheralOcrIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // Unlike the shorter overload, root and attachToRoot are forwarded unchanged to
    // inflateInternal.
    return ViewDataBinding.<FragmentPeripheralOcrIntroBinding>inflateInternal(inflater, R.layout.fragment_peripheral_ocr_intro, root, attachToRoot, dataBindingComponent);
  }
}
