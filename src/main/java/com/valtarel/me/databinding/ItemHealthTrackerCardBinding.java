/*
 * Wraps the item_health_tracker_card layout, whose exposed view is its root: the same CardView is
 * stored as rootView and as rootHealthTrackerCardView. inflate inflates detached, attaches when
 * asked, and passes the root to bind.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valtarel.me.R;

public final class ItemHealthTrackerCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView rootHealthTrackerCardView;

  private ItemHealthTrackerCardBinding(@NonNull CardView rootView,
      @NonNull CardView rootHealthTrackerCardView) {
    this.rootView = rootView;
    this.rootHealthTrackerCardView = rootHealthTrackerCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthTrackerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthTrackerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_health_tracker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthTrackerCardBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the rootView parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the exposed card is the root itself; a root that is not a
    // CardView fails with ClassCastException.
    CardView rootHealthTrackerCardView = (CardView) rootView;

    return new ItemHealthTrackerCardBinding((CardView) rootView, rootHealthTrackerCardView);
  }
}
