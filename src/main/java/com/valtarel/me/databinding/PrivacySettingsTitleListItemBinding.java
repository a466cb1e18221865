/*
 * Gives typed access to one list row of privacy settings, whose root is a ConstraintLayout holding
 * a title, a description, an info container and a material switch. Inflating, with or without a
 * parent, ends in bind, which looks up the four children and builds the instance only when all of
 * them exist. The first absent child ends bind with an exception carrying its resource name, so
 * the layout and this class must keep the same ids.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.valtarel.me.R;

public final class PrivacySettingsTitleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView privacySettingsDescription;

  @NonNull
  public final LinearLayout privacySettingsInfoContainer;

  @NonNull
  public final TextView privacySettingsTitle;

  /**
   * SwitchMaterial comes from the Material Components library; bind casts the found view to it.
   */
  @NonNull
  public final SwitchMaterial privacySwitch;

  private PrivacySettingsTitleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView privacySettingsDescription,
      @NonNull LinearLayout privacySettingsInfoContainer, @NonNull TextView privacySettingsTitle,
      @NonNull SwitchMaterial privacySwitch) {
    this.rootView = rootView;
    this.privacySettingsDescription = privacySettingsDescription;
    this.privacySettingsInfoContainer = privacySettingsInfoContainer;
    this.privacySettingsTitle = privacySettingsTitle;
    this.privacySwitch = privacySwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsTitleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, so the parent only provides layout params. With attachToParent
    // true it is then attached by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.privacy_settings_title_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsTitleListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // Order matters for error reporting: description, info container, title, then switch. If both
    // the title and the switch are absent, the message names the title.
    missingId: {
      id = R.id.privacy_settings_description;
      TextView privacySettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsDescription == null) {
        break missingId;
      }

      id = R.id.privacy_settings_info_container;
      LinearLayout privacySettingsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsInfoContainer == null) {
        break missingId;
      }

      id = R.id.privacy_settings_title;
      TextView privacySettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsTitle == null) {
        break missingId;
      }

      id = R.id.privacy_switch;
      SwitchMaterial privacySwitch = ViewBindings.findChildViewById(rootView, id);
      if (privacySwitch == null) {
        break missingId;
      }

      // Unlike the neighbouring bindings with LinearLayout roots, this one casts the root to
      // ConstraintLayout, so bind fails on a row whose root is another type.
      return new PrivacySettingsTitleListItemBinding((ConstraintLayout) rootView,
          privacySettingsDescription, privacySettingsInfoContainer, privacySettingsTitle,
          privacySwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
