/*
 * Typed handle for the health_tracker_widget layout, with one view, browseTrackersButton, and no
 * variables. A subclass finds the button and passes it to the protected constructor. Each static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.health_tracker_widget. When no component is supplied, DataBindingUtil's default
 * component is used.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;

import com.valtarel.me.R;

/**
 * Data binding for health_tracker_widget: the Me tab tile whose button opens the health tracker flow.
 */
public abstract class HealthTrackerWidgetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton browseTrackersButton;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the button must
   * already be found before this runs.
   */
  protected HealthTrackerWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton browseTrackersButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseTrackersButton = browseTrackersButton;
  }

  @NonNull
  public static HealthTrackerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HealthTrackerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component explicitly; the plain ones forward here with the
    // default.
    return ViewDataBinding.<HealthTrackerWidgetBinding>inflateInternal(inflater, R.layout.health_tracker_widget, root, attachToRoot, component);
  }

  @NonNull
  public static HealthTrackerWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HealthTrackerWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root is returned unattached.
    return ViewDataBinding.<HealthTrackerWidgetBinding>inflateInternal(inflater, R.layout.health_tracker_widget, null, false, component);
  }

  public static HealthTrackerWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HealthTrackerWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast from the library's generic binding type.
    return (HealthTrackerWidgetBinding)bind(component, view, R.layout.health_tracker_widget);
  }
}
