/*
 * Exposes the two views of the fragment_idp_login layout, a WebView and a ProgressBar, plus the
 * factories that create or attach the binding. Inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.fragment_idp_login, using
 * DataBindingUtil.getDefaultComponent() when no component is given. Bind overloads reach
 * ViewDataBinding.bind with the same id, and the result is cast to this type.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentIdpLoginBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webViewProgressBar;

  /**
   * Parameters are positional, webView then webViewProgressBar, so the subclass must pass its
   * slots in that order.
   */
  protected FragmentIdpLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView, ProgressBar webViewProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webViewProgressBar = webViewProgressBar;
  }

  @NonNull
  public static FragmentIdpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller adds the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentIdpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated tree is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIdpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This deprecated form takes an explicit component and always uses a null parent and false
    // attachment.
    return ViewDataBinding.<FragmentIdpLoginBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_idp_login, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIdpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIdpLoginBinding>inflateInternal(inflater, com.valtarel.me.R.layout.fragment_idp_login, root, attachToRoot, component);
  }

  public static FragmentIdpLoginBinding bind(@NonNull View view) {
    // view must be the root of a layout already inflated from fragment_idp_login.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIdpLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIdpLoginBinding)bind(component, view, com.valtarel.me.R.layout.fragment_idp_login);
  }
}
