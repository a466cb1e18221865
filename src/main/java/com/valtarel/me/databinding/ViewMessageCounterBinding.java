/*
 * Binds a counter layout whose FrameLayout root holds one TextView. inflate creates the tree and
 * calls bind, which returns the binding or throws a NullPointerException naming the counter ID
 * when that view is absent.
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

public final class ViewMessageCounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageCounter;

  private ViewMessageCounterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageCounter) {
    this.rootView = rootView;
    this.messageCounter = messageCounter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only contributes layout params. A true attachToParent adds
    // the root afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_message_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageCounterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path below can resolve its resource name for the
    // exception message.
    missingId: {
      id = R.id.messageCounter;
      TextView messageCounter = ViewBindings.findChildViewById(rootView, id);
      if (messageCounter == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw a ClassCastException.
      return new ViewMessageCounterBinding((FrameLayout) rootView, messageCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
