/*
 * Binds the sign-up toolbar layout, whose root view is itself the Toolbar, so signUpToolbar and
 * the value returned by getRoot are the same object. inflate builds the tree and passes it to
 * bind. bind looks up the progress bar and the up button by ID in that order and throws a
 * NullPointerException naming whichever ID is missing first.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ToolbarSignUpBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar signUpToolbar;

  @NonNull
  public final ImageButton signUpUpButton;

  private ToolbarSignUpBinding(@NonNull Toolbar rootView, @NonNull ProgressBar progressBar,
      @NonNull Toolbar signUpToolbar, @NonNull ImageButton signUpUpButton) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.signUpToolbar = signUpToolbar;
    this.signUpUpButton = signUpUpButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The toolbar is the root view itself.
      Toolbar signUpToolbar = (Toolbar) rootView;

      // The toolbar step above needs no lookup and sets no id, so a missing button reports
      // signUpUpButton and a missing progress bar reports progressBar.
      id = R.id.signUpUpButton;
      ImageButton signUpUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpUpButton == null) {
        break missingId;
      }

      // Root and toolbar are both casts of the same rootView, so a root that is not a Toolbar
      // fails with a ClassCastException.
      return new ToolbarSignUpBinding((Toolbar) rootView, progressBar, signUpToolbar, signUpUpButton
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
