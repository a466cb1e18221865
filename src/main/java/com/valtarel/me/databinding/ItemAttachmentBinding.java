/*
 * Wraps the attachment item layout, a FrameLayout holding a content image and a remove image.
 * inflate inflates the layout and passes its root to bind, which finds both children by id and
 * builds the binding; a missing child makes bind throw instead of returning a partial binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemAttachmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentContent;

  @NonNull
  public final ImageView attachmentRemove;

  private ItemAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView attachmentContent, @NonNull ImageView attachmentRemove) {
    this.rootView = rootView;
    this.attachmentContent = attachmentContent;
    this.attachmentRemove = attachmentRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here with true would make inflate return the parent instead of the new view, so
    // attaching is done with addView below and bind still receives the inflated root.
    View root = inflater.inflate(R.layout.item_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    // Lookups run in order, attachmentContent first, so when both views are missing the error
    // names attachmentContent.
    missingId: {
      id = R.id.attachmentContent;
      ImageView attachmentContent = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContent == null) {
        break missingId;
      }

      id = R.id.attachmentRemove;
      ImageView attachmentRemove = ViewBindings.findChildViewById(rootView, id);
      if (attachmentRemove == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ItemAttachmentBinding((FrameLayout) rootView, attachmentContent, attachmentRemove);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
