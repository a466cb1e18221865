/*
 * Wraps the session-timeout layout: a LinearLayout root holding a close button and a login button.
 * inflate builds the view without attaching it, adds it to the parent only on request, and passes
 * it to bind. bind resolves both buttons before the constructor runs, so a binding never holds a
 * missing view.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * View binding for the session timed-out screen: log in again or close.
 */
public final class FragmentSessionTimeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button loginButton;

  private FragmentSessionTimeoutBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull Button loginButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_session_timeout, parent, false);
    // Adding to a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionTimeoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order, close_button then login_button, decides which id the error names when
      // both are absent: close_button.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      return new FragmentSessionTimeoutBinding((LinearLayout) rootView, closeButton, loginButton);
    }
    // getResourceName turns the id left over from the failed lookup into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
