/*
 * Wraps the biometric_google_fit_teaser layout. Its root ConstraintLayout holds a titled teaser
 * with an icon, a description, a dismiss image, completion text, a separator and yes/no radio
 * buttons in their own containers. inflate creates the layout and hands the root to bind, which
 * looks up each child by id in a fixed order. bind either builds the binding with every reference
 * filled or throws on the first missing view. After that the fields are final, and getRoot returns
 * the same root the views were found under.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BiometricGoogleFitTeaserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView googleFitCompletedText;

  @NonNull
  public final TextView googleFitDescription;

  @NonNull
  public final ImageView googleFitDismiss;

  @NonNull
  public final ImageView googleFitIcon;

  @NonNull
  public final View googleFitSeparator;

  /**
   * This is the same object as rootView: bind casts the root itself rather than looking up a
   * child, so this field and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout googleFitTeaserContainer;

  @NonNull
  public final TextView googleFitTitle;

  @NonNull
  public final RadioButton noButton;

  @NonNull
  public final LinearLayout noContainer;

  @NonNull
  public final TextView noText;

  @NonNull
  public final Group teaserViewGroup;

  @NonNull
  public final RadioButton yesButton;

  @NonNull
  public final LinearLayout yesContainer;

  @NonNull
  public final TextView yesText;

  private BiometricGoogleFitTeaserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull TextView googleFitCompletedText,
      @NonNull TextView googleFitDescription, @NonNull ImageView googleFitDismiss,
      @NonNull ImageView googleFitIcon, @NonNull View googleFitSeparator,
      @NonNull ConstraintLayout googleFitTeaserContainer, @NonNull TextView googleFitTitle,
      @NonNull RadioButton noButton, @NonNull LinearLayout noContainer, @NonNull TextView noText,
      @NonNull Group teaserViewGroup, @NonNull RadioButton yesButton,
      @NonNull LinearLayout yesContainer, @NonNull TextView yesText) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.googleFitCompletedText = googleFitCompletedText;
    this.googleFitDescription = googleFitDescription;
    this.googleFitDismiss = googleFitDismiss;
    this.googleFitIcon = googleFitIcon;
    this.googleFitSeparator = googleFitSeparator;
    this.googleFitTeaserContainer = googleFitTeaserContainer;
    this.googleFitTitle = googleFitTitle;
    this.noButton = noButton;
    this.noContainer = noContainer;
    this.noText = noText;
    this.teaserViewGroup = teaserViewGroup;
    this.yesButton = yesButton;
    this.yesContainer = yesContainer;
    this.yesText = yesText;
  }

  /**
   * Returns the root that bind received and passed to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricGoogleFitTeaserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the inflater has no parent to build
    // the root's layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricGoogleFitTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the layout's own root rather than
    // the parent, while the parent still lets the root's layout params be generated. Attaching is
    // done by hand below; a null parent with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.biometric_google_fit_teaser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricGoogleFitTeaserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a view is absent the break leaves id
    // naming that view. Lookups stop at the first missing view, so the order below decides which
    // id is reported when several are missing.
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.google_fit_completed_text;
      TextView googleFitCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (googleFitCompletedText == null) {
        break missingId;
      }

      id = R.id.google_fit_description;
      TextView googleFitDescription = ViewBindings.findChildViewById(rootView, id);
      if (googleFitDescription == null) {
        break missingId;
      }

      id = R.id.google_fit_dismiss;
      ImageView googleFitDismiss = ViewBindings.findChildViewById(rootView, id);
      if (googleFitDismiss == null) {
        break missingId;
      }

      id = R.id.google_fit_icon;
      ImageView googleFitIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleFitIcon == null) {
        break missingId;
      }

      id = R.id.google_fit_separator;
      View googleFitSeparator = ViewBindings.findChildViewById(rootView, id);
      if (googleFitSeparator == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed; a root that is not
      // a ConstraintLayout throws ClassCastException here.
      ConstraintLayout googleFitTeaserContainer = (ConstraintLayout) rootView;

      id = R.id.google_fit_title;
      TextView googleFitTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleFitTitle == null) {
        break missingId;
      }

      id = R.id.no_button;
      RadioButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.no_container;
      LinearLayout noContainer = ViewBindings.findChildViewById(rootView, id);
      if (noContainer == null) {
        break missingId;
      }

      id = R.id.no_text;
      TextView noText = ViewBindings.findChildViewById(rootView, id);
      if (noText == null) {
        break missingId;
      }

      id = R.id.teaser_view_group;
      Group teaserViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (teaserViewGroup == null) {
        break missingId;
      }

      id = R.id.yes_button;
      RadioButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yes_container;
      LinearLayout yesContainer = ViewBindings.findChildViewById(rootView, id);
      if (yesContainer == null) {
        break missingId;
      }

      id = R.id.yes_text;
      TextView yesText = ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new BiometricGoogleFitTeaserBinding((ConstraintLayout) rootView, endGuideline,
          googleFitCompletedText, googleFitDescription, googleFitDismiss, googleFitIcon,
          googleFitSeparator, googleFitTeaserContainer, googleFitTitle, noButton, noContainer,
          noText, teaserViewGroup, yesButton, yesContainer, yesText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, a missing yes_text reports the resource name of R.id.yes_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
