/*
 * Gives typed access to the activity_manage_account toolbar and container frame, both set once by
 * the constructor from views a subclass finds in the layout. Every inflate and bind overload falls
 * back to DataBindingUtil.getDefaultComponent() and ends in inflateInternal or bind with
 * R.layout.activity_manage_account.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

/**
 * Data binding for the manage account screen: its toolbar and the container of ManageAccountFragment.
 */
public abstract class ActivityManageAccountBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout manageAccountLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * _localFieldCount tells the base class how many observed fields to reserve.
   */
  protected ActivityManageAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout manageAccountLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.manageAccountLayout = manageAccountLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityManageAccountBinding>inflateInternal(inflater, R.layout.activity_manage_account, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityManageAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated views are added to root.
    return ViewDataBinding.<ActivityManageAccountBinding>inflateInternal(inflater, R.layout.activity_manage_account, root, attachToRoot, component);
  }

  public static ActivityManageAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManageAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_manage_account.
    return (ActivityManageAccountBinding)bind(component, view, R.layout.activity_manage_account);
  }
}
