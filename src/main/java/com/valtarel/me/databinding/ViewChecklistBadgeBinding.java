/*
 * Binds a badge layout whose FrameLayout root holds one counter TextView. inflate creates the tree
 * and calls bind, which either returns the binding or throws a NullPointerException naming the
 * counter ID when no view with it is found under the root.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ViewChecklistBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checklistCounter;

  private ViewChecklistBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView checklistCounter) {
    this.rootView = rootView;
    this.checklistCounter = checklistCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChecklistBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChecklistBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The root is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_checklist_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChecklistBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checklistCounter;
      TextView checklistCounter = ViewBindings.findChildViewById(rootView, id);
      if (checklistCounter == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws a ClassCastException.
      return new ViewChecklistBadgeBinding((FrameLayout) rootView, checklistCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
