/*
 * Binds message content views that are inflated straight into an existing parent, so the binding's
 * root is that parent rather than a new view. inflate adds the content to parent and calls bind on
 * parent. bind then looks up the attachment container, image, PDF card, PDF file name, sending
 * overlay and text view in that order. A missing child stops the lookups and throws a
 * NullPointerException naming its ID. bind is public and accepts any View, so it can also wrap a
 * container that already holds these children without inflating again.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ViewMessageContentBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the caller supplies, not a specific
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout messageContentAttachmentContainer;

  @NonNull
  public final ImageView messageContentImage;

  @NonNull
  public final CardView messageContentPdfContainer;

  @NonNull
  public final TextView messageContentPdfFilename;

  /**
   * Declared as plain View, so any view type under this ID satisfies the lookup.
   */
  @NonNull
  public final View messageContentSendingOverlay;

  @NonNull
  public final TextView messageContentTextView;

  private ViewMessageContentBinding(@NonNull View rootView,
      @NonNull FrameLayout messageContentAttachmentContainer,
      @NonNull ImageView messageContentImage, @NonNull CardView messageContentPdfContainer,
      @NonNull TextView messageContentPdfFilename, @NonNull View messageContentSendingOverlay,
      @NonNull TextView messageContentTextView) {
    this.rootView = rootView;
    this.messageContentAttachmentContainer = messageContentAttachmentContainer;
    this.messageContentImage = messageContentImage;
    this.messageContentPdfContainer = messageContentPdfContainer;
    this.messageContentPdfFilename = messageContentPdfFilename;
    this.messageContentSendingOverlay = messageContentSendingOverlay;
    this.messageContentTextView = messageContentTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the content is inflated into it and it becomes the binding
    // root; a null parent fails here before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. After this call the
    // required children sit under parent, which is why bind is handed parent itself.
    inflater.inflate(R.layout.view_message_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMessageContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the error path names the first missing view. For example, a
    // parent holding every child except the sending overlay gets a message with the resource name
    // of messageContentSendingOverlay, and the text view lookup never runs.
    missingId: {
      id = R.id.messageContentAttachmentContainer;
      FrameLayout messageContentAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContentAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.messageContentImage;
      ImageView messageContentImage = ViewBindings.findChildViewById(rootView, id);
      if (messageContentImage == null) {
        break missingId;
      }

      id = R.id.messageContentPdfContainer;
      CardView messageContentPdfContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContentPdfContainer == null) {
        break missingId;
      }

      id = R.id.messageContentPdfFilename;
      TextView messageContentPdfFilename = ViewBindings.findChildViewById(rootView, id);
      if (messageContentPdfFilename == null) {
        break missingId;
      }

      id = R.id.messageContentSendingOverlay;
      View messageContentSendingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (messageContentSendingOverlay == null) {
        break missingId;
      }

      id = R.id.messageContentTextView;
      TextView messageContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageContentTextView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so, unlike the bindings with a typed root, any View type
      // is accepted as long as all six children are found.
      return new ViewMessageContentBinding(rootView, messageContentAttachmentContainer,
          messageContentImage, messageContentPdfContainer, messageContentPdfFilename,
          messageContentSendingOverlay, messageContentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
