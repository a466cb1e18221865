/*
 * Wraps the legal review layout, rooted in a RelativeLayout, as a set of final, typed view
 * references. Both inflate overloads go through bind, which looks up nine child views by ID in
 * declaration order. The first missing one stops the search, and bind throws a
 * NullPointerException that names it. Two of the text fields use the project's WellframeTextView
 * while another uses the platform TextView, so each lookup's type must match the class the layout
 * declares for that ID.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.WellframeTextView;

public final class LegalReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bSubmitNonLawyer;

  @NonNull
  public final Button buttonReviewUpdates;

  @NonNull
  public final CheckBox cbAgreeNonLawyer;

  @NonNull
  public final WellframeTextView tvReviewLegalDescriptionNonLawyer;

  @NonNull
  public final TextView tvReviewLegalNotesLawyer;

  @NonNull
  public final WellframeTextView tvReviewLegalNotesNonLawyer;

  @NonNull
  public final LinearLayout vDefaultNonLawyer;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final LinearLayout viewPolicyIntro;

  /**
   * Private, so the only way to build an instance is bind, and bind calls this only after every
   * argument has been found non-null.
   */
  private LegalReviewBinding(@NonNull RelativeLayout rootView, @NonNull Button bSubmitNonLawyer,
      @NonNull Button buttonReviewUpdates, @NonNull CheckBox cbAgreeNonLawyer,
      @NonNull WellframeTextView tvReviewLegalDescriptionNonLawyer,
      @NonNull TextView tvReviewLegalNotesLawyer,
      @NonNull WellframeTextView tvReviewLegalNotesNonLawyer,
      @NonNull LinearLayout vDefaultNonLawyer, @NonNull EmptyResultsView vEmptyResult,
      @NonNull LinearLayout viewPolicyIntro) {
    this.rootView = rootView;
    this.bSubmitNonLawyer = bSubmitNonLawyer;
    this.buttonReviewUpdates = buttonReviewUpdates;
    this.cbAgreeNonLawyer = cbAgreeNonLawyer;
    this.tvReviewLegalDescriptionNonLawyer = tvReviewLegalDescriptionNonLawyer;
    this.tvReviewLegalNotesLawyer = tvReviewLegalNotesLawyer;
    this.tvReviewLegalNotesNonLawyer = tvReviewLegalNotesNonLawyer;
    this.vDefaultNonLawyer = vDefaultNonLawyer;
    this.vEmptyResult = vEmptyResult;
    this.viewPolicyIntro = viewPolicyIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root is never added during inflation. If
    // attachToParent is true, the addView call below adds it and needs a non-null parent.
    View root = inflater.inflate(R.layout.legal_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalReviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so a break leaves it naming the first missing
    // view.
    missingId: {
      id = R.id.b_submit_non_lawyer;
      Button bSubmitNonLawyer = ViewBindings.findChildViewById(rootView, id);
      if (bSubmitNonLawyer == null) {
        break missingId;
      }

      id = R.id.button_review_updates;
      Button buttonReviewUpdates = ViewBindings.findChildViewById(rootView, id);
      if (buttonReviewUpdates == null) {
        break missingId;
      }

      id = R.id.cb_agree_non_lawyer;
      CheckBox cbAgreeNonLawyer = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeNonLawyer == null) {
        break missingId;
      }

      id = R.id.tv_review_legal_description_non_lawyer;
      // The generic lookup casts to WellframeTextView at this assignment; a plain TextView under
      // this ID would throw ClassCastException, not the missing-view exception.
      WellframeTextView tvReviewLegalDescriptionNonLawyer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewLegalDescriptionNonLawyer == null) {
        break missingId;
      }

      id = R.id.tv_review_legal_notes_lawyer;
      // This lookup asks only for a TextView, so the view under this ID may be TextView or any
      // subclass of it.
      TextView tvReviewLegalNotesLawyer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewLegalNotesLawyer == null) {
        break missingId;
      }

      id = R.id.tv_review_legal_notes_non_lawyer;
      WellframeTextView tvReviewLegalNotesNonLawyer = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewLegalNotesNonLawyer == null) {
        break missingId;
      }

      id = R.id.v_default_non_lawyer;
      LinearLayout vDefaultNonLawyer = ViewBindings.findChildViewById(rootView, id);
      if (vDefaultNonLawyer == null) {
        break missingId;
      }

      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.view_policy_intro;
      LinearLayout viewPolicyIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewPolicyIntro == null) {
        break missingId;
      }

      // All nine children were found; the root cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new LegalReviewBinding((RelativeLayout) rootView, bSubmitNonLawyer, buttonReviewUpdates,
          cbAgreeNonLawyer, tvReviewLegalDescriptionNonLawyer, tvReviewLegalNotesLawyer,
          tvReviewLegalNotesNonLawyer, vDefaultNonLawyer, vEmptyResult, viewPolicyIntro);
    }
    // The resource name, such as one ending in id/v_empty_result when that view is missing, makes
    // the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
