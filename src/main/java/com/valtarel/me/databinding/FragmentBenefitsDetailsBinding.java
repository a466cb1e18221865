/*
 * Holds typed references to the views of the fragment_benefits_details layout, rooted at a
 * ScrollView. Both inflate overloads funnel into bind. bind looks up every child by resource id in
 * a fixed order and builds the binding only when all seven are found. Otherwise it throws a
 * NullPointerException naming the first id that was not found. After that, callers reach the views
 * through the public final fields and the ScrollView through getRoot.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valtarel.me.R;
import com.valtarel.me.view.NoConnectionView;

public final class FragmentBenefitsDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView benefitsDetailsText;

  @NonNull
  public final TextView benefitsDetailsTitle;

  @NonNull
  public final ImageView benefitsDetailsView;

  @NonNull
  public final MaterialButton buttonUniversalLink;

  @NonNull
  public final NoConnectionView noConnection;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public static FragmentBenefitsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for it,
    // while attachment is left to the explicit addView below. This way bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_benefits_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  private FragmentBenefitsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView benefitsDetailsText, @NonNull TextView benefitsDetailsTitle,
      @NonNull ImageView benefitsDetailsView, @NonNull MaterialButton buttonUniversalLink,
      @NonNull NoConnectionView noConnection, @NonNull TextView phoneNumber,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.benefitsDetailsText = benefitsDetailsText;
    this.benefitsDetailsTitle = benefitsDetailsTitle;
    this.benefitsDetailsView = benefitsDetailsView;
    this.buttonUniversalLink = buttonUniversalLink;
    this.noConnection = noConnection;
    this.phoneNumber = phoneNumber;
    this.progressBar = progressBar;
  }

  /**
   * rootView must be the root of this layout. Children are searched beneath it, and the root
   * itself is cast to ScrollView at the end, so a view from another layout fails either with the
   * missing-id exception or with a ClassCastException.
   */
  @NonNull
  public static FragmentBenefitsDetailsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name below.
    int id;
    // Each failed lookup leaves the labeled block with id still holding the resource id that
    // failed. The block can only be left by a break, because its last statement returns.
    missingId: {
      id = R.id.benefits_details_text;
      // findChildViewById searches the descendants of rootView but not rootView itself, and
      // returns null when no match exists.
      TextView benefitsDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (benefitsDetailsText == null) {
        break missingId;
      }

      id = R.id.benefits_details_title;
      TextView benefitsDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsDetailsTitle == null) {
        break missingId;
      }

      id = R.id.benefits_details_view;
      ImageView benefitsDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsDetailsView == null) {
        break missingId;
      }

      id = R.id.button_universal_link;
      MaterialButton buttonUniversalLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonUniversalLink == null) {
        break missingId;
      }

      id = R.id.no_connection;
      NoConnectionView noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All seven lookups succeeded, so the constructor receives only non-null views, matching its
      // @NonNull parameters.
      return new FragmentBenefitsDetailsBinding((ScrollView) rootView, benefitsDetailsText,
          benefitsDetailsTitle, benefitsDetailsView, buttonUniversalLink, noConnection, phoneNumber,
          progressBar);
    }
    // For example, if phone_number is absent, the six earlier lookups pass and id still holds
    // R.id.phone_number. The message then ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
