/*
 * Wraps the inflated splash screen layout and exposes its two image views, an inner LinearLayout
 * and a custom text view as typed fields on a ConstraintLayout root. Both inflate overloads call
 * bind, which checks the four children in a fixed order and stops at the first one missing. The
 * binding is either built whole or not at all, since the private constructor runs only after every
 * lookup has returned a view. getRoot returns the same root view that bind received.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.WellframeTextView;

public final class SplashFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClientLogo;

  @NonNull
  public final ImageView ivWellframeLogo;

  /**
   * Held as a plain field like the others, so callers can reach the inner container directly
   * without another lookup.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final WellframeTextView tvDigitalHealthPartner;

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params to
    // the root; attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.splash_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SplashFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClientLogo, @NonNull ImageView ivWellframeLogo,
      @NonNull LinearLayout linearLayout2, @NonNull WellframeTextView tvDigitalHealthPartner) {
    this.rootView = rootView;
    this.ivClientLogo = ivClientLogo;
    this.ivWellframeLogo = ivWellframeLogo;
    this.linearLayout2 = linearLayout2;
    this.tvDigitalHealthPartner = tvDigitalHealthPartner;
  }

  @NonNull
  public static SplashFragmentBinding bind(@NonNull View rootView) {
    // Report the id of the first required child that is missing.
    int id;
    // The lookups run in order: the client logo image, the second logo image, linearLayout2, then
    // the text view. id always holds the id of the lookup in progress, so when a break jumps out
    // the error below names exactly the view that was not found.
    missingId: {
      id = R.id.iv_client_logo;
      ImageView ivClientLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivClientLogo == null) {
        break missingId;
      }

      id = R.id.iv_wellframe_logo;
      ImageView ivWellframeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWellframeLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_digital_health_partner;
      WellframeTextView tvDigitalHealthPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvDigitalHealthPartner == null) {
        break missingId;
      }

      // All four children exist at this point; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new SplashFragmentBinding((ConstraintLayout) rootView, ivClientLogo, ivWellframeLogo,
          linearLayout2, tvDigitalHealthPartner);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads as the
    // layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
