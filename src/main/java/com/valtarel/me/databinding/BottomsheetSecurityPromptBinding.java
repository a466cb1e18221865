/*
 * Binds the bottomsheet_security_prompt layout, whose ViewFlipper root holds three included
 * sheets: PIN creation, enabling biometrics and timeout selection. bind finds the root of each
 * included sheet by id and hands it to that sheet's own bind. The result therefore nests three
 * child bindings whose fields reach the inner views. Each child bind runs as soon as its view is
 * found, so a missing inner view throws from the child, naming the child's id, before any later
 * outer id is checked.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BottomsheetSecurityPromptBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final BottomsheetPinCreateBinding createPinView;

  /**
   * Same object that getRoot returns. bind takes it straight from the root view rather than from a
   * lookup.
   */
  @NonNull
  public final ViewFlipper securityPromptFlipper;

  @NonNull
  public final BottomsheetEnableBiometricsBinding securityPromptView;

  @NonNull
  public final BottomsheetSelectTimeoutBinding timeoutSelectionView;

  private BottomsheetSecurityPromptBinding(@NonNull ViewFlipper rootView,
      @NonNull BottomsheetPinCreateBinding createPinView,
      @NonNull ViewFlipper securityPromptFlipper,
      @NonNull BottomsheetEnableBiometricsBinding securityPromptView,
      @NonNull BottomsheetSelectTimeoutBinding timeoutSelectionView) {
    this.rootView = rootView;
    this.createPinView = createPinView;
    this.securityPromptFlipper = securityPromptFlipper;
    this.securityPromptView = securityPromptView;
    this.timeoutSelectionView = timeoutSelectionView;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSecurityPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSecurityPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the ViewFlipper itself. The parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.bottomsheet_security_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSecurityPromptBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.createPinView;
      View createPinView = ViewBindings.findChildViewById(rootView, id);
      if (createPinView == null) {
        break missingId;
      }
      // Throws from BottomsheetPinCreateBinding.bind if the included view lacks one of its
      // children or is not a LinearLayout. That exception is not caught here, so this block's
      // missing-id path never reports it.
      BottomsheetPinCreateBinding binding_createPinView = BottomsheetPinCreateBinding.bind(createPinView);

      // The flipper is the root itself, so it needs no lookup or null check. A root that is not a
      // ViewFlipper fails here with a ClassCastException.
      ViewFlipper securityPromptFlipper = (ViewFlipper) rootView;

      id = R.id.securityPromptView;
      View securityPromptView = ViewBindings.findChildViewById(rootView, id);
      if (securityPromptView == null) {
        break missingId;
      }
      BottomsheetEnableBiometricsBinding binding_securityPromptView = BottomsheetEnableBiometricsBinding.bind(securityPromptView);

      id = R.id.timeoutSelectionView;
      View timeoutSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (timeoutSelectionView == null) {
        break missingId;
      }
      BottomsheetSelectTimeoutBinding binding_timeoutSelectionView = BottomsheetSelectTimeoutBinding.bind(timeoutSelectionView);

      return new BottomsheetSecurityPromptBinding((ViewFlipper) rootView, binding_createPinView,
          securityPromptFlipper, binding_securityPromptView, binding_timeoutSelectionView);
    }
    // Reached only when one of the three included roots is absent. For example, if the first two
    // includes were found, id holds R.id.timeoutSelectionView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
