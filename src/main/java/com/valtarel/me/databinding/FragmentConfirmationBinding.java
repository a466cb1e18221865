/*
 * Wraps the confirmation layout, whose root must be a LinearLayout, in typed references to its
 * five named child views. inflate always inflates detached, optionally adds the root to the
 * parent, and then calls bind, so both creation paths end in bind. bind looks up each view by id
 * and either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.valtarel.me.R;

/**
 * View binding for the sign-up confirmation screen: image, header, body, continue button and a progress bar.
 */
public final class FragmentConfirmationBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmationBody;

  @NonNull
  public final MaterialButton confirmationButton;

  @NonNull
  public final TextView confirmationHeader;

  @NonNull
  public final ImageView confirmationImage;

  @NonNull
  public final ProgressBar progressBarSignUp;

  private FragmentConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmationBody, @NonNull MaterialButton confirmationButton, @NonNull TextView confirmationHeader, @NonNull ImageView confirmationImage, @NonNull ProgressBar progressBarSignUp) {
    this.rootView = rootView;
    this.confirmationBody = confirmationBody;
    this.confirmationButton = confirmationButton;
    this.confirmationHeader = confirmationHeader;
    this.confirmationImage = confirmationImage;
    this.progressBarSignUp = progressBarSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that the root gets layout params built for that
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_confirmation, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break and can be turned into a
    // resource name below.
    int id;
    // Lookups run in field order; the first one that returns null names the missing view.
    missingId: {
      id = R.id.confirmationBody;
      TextView confirmationBody = ViewBindings.findChildViewById(rootView, id);
      if (confirmationBody == null) {
        break missingId;
      }

      id = R.id.confirmationButton;
      MaterialButton confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.confirmationHeader;
      TextView confirmationHeader = ViewBindings.findChildViewById(rootView, id);
      if (confirmationHeader == null) {
        break missingId;
      }

      id = R.id.confirmationImage;
      ImageView confirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationImage == null) {
        break missingId;
      }

      id = R.id.progressBarSignUp;
      ProgressBar progressBarSignUp = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSignUp == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type fails here
      // with a ClassCastException even when all five views exist.
      return new FragmentConfirmationBinding((LinearLayout) rootView, confirmationBody, confirmationButton, confirmationHeader, confirmationImage, progressBarSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if progressBarSignUp is absent, id holds R.id.progressBarSignUp at the break,
    // and the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
