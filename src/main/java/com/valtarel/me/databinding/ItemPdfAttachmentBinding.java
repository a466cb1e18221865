/*
 * Wraps a PDF attachment row inside a FrameLayout. bind finds the name text view and the image
 * view by id and keeps them, with the root, in final fields for callers to read. inflate creates
 * the layout and routes its root through bind. If either child is missing, bind throws a
 * NullPointerException naming the first absent id, so a returned binding never holds a null view.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemPdfAttachmentBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one or bind fails with
   * a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pdfAttachmentName;

  @NonNull
  public final ImageView pdfAttachmentRemove;

  /**
   * Private, so instances come only from bind once both children have been found.
   */
  private ItemPdfAttachmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pdfAttachmentName, @NonNull ImageView pdfAttachmentRemove) {
    this.rootView = rootView;
    this.pdfAttachmentName = pdfAttachmentName;
    this.pdfAttachmentRemove = pdfAttachmentRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attachment is done by hand below and requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pdf_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfAttachmentBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.pdfAttachmentName;
      // The name is looked up first. If both views are missing, the message names
      // pdfAttachmentName.
      TextView pdfAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (pdfAttachmentName == null) {
        break missingId;
      }

      id = R.id.pdfAttachmentRemove;
      ImageView pdfAttachmentRemove = ViewBindings.findChildViewById(rootView, id);
      if (pdfAttachmentRemove == null) {
        break missingId;
      }

      return new ItemPdfAttachmentBinding((FrameLayout) rootView, pdfAttachmentName,
          pdfAttachmentRemove);
    }
    // id still holds the id that failed, so the exception text names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
