/*
 * Holds the loading screen's two views, an animation view and its message text, and creates
 * bindings for fragment_loading through the library. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind. The
 * shorter overloads fill in DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

import com.valtarel.me.R;

/**
 * Data binding for the sign-up loading screen: an animation and its message.
 */
public abstract class FragmentLoadingBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView signUpLoadingAnimation;

  @NonNull
  public final TextView signUpLoadingMessage;

  /**
   * The base class receives _localFieldCount before the two views are stored, and the views arrive
   * in the order the subclass casts them.
   */
  protected FragmentLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView signUpLoadingAnimation, TextView signUpLoadingMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpLoadingAnimation = signUpLoadingAnimation;
    this.signUpLoadingMessage = signUpLoadingMessage;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the overload that honours root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must attach
    // getRoot() itself.
    return ViewDataBinding.<FragmentLoadingBinding>inflateInternal(inflater, R.layout.fragment_loading, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadingBinding>inflateInternal(inflater, R.layout.fragment_loading, root, attachToRoot, component);
  }

  public static FragmentLoadingBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the library's ViewDataBinding result to this type; the result has no NonNull
    // annotation.
    return (FragmentLoadingBinding)bind(component, view, R.layout.fragment_loading);
  }
}
