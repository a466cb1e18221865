/*
 * Declares the data-binding handle for the sign-up screen layout, whose one exposed child is the
 * included toolbar, held as its own nested binding. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal with the sign_up_activity layout id, and both bind overloads
 * funnel into ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil's default component. The class is abstract, so instances come from a concrete
 * subclass that supplies the toolbar binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class SignUpActivityBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarSignUpBinding includesToolBar;

  /**
   * The subclass builds the toolbar binding before calling this, and the local field count is
   * handed to the base class, which tracks that many observed fields.
   */
  protected SignUpActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarSignUpBinding includesToolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includesToolBar = includesToolBar;
  }

  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attachToRoot is forwarded to the inflater unchanged rather
    // than applied by hand.
    return ViewDataBinding.<SignUpActivityBinding>inflateInternal(inflater, R.layout.sign_up_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SignUpActivityBinding>inflateInternal(inflater, R.layout.sign_up_activity, null, false, component);
  }

  public static SignUpActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SignUpActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is a SignUpActivityBinding.
    return (SignUpActivityBinding)bind(component, view, R.layout.sign_up_activity);
  }
}
