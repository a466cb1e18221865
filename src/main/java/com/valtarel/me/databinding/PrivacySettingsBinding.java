/*
 * Gives typed access to the privacy settings screen: a LinearLayout root holding a LinearLayout, a
 * RecyclerView list, an EmptyResultsView and a NoConnectionView. Both inflate overloads go through
 * bind. bind looks up the four children in a fixed order and stops at the first absent one,
 * throwing an exception that names its resource. Callers get all four views from one instance.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class PrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout privacySettingsDefaultView;

  @NonNull
  public final RecyclerView privacySettingsListView;

  /**
   * Held as the app's EmptyResultsView type, so the view found at this id must be of that class or
   * the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EmptyResultsView privacySettingsLoadingModuleView;

  @NonNull
  public final NoConnectionView privacySettingsNoConnectionModuleView;

  private PrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout privacySettingsDefaultView,
      @NonNull RecyclerView privacySettingsListView,
      @NonNull EmptyResultsView privacySettingsLoadingModuleView,
      @NonNull NoConnectionView privacySettingsNoConnectionModuleView) {
    this.rootView = rootView;
    this.privacySettingsDefaultView = privacySettingsDefaultView;
    this.privacySettingsListView = privacySettingsListView;
    this.privacySettingsLoadingModuleView = privacySettingsLoadingModuleView;
    this.privacySettingsNoConnectionModuleView = privacySettingsNoConnectionModuleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout params here; addView below does the attaching, so attachToParent
    // true needs a parent.
    View root = inflater.inflate(R.layout.privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that child's
    // resource. For example, a missing list view yields a message naming the list view's resource,
    // even if later views are missing too.
    missingId: {
      id = R.id.privacy_settings_default_view;
      LinearLayout privacySettingsDefaultView = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsDefaultView == null) {
        break missingId;
      }

      id = R.id.privacy_settings_list_view;
      RecyclerView privacySettingsListView = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsListView == null) {
        break missingId;
      }

      id = R.id.privacy_settings_loading_module_view;
      EmptyResultsView privacySettingsLoadingModuleView = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsLoadingModuleView == null) {
        break missingId;
      }

      id = R.id.privacy_settings_no_connection_module_view;
      NoConnectionView privacySettingsNoConnectionModuleView = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsNoConnectionModuleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout for the cast
      // to hold.
      return new PrivacySettingsBinding((LinearLayout) rootView, privacySettingsDefaultView,
          privacySettingsListView, privacySettingsLoadingModuleView,
          privacySettingsNoConnectionModuleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
