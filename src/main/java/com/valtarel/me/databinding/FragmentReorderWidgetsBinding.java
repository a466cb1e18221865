/*
 * Inflates the widget-reordering layout and holds its LinearLayout root, its RecyclerView and its
 * save button. Both inflate overloads end in bind. bind looks up each required child by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.valtarel.me.R;

/**
 * View binding for fragment_reorder_widgets: the sheet that reorders the Me tab widgets.
 */
public final class FragmentReorderWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton save;

  private FragmentReorderWidgetsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull MaterialButton save) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReorderWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReorderWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still gives the root the parent's layout params; attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.fragment_reorder_widgets, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReorderWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing view, and id still holds that view's id. For
    // example, if recycler_view is found but save is not, the message names save.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root throws ClassCastException.
      return new FragmentReorderWidgetsBinding((LinearLayout) rootView, recyclerView, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
