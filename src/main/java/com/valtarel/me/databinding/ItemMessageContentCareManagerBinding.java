/*
 * Wraps the views of the care-manager message row layout. inflate builds the layout from a
 * LayoutInflater and hands its root to bind. bind finds nine required child views by id and stores
 * them, with the root ConstraintLayout, in final fields that callers read instead of searching the
 * tree themselves. Nothing changes after construction, so one instance describes one inflated row
 * for its whole life. A missing view makes bind throw a NullPointerException naming its id, so no
 * field is ever null.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.messaging.ui.MessageContentView;

public final class ItemMessageContentCareManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given view to ConstraintLayout, so a
   * root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final LinearLayout dividerNewMessage;

  @NonNull
  public final View dividerNewMessageRight;

  @NonNull
  public final View dividerNewMessageStart;

  @NonNull
  public final MessageContentView messageContent;

  @NonNull
  public final TextView sentBy;

  @NonNull
  public final TextView sentByThumbnail;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ItemMessageContentCareManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateHeader, @NonNull LinearLayout dividerNewMessage,
      @NonNull View dividerNewMessageRight, @NonNull View dividerNewMessageStart,
      @NonNull MessageContentView messageContent, @NonNull TextView sentBy,
      @NonNull TextView sentByThumbnail, @NonNull TextView timestamp,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.dividerNewMessage = dividerNewMessage;
    this.dividerNewMessageRight = dividerNewMessageRight;
    this.dividerNewMessageStart = dividerNewMessageStart;
    this.messageContent = messageContent;
    this.sentBy = sentBy;
    this.sentByThumbnail = sentByThumbnail;
    this.timestamp = timestamp;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageContentCareManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageContentCareManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root while still letting parent supply
    // its layout params. The next lines attach it by hand, and that step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_content_care_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the attached and unattached paths bind the same root view, so getRoot returns the view
    // that was added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemMessageContentCareManagerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.dateHeader;
      // Lookups run in field order and stop at the first absent view, and views already found are
      // dropped. For example, if sentBy is missing, id still holds R.id.sentBy when the block is
      // left, so the error names sentBy.
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dividerNewMessage;
      LinearLayout dividerNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (dividerNewMessage == null) {
        break missingId;
      }

      id = R.id.divider_new_message_right;
      View dividerNewMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerNewMessageRight == null) {
        break missingId;
      }

      id = R.id.dividerNewMessageStart;
      View dividerNewMessageStart = ViewBindings.findChildViewById(rootView, id);
      if (dividerNewMessageStart == null) {
        break missingId;
      }

      id = R.id.messageContent;
      MessageContentView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.sentBy;
      TextView sentBy = ViewBindings.findChildViewById(rootView, id);
      if (sentBy == null) {
        break missingId;
      }

      id = R.id.sentByThumbnail;
      TextView sentByThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (sentByThumbnail == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.verticalGuideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new ItemMessageContentCareManagerBinding((ConstraintLayout) rootView, dateHeader,
          dividerNewMessage, dividerNewMessageRight, dividerNewMessageStart, messageContent,
          sentBy, sentByThumbnail, timestamp, verticalGuideline);
    }
    // getResourceName turns the int id into its package:type/name form, so the error text shows
    // the view's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
