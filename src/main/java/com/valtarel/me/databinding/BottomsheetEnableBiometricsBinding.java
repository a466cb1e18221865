/*
 * Binds the views of the bottomsheet_enable_biometrics layout to typed fields, so callers reach
 * them without doing their own lookups. Both inflate overloads end in bind. bind finds six
 * children by id under a RelativeLayout root. It then either returns a fully populated binding or
 * throws a NullPointerException that names the first id it could not find. The constructor is
 * private and only bind calls it, so every public field is non-null once a caller holds an
 * instance.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BottomsheetEnableBiometricsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView biometricPromptBody;

  @NonNull
  public final ImageView biometricPromptClose;

  @NonNull
  public final Button biometricPromptEnable;

  @NonNull
  public final ImageView biometricPromptImage;

  @NonNull
  public final Button biometricPromptReject;

  @NonNull
  public final TextView biometricPromptTitle;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private BottomsheetEnableBiometricsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView biometricPromptBody, @NonNull ImageView biometricPromptClose,
      @NonNull Button biometricPromptEnable, @NonNull ImageView biometricPromptImage,
      @NonNull Button biometricPromptReject, @NonNull TextView biometricPromptTitle) {
    this.rootView = rootView;
    this.biometricPromptBody = biometricPromptBody;
    this.biometricPromptClose = biometricPromptClose;
    this.biometricPromptEnable = biometricPromptEnable;
    this.biometricPromptImage = biometricPromptImage;
    this.biometricPromptReject = biometricPromptReject;
    this.biometricPromptTitle = biometricPromptTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetEnableBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the inflated root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetEnableBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, because with attachToRoot true
    // LayoutInflater would return the parent instead of the layout's own root, and bind needs that
    // root. The parent still supplies layout params. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottomsheet_enable_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated view. ViewBindings.findChildViewById searches inside each child's
   * subtree of the given root and never matches the root itself. Views hidden with GONE are still
   * found.
   */
  @NonNull
  public static BottomsheetEnableBiometricsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.biometricPromptBody;
      TextView biometricPromptBody = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptBody == null) {
        break missingId;
      }

      id = R.id.biometricPromptClose;
      ImageView biometricPromptClose = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptClose == null) {
        break missingId;
      }

      id = R.id.biometricPromptEnable;
      Button biometricPromptEnable = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptEnable == null) {
        break missingId;
      }

      id = R.id.biometricPromptImage;
      ImageView biometricPromptImage = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptImage == null) {
        break missingId;
      }

      id = R.id.biometricPromptReject;
      Button biometricPromptReject = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptReject == null) {
        break missingId;
      }

      id = R.id.biometricPromptTitle;
      TextView biometricPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricPromptTitle == null) {
        break missingId;
      }

      return new BottomsheetEnableBiometricsBinding((RelativeLayout) rootView, biometricPromptBody,
          biometricPromptClose, biometricPromptEnable, biometricPromptImage, biometricPromptReject,
          biometricPromptTitle);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // biometricPromptEnable is missing, body and close were found, id is
    // R.id.biometricPromptEnable, and the message ends with the package, the type "id" and the
    // entry name biometricPromptEnable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
