/*
 * Declares the data-binding wrapper for the actionbar_custom layout, holding its title text view.
 * Every static overload funnels into ViewDataBinding's bind or inflateInternal with
 * R.layout.actionbar_custom, passing DataBindingUtil's default component when the caller gives
 * none. The library picks the concrete binding for that layout ID, and the cast to this type
 * assumes that class extends it, as ActionbarCustomBindingImpl does.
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
import com.valtarel.me.view.WellframeTextView;

public abstract class ActionbarCustomBinding extends ViewDataBinding {
  @NonNull
  public final WellframeTextView title;

  /**
   * Subclasses pass the title view already located in the inflated tree; the local field count is
   * how many observable fields the subclass tracks.
   */
  protected ActionbarCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WellframeTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public static ActionbarCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarCustomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActionbarCustomBinding)bind(component, view, R.layout.actionbar_custom);
  }

  @Deprecated
  @NonNull
  public static ActionbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActionbarCustomBinding)inflateInternal(inflater, R.layout.actionbar_custom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActionbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActionbarCustomBinding)inflateInternal(inflater, R.layout.actionbar_custom, null, false, component);
  }
}
