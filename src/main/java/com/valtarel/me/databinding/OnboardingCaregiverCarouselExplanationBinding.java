/*
 * Binds onboarding_caregiver_carousel_explanation, which exposes no child views, only its
 * LinearLayout root. inflate inflates the layout and passes the root to bind, which only checks
 * the root for null and casts it.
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

public final class OnboardingCaregiverCarouselExplanationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private OnboardingCaregiverCarouselExplanationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCaregiverCarouselExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingCaregiverCarouselExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done afterward, and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.onboarding_caregiver_carousel_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingCaregiverCarouselExplanationBinding bind(@NonNull View rootView) {
    // With no child lookups, this check alone stops a null root from being stored, since casting
    // null would succeed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new OnboardingCaregiverCarouselExplanationBinding((LinearLayout) rootView);
  }
}
