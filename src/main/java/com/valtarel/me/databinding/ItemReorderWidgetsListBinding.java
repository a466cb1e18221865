/*
 * Wraps a card row with two image views and a text view. inflate builds the layout and passes its
 * root to bind. bind looks up dragIcon, itemIcon and textView by id in that order and stores them,
 * with the root CardView, in final fields. The first missing view stops the lookups and raises a
 * NullPointerException naming its id, so every field of a returned instance is non-null.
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

public final class ItemReorderWidgetsListBinding implements ViewBinding {
  /**
   * bind casts the root to CardView, so the layout must have a card at its top.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind creates instances, and only after all three lookups succeed.
   */
  private ItemReorderWidgetsListBinding(@NonNull CardView rootView, @NonNull ImageView dragIcon,
      @NonNull ImageView itemIcon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dragIcon = dragIcon;
    this.itemIcon = itemIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReorderWidgetsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReorderWidgetsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, the root is added on the next
    // lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reorder_widgets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReorderWidgetsListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.dragIcon;
      // If dragIcon exists but itemIcon does not, the loop of checks breaks at itemIcon, and the
      // error names that id.
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemReorderWidgetsListBinding((CardView) rootView, dragIcon, itemIcon, textView);
    }
    // getResourceName gives the readable name of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
