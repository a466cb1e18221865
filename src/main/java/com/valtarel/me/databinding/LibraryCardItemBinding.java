/*
 * Binds a card item layout whose root is itself a CardView and exposes the image and text views
 * inside it. Both inflate overloads end in bind. bind takes the card directly from the root and
 * finds the other two views by ID, because findChildViewById searches only below the view it is
 * given and would never return the root.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class LibraryCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView libraryCardItem;

  @NonNull
  public final ImageView libraryImageView;

  @NonNull
  public final TextView libraryText;

  private LibraryCardItemBinding(@NonNull CardView rootView, @NonNull CardView libraryCardItem,
      @NonNull ImageView libraryImageView, @NonNull TextView libraryText) {
    this.rootView = rootView;
    this.libraryCardItem = libraryCardItem;
    this.libraryImageView = libraryImageView;
    this.libraryText = libraryText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.library_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even if both children exist. libraryCardItem and rootView end up as the
      // same object.
      CardView libraryCardItem = (CardView) rootView;

      // id is set before the lookup so that, after a break, it names the view that was not found.
      id = R.id.library_image_view;
      ImageView libraryImageView = ViewBindings.findChildViewById(rootView, id);
      if (libraryImageView == null) {
        break missingId;
      }

      id = R.id.library_text;
      TextView libraryText = ViewBindings.findChildViewById(rootView, id);
      if (libraryText == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as libraryCardItem.
      return new LibraryCardItemBinding((CardView) rootView, libraryCardItem, libraryImageView,
          libraryText);
    }
    // If library_image_view is found but library_text is not, id still holds R.id.library_text,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
