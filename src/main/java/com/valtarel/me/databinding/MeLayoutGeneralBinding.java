/*
 * Typed handle for me_layout_general, a layout with no views by id and no variables, so the
 * binding holds only its root. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with R.layout.me_layout_general. When no component is
 * given, DataBindingUtil's default component is used.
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

/**
 * Data binding for me_layout_general: the empty row used for widgets the feed does not show.
 */
public abstract class MeLayoutGeneralBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; a subclass supplies the observable slot count.
   */
  protected MeLayoutGeneralBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MeLayoutGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeLayoutGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the root is added to the given parent.
    return ViewDataBinding.<MeLayoutGeneralBinding>inflateInternal(inflater, R.layout.me_layout_general, root, attachToRoot, component);
  }

  @NonNull
  public static MeLayoutGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MeLayoutGeneralBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is returned unattached.
    return ViewDataBinding.<MeLayoutGeneralBinding>inflateInternal(inflater, R.layout.me_layout_general, null, false, component);
  }

  public static MeLayoutGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeLayoutGeneralBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic binding result to this type.
    return (MeLayoutGeneralBinding)bind(component, view, R.layout.me_layout_general);
  }
}
