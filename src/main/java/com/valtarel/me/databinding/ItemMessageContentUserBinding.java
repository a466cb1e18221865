/*
 * Wraps the views of a user message row. inflate builds the layout and passes its root to bind,
 * which finds the date header, message content, retry and timestamp views by id. It keeps them,
 * with the root LinearLayout, in final fields. A missing view makes bind throw a
 * NullPointerException naming its id, so a returned binding always holds four non-null children.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.messaging.ui.MessageContentView;

public final class ItemMessageContentUserBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final MessageContentView messageContent;

  @NonNull
  public final TextView messageRetry;

  @NonNull
  public final TextView timestamp;

  private ItemMessageContentUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateHeader, @NonNull MessageContentView messageContent,
      @NonNull TextView messageRetry, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.messageContent = messageContent;
    this.messageRetry = messageRetry;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageContentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageContentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, the root is added by hand
    // on the next lines, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_content_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageContentUserBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.dateHeader;
      // Checks follow field order. If both messageRetry and timestamp are absent, the error names
      // messageRetry, the first one reached.
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.messageContent;
      MessageContentView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.messageRetry;
      TextView messageRetry = ViewBindings.findChildViewById(rootView, id);
      if (messageRetry == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new ItemMessageContentUserBinding((LinearLayout) rootView, dateHeader, messageContent,
          messageRetry, timestamp);
    }
    // Converts the int id of the first missing view into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
