/*
 * Holds the views of the reminder task list footer layout: a LinearLayout root containing one
 * button. It inflates the layout or wraps an existing view and checks that the button exists
 * before returning. Callers reach the button through footerButton and the container through
 * getRoot.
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

public final class ReminderTaskListFooterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button footerButton;

  private ReminderTaskListFooterButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button footerButton) {
    this.rootView = rootView;
    this.footerButton = footerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTaskListFooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTaskListFooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false and then added by hand. The bind step
    // therefore receives the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.reminder_task_list_footer_button, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTaskListFooterButtonBinding bind(@NonNull View rootView) {
    int id;
    // A missing button breaks out of the labeled block to the error path. A found button returns
    // from inside it.
    missingId: {
      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      return new ReminderTaskListFooterButtonBinding((LinearLayout) rootView, footerButton);
    }
    // The error message uses the full resource name of the missing id. A root that is not a
    // LinearLayout fails with a cast error instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
