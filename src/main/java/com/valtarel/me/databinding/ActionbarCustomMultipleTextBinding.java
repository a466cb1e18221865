/*
 * Declares the data-binding wrapper for the actionbar_custom_multiple_text layout, holding two
 * text views, heading and title. Each static overload funnels into ViewDataBinding's bind or
 * inflateInternal with R.layout.actionbar_custom_multiple_text, passing DataBindingUtil's default
 * component when none is given. The concrete instance is chosen by layout ID, and the cast assumes
 * that class extends this one, as ActionbarCustomMultipleTextBindingImpl does.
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

public abstract class ActionbarCustomMultipleTextBinding extends ViewDataBinding {
  @NonNull
  public final WellframeTextView heading;

  @NonNull
  public final WellframeTextView title;

  /**
   * Takes heading before title; the subclass supplies them from slots 2 and 1 of its bindings
   * array, so swapping the arguments would mislabel the two views.
   */
  protected ActionbarCustomMultipleTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WellframeTextView heading, WellframeTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.heading = heading;
    this.title = title;
  }

  public static ActionbarCustomMultipleTextBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarCustomMultipleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionbarCustomMultipleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionbarCustomMultipleTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActionbarCustomMultipleTextBinding)bind(component, view, R.layout.actionbar_custom_multiple_text);
  }

  @Deprecated
  @NonNull
  public static ActionbarCustomMultipleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActionbarCustomMultipleTextBinding)inflateInternal(inflater, R.layout.actionbar_custom_multiple_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActionbarCustomMultipleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActionbarCustomMultipleTextBinding)inflateInternal(inflater, R.layout.actionbar_custom_multiple_text, null, false, component);
  }
}
