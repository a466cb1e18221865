/*
 * Wraps the action_instructions layout, exposing its badge child as a typed field next to the
 * root. Both inflate overloads end in bind, which resolves the child view and builds the wrapper,
 * so a binding is created either from a freshly inflated view or from a view the caller already
 * has.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActionInstructionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View actionInstructionsBadge;

  private ActionInstructionsBinding(@NonNull FrameLayout rootView,
      @NonNull View actionInstructionsBadge) {
    this.rootView = rootView;
    this.actionInstructionsBadge = actionInstructionsBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, not the
    // parent, so bind always receives that root; attaching is then done separately.
    View root = inflater.inflate(R.layout.action_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionInstructionsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.action_instructions_badge;
      View actionInstructionsBadge = ViewBindings.findChildViewById(rootView, id);
      if (actionInstructionsBadge == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; binding a view of any other class
      // throws ClassCastException.
      return new ActionInstructionsBinding((FrameLayout) rootView, actionInstructionsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
