/*
 * Binds the notes_fragment layout: a Compose-hosted list, an empty-state block with image, title
 * and summary, and EmptyResultsView and NoConnectionView children. inflate inflates the layout and
 * passes the root to bind. bind checks all seven children before constructing, so any absence
 * fails there with the missing id's name. Two of the ids are platform ids rather than app ids, so
 * the layout must declare them under the android namespace.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class NotesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ImageView instructionsEmptyStateImage;

  @NonNull
  public final TextView instructionsEmptyStateSummary;

  @NonNull
  public final TextView instructionsEmptyStateTitle;

  @NonNull
  public final ComposeView list;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final NoConnectionView vNoConnection;

  /**
   * Private constructor. It only stores references that bind has already found non-null.
   */
  private NotesFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout empty,
      @NonNull ImageView instructionsEmptyStateImage,
      @NonNull TextView instructionsEmptyStateSummary,
      @NonNull TextView instructionsEmptyStateTitle, @NonNull ComposeView list,
      @NonNull EmptyResultsView vEmptyResult, @NonNull NoConnectionView vNoConnection) {
    this.rootView = rootView;
    this.empty = empty;
    this.instructionsEmptyStateImage = instructionsEmptyStateImage;
    this.instructionsEmptyStateSummary = instructionsEmptyStateSummary;
    this.instructionsEmptyStateTitle = instructionsEmptyStateTitle;
    this.list = list;
    this.vEmptyResult = vEmptyResult;
    this.vNoConnection = vNoConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. Attachment is done separately, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before searching, so a break leaves id as the id of the missing view for
    // the message after the block.
    missingId: {
      // android.R.id.empty is the platform id, so the layout must give this LinearLayout the id
      // @android:id/empty, not an app-defined one.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.instructionsEmptyStateImage;
      ImageView instructionsEmptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionsEmptyStateImage == null) {
        break missingId;
      }

      id = R.id.instructionsEmptyStateSummary;
      TextView instructionsEmptyStateSummary = ViewBindings.findChildViewById(rootView, id);
      if (instructionsEmptyStateSummary == null) {
        break missingId;
      }

      id = R.id.instructionsEmptyStateTitle;
      TextView instructionsEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsEmptyStateTitle == null) {
        break missingId;
      }

      // Under the platform list id the view is a ComposeView. findChildViewById returns a generic
      // type, so a view of another class under this id throws ClassCastException at this
      // assignment, not inside the lookup.
      id = android.R.id.list;
      ComposeView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The two custom views below are looked up like any platform view. Only their class is
      // checked, through the assignment cast.
      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.v_no_connection;
      NoConnectionView vNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (vNoConnection == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout to match
      // getRoot.
      return new NotesFragmentBinding((ConstraintLayout) rootView, empty,
          instructionsEmptyStateImage, instructionsEmptyStateSummary, instructionsEmptyStateTitle,
          list, vEmptyResult, vNoConnection);
    }
    // getResourceName also formats platform ids, so a missing @android:id/empty is reported with
    // the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
