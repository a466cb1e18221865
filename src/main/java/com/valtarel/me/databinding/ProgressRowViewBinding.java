/*
 * Wraps the progress row layout. inflate adds the layout's views directly into the given parent,
 * then bind looks up the card, image, progress bar, container and text views by id under that root
 * and keeps them in public fields. Because inflate passes the parent to bind, the binding's root
 * is the parent itself, not a newly created child view.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * A view binding class for the {@code progress_row_view} layout.
 */
public final class ProgressRowViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView textView;

  private ProgressRowViewBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks explicitly, so a null parent fails with the message "parent" before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.progress_row_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgressRowViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On the first missing view, the break leaves id
    // naming that view, the message reports its resource name, and the views after it are not
    // checked. For example, a layout lacking image_view fails on image_view even if text_view is
    // also absent.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ProgressRowViewBinding(rootView, cardView, imageView, progressBar,
          progressContainer, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
