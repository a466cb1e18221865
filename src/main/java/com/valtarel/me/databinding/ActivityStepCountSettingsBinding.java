/*
 * Wraps the step count settings layout in a view binding. inflate builds the layout and passes it
 * to bind, whose root LinearLayout is exposed through getRoot and through stepCountSettingLayout,
 * which are the same view.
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

public final class ActivityStepCountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout stepCountSettingLayout;

  @NonNull
  public static ActivityStepCountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepCountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching it, so the parent can supply layout params, then
    // adds the view by hand when asked. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_step_count_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityStepCountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout stepCountSettingLayout) {
    this.rootView = rootView;
    this.stepCountSettingLayout = stepCountSettingLayout;
  }

  @NonNull
  public static ActivityStepCountSettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // The layout's root is itself the setting layout, so both constructor arguments are the same
    // object. A root that is not a LinearLayout fails with ClassCastException.
    LinearLayout stepCountSettingLayout = (LinearLayout) rootView;
    return new ActivityStepCountSettingsBinding((LinearLayout) rootView, stepCountSettingLayout);
  }
}
