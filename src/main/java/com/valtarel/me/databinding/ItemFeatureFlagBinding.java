/*
 * Holds typed references to the name label and SwitchCompat toggle of the item_feature_flag
 * layout, whose root is a ConstraintLayout. inflate inflates the layout detached, adds it to the
 * parent when asked, and calls bind. bind resolves the name first and then the toggle, and throws
 * with the resource name of whichever is missing first.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemFeatureFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView featureFlagName;

  @NonNull
  public final SwitchCompat featureToggle;

  private ItemFeatureFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featureFlagName, @NonNull SwitchCompat featureToggle) {
    this.rootView = rootView;
    this.featureFlagName = featureFlagName;
    this.featureToggle = featureToggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind working on the item root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feature_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureFlagBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.feature_flag_name;
      TextView featureFlagName = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagName == null) {
        break missingId;
      }

      id = R.id.feature_toggle;
      // The toggle is looked up only after the name is found, so a layout missing both reports
      // feature_flag_name.
      SwitchCompat featureToggle = ViewBindings.findChildViewById(rootView, id);
      if (featureToggle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemFeatureFlagBinding((ConstraintLayout) rootView, featureFlagName,
          featureToggle);
    }
    // id holds the last ID attempted, so the message identifies the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
