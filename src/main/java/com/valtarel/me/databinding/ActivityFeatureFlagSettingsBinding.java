/*
 * Gives typed access to the feature flag settings screen: the root ScrollView, the SKU label and
 * selector, the flag list and its title, and the toolbar. inflate creates the layout and passes it
 * to bind. bind looks up the five children in order and throws on the first one missing, naming
 * its resource id.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActivityFeatureFlagSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appSkuLabel;

  @NonNull
  public final RecyclerView featureFlagList;

  @NonNull
  public final TextView featureFlagsListTitle;

  @NonNull
  public final Spinner skuSelector;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFeatureFlagSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView appSkuLabel, @NonNull RecyclerView featureFlagList,
      @NonNull TextView featureFlagsListTitle, @NonNull Spinner skuSelector,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appSkuLabel = appSkuLabel;
    this.featureFlagList = featureFlagList;
    this.featureFlagsListTitle = featureFlagsListTitle;
    this.skuSelector = skuSelector;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureFlagSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureFlagSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater. The view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_feature_flag_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureFlagSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the missing view's id.
    missingId: {
      id = R.id.appSkuLabel;
      TextView appSkuLabel = ViewBindings.findChildViewById(rootView, id);
      if (appSkuLabel == null) {
        break missingId;
      }

      // This id resource uses underscores, unlike the others, yet it fills the field
      // featureFlagList.
      id = R.id.feature_flag_list;
      RecyclerView featureFlagList = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagList == null) {
        break missingId;
      }

      id = R.id.featureFlagsListTitle;
      TextView featureFlagsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsListTitle == null) {
        break missingId;
      }

      id = R.id.skuSelector;
      Spinner skuSelector = ViewBindings.findChildViewById(rootView, id);
      if (skuSelector == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all five lookups succeed. rootView must be a ScrollView for the cast.
      return new ActivityFeatureFlagSettingsBinding((ScrollView) rootView, appSkuLabel,
          featureFlagList, featureFlagsListTitle, skuSelector, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the missing view's full resource name. For example, if the
    // toolbar is absent, the name of R.id.toolbar appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
