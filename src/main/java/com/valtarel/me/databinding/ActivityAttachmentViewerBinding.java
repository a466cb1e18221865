/*
 * Wraps the activity_attachment_viewer layout: a ConstraintLayout root holding a view flipper, a
 * PhotoView for the content, a loading view, and previous, next and save buttons inside a button
 * container. inflate always inflates unattached, optionally adds the root to the parent, then
 * hands it to bind, which resolves all seven children by ID before building the wrapper. The
 * binding holds only these view references and has no other state.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;

public final class ActivityAttachmentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so bind throws ClassCastException when assigning this view if the
   * layout declares that ID on another class.
   */
  @NonNull
  public final LinearLayout attachmentButtonContainer;

  @NonNull
  public final PhotoView attachmentContentView;

  @NonNull
  public final ViewFlipper attachmentFlipper;

  @NonNull
  public final EmptyResultsView attachmentLoadingView;

  @NonNull
  public final Button attachmentNextButton;

  @NonNull
  public final Button attachmentPreviousButton;

  @NonNull
  public final Button attachmentSaveButton;

  private ActivityAttachmentViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachmentButtonContainer, @NonNull PhotoView attachmentContentView,
      @NonNull ViewFlipper attachmentFlipper, @NonNull EmptyResultsView attachmentLoadingView,
      @NonNull Button attachmentNextButton, @NonNull Button attachmentPreviousButton,
      @NonNull Button attachmentSaveButton) {
    this.rootView = rootView;
    this.attachmentButtonContainer = attachmentButtonContainer;
    this.attachmentContentView = attachmentContentView;
    this.attachmentFlipper = attachmentFlipper;
    this.attachmentLoadingView = attachmentLoadingView;
    this.attachmentNextButton = attachmentNextButton;
    this.attachmentPreviousButton = attachmentPreviousButton;
    this.attachmentSaveButton = attachmentSaveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the caller is left to place getRoot() in a hierarchy, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build layout params from the
    // parent, yet still returns the layout's own root.
    View root = inflater.inflate(R.layout.activity_attachment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentViewerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one ends in an exception naming its ID.
    int id;
    // Lookups run in field order and stop at the first absent view, so when several are absent the
    // exception names only the first; id always holds the ID last tried.
    missingId: {
      id = R.id.attachmentButtonContainer;
      LinearLayout attachmentButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentButtonContainer == null) {
        break missingId;
      }

      id = R.id.attachmentContentView;
      PhotoView attachmentContentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentContentView == null) {
        break missingId;
      }

      id = R.id.attachmentFlipper;
      ViewFlipper attachmentFlipper = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFlipper == null) {
        break missingId;
      }

      id = R.id.attachmentLoadingView;
      EmptyResultsView attachmentLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentLoadingView == null) {
        break missingId;
      }

      id = R.id.attachmentNextButton;
      Button attachmentNextButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentNextButton == null) {
        break missingId;
      }

      id = R.id.attachmentPreviousButton;
      Button attachmentPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviousButton == null) {
        break missingId;
      }

      id = R.id.attachmentSaveButton;
      Button attachmentSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSaveButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityAttachmentViewerBinding((ConstraintLayout) rootView,
          attachmentButtonContainer, attachmentContentView, attachmentFlipper, attachmentLoadingView,
          attachmentNextButton, attachmentPreviousButton, attachmentSaveButton);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // without the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
