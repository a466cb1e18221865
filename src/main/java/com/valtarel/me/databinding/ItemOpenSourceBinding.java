/*
 * Wraps a card row that shows a library name and a license name. bind takes the inflated root,
 * which is itself the card, and looks up the two text views by id. Both must exist, or a
 * NullPointerException names the first one missing. inflate creates the layout and routes its root
 * through the same bind.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemOpenSourceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as the root, because bind passes the cast root for both. getRoot and
   * container therefore return one view.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final TextView licenseName;

  private ItemOpenSourceBinding(@NonNull CardView rootView, @NonNull CardView container,
      @NonNull TextView libraryName, @NonNull TextView licenseName) {
    this.rootView = rootView;
    this.container = container;
    this.libraryName = libraryName;
    this.licenseName = licenseName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpenSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpenSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens by hand and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_open_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpenSourceBinding bind(@NonNull View rootView) {
    // The root card itself serves as the container view.
    CardView container = (CardView) rootView;

    // The cast above runs before any lookup, so a root that is not a CardView fails with a
    // ClassCastException even when both children exist.
    int id;
    missingId: {
      // library_name is checked before license_name. If both are missing, the error names
      // library_name.
      id = R.id.library_name;
      TextView libraryName = ViewBindings.findChildViewById(rootView, id);
      if (libraryName == null) {
        break missingId;
      }

      id = R.id.license_name;
      TextView licenseName = ViewBindings.findChildViewById(rootView, id);
      if (licenseName == null) {
        break missingId;
      }

      return new ItemOpenSourceBinding((CardView) rootView, container, libraryName, licenseName);
    }
    // Resolves the id left in id at the point of the break into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
