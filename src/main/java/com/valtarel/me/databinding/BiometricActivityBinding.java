/*
 * Wraps the biometric screen layout, whose root ConstraintLayout also serves as the fragment
 * container: inflate builds it, and bind, after a null check, casts the root and stores it for
 * both getRoot and biometricFragmentContainer.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class BiometricActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout biometricFragmentContainer;

  private BiometricActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout biometricFragmentContainer) {
    this.rootView = rootView;
    this.biometricFragmentContainer = biometricFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; attaching happens next only when asked and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.biometric_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup: the container is the root itself, so a root that is not a
    // ConstraintLayout throws ClassCastException.
    ConstraintLayout biometricFragmentContainer = (ConstraintLayout) rootView;

    return new BiometricActivityBinding((ConstraintLayout) rootView, biometricFragmentContainer);
  }
}
