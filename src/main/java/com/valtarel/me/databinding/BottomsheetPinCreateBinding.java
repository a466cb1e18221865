/*
 * Binds the bottomsheet_pin_create layout: a LinearLayout root that holds a back ImageView, a
 * title TextView and a PinView from the com.chaos.view library. The inflate overloads feed bind,
 * which checks the three children in a fixed order. It either builds the binding or throws a
 * NullPointerException naming the first missing id. BottomsheetSecurityPromptBinding also calls
 * bind on an included copy of this layout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;
import com.valtarel.me.R;

public final class BottomsheetPinCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView createPinBack;

  @NonNull
  public final TextView createPinTitle;

  @NonNull
  public final PinView pinView;

  private BottomsheetPinCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView createPinBack, @NonNull TextView createPinTitle,
      @NonNull PinView pinView) {
    this.rootView = rootView;
    this.createPinBack = createPinBack;
    this.createPinTitle = createPinTitle;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetPinCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetPinCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout's own root, not the parent, comes back for bind. The
    // parent only lends layout params, and attaching by addView afterwards needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.bottomsheet_pin_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetPinCreateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.createPinBack;
      ImageView createPinBack = ViewBindings.findChildViewById(rootView, id);
      if (createPinBack == null) {
        break missingId;
      }

      id = R.id.createPinTitle;
      TextView createPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (createPinTitle == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      return new BottomsheetPinCreateBinding((LinearLayout) rootView, createPinBack, createPinTitle,
          pinView);
    }
    // id names the first lookup that failed. For example, if only pinView is absent, the two
    // earlier lookups pass and the message names pinView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
