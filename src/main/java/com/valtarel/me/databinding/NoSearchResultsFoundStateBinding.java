/*
 * Binds the no_search_results_found_state layout, a LinearLayout with an image, a title and an
 * instruction text. inflate inflates the layout and passes the root to bind, which resolves the
 * three children in order and throws naming the first one absent, so a returned instance always
 * has all fields non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class NoSearchResultsFoundStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ImageView noResultsImg;

  @NonNull
  public final TextView title;

  private NoSearchResultsFoundStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView instruction, @NonNull ImageView noResultsImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.instruction = instruction;
    this.noResultsImg = noResultsImg;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchResultsFoundStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoSearchResultsFoundStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and a null parent, the root is built without layout params from
    // any container.
    View root = inflater.inflate(R.layout.no_search_results_found_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchResultsFoundStateBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in field order (instruction, no_results_img, title). When several children
    // are missing, only the first in that order is reported.
    missingId: {
      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.no_results_img;
      ImageView noResultsImg = ViewBindings.findChildViewById(rootView, id);
      if (noResultsImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NoSearchResultsFoundStateBinding((LinearLayout) rootView, instruction,
          noResultsImg, title);
    }
    // Reached only through a break, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
