/*
 * Binds the new settings layout, whose root LinearLayout is the only view it exposes. bind needs
 * no child lookups, so it cannot fail on a missing ID, only on a null root or a root that is not a
 * LinearLayout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class ActivityNewWellframeSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingLayout;

  private ActivityNewWellframeSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingLayout) {
    this.rootView = rootView;
    this.settingLayout = settingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewWellframeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewWellframeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached manually below; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_new_wellframe_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewWellframeSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // settingLayout is the root itself, so getRoot and settingLayout return the same object.
    LinearLayout settingLayout = (LinearLayout) rootView;

    return new ActivityNewWellframeSettingsBinding((LinearLayout) rootView, settingLayout);
  }
}
