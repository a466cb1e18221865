/*
 * Wraps a layout whose root is a fragment container: bind checks for null, casts the root and
 * stores it twice, once as the private root and once as the public benefitsScreenLayout field.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class BenefitsScreenActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView benefitsScreenLayout;

  private BenefitsScreenActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView benefitsScreenLayout) {
    this.rootView = rootView;
    this.benefitsScreenLayout = benefitsScreenLayout;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsScreenActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsScreenActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.benefits_screen_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsScreenActivityBinding bind(@NonNull View rootView) {
    // With no child views to look up there is no missing-ID path, so a null root is the only case
    // rejected with a NullPointerException by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up as the same object; a root of another type throws ClassCastException
    // here.
    FragmentContainerView benefitsScreenLayout = (FragmentContainerView) rootView;

    return new BenefitsScreenActivityBinding((FragmentContainerView) rootView,
        benefitsScreenLayout);
  }
}
