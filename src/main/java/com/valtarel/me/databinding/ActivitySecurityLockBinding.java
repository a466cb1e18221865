/*
 * Wraps an inflated security lock screen whose root is a CoordinatorLayout and exposes its logo,
 * logout button, container and unlock button as fields. The inflate overloads create the view tree
 * and then hand it to bind. bind looks up each required child by id and builds the binding only if
 * every child is found.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActivitySecurityLockBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView securityLogo;

  @NonNull
  public final TextView securityLogoutButton;

  @NonNull
  public final LinearLayout securityParentContainer;

  @NonNull
  public final CoordinatorLayout securityParentCoordinator;

  @NonNull
  public final Button securityUnlockButton;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * view.
   */
  private ActivitySecurityLockBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView securityLogo, @NonNull TextView securityLogoutButton,
      @NonNull LinearLayout securityParentContainer,
      @NonNull CoordinatorLayout securityParentCoordinator, @NonNull Button securityUnlockButton) {
    this.rootView = rootView;
    this.securityLogo = securityLogo;
    this.securityLogoutButton = securityLogoutButton;
    this.securityParentContainer = securityParentContainer;
    this.securityParentCoordinator = securityParentCoordinator;
    this.securityUnlockButton = securityUnlockButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters without attaching the view. The
    // view is then added only when attachToParent is set, so calling with true and a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_security_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityLockBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // The checks run in a fixed order, so the first missing view is the one reported.
    missingId: {
      id = R.id.securityLogo;
      ImageView securityLogo = ViewBindings.findChildViewById(rootView, id);
      if (securityLogo == null) {
        break missingId;
      }

      id = R.id.securityLogoutButton;
      TextView securityLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (securityLogoutButton == null) {
        break missingId;
      }

      id = R.id.securityParentContainer;
      LinearLayout securityParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (securityParentContainer == null) {
        break missingId;
      }

      // The root view serves both as rootView and as securityParentCoordinator. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout securityParentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.securityUnlockButton;
      Button securityUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (securityUnlockButton == null) {
        break missingId;
      }

      return new ActivitySecurityLockBinding((CoordinatorLayout) rootView, securityLogo,
          securityLogoutButton, securityParentContainer, securityParentCoordinator,
          securityUnlockButton);
    }
    // Reached only through a break. The resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
