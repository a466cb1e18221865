/*
 * Wraps a row made of a progress bar and an image view inside a FrameLayout. inflate builds the
 * layout and passes its root to bind. bind finds searchProgress and then searchRetry by id and
 * stores both with the root. If either is absent, bind throws a NullPointerException naming the
 * first missing id, so callers never see a null child.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemSearchProgressBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so any other root type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final ImageView searchRetry;

  /**
   * Private, so an instance exists only after bind has found both views.
   */
  private ItemSearchProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar searchProgress, @NonNull ImageView searchRetry) {
    this.rootView = rootView;
    this.searchProgress = searchProgress;
    this.searchRetry = searchRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives the root its layout params. Attaching it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchProgressBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.searchProgress;
      // searchProgress is checked first, so if both views are absent the error names it.
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.searchRetry;
      ImageView searchRetry = ViewBindings.findChildViewById(rootView, id);
      if (searchRetry == null) {
        break missingId;
      }

      return new ItemSearchProgressBinding((FrameLayout) rootView, searchProgress, searchRetry);
    }
    // Turns the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
