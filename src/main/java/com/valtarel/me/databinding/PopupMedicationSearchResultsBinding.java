/*
 * Wraps the popup layout that holds a single RecyclerView of medication search results and gives
 * typed access to it. Either inflate overload builds the view tree and hands it to bind. bind
 * finds the list inside the root and wraps the root and the list in a new instance. bind can also
 * be called directly on a view already inflated from this layout.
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

import com.valtarel.me.R;

public final class PopupMedicationSearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView medicationSearchNameRecyclerView;

  private PopupMedicationSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView medicationSearchNameRecyclerView) {
    this.rootView = rootView;
    this.medicationSearchNameRecyclerView = medicationSearchNameRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMedicationSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMedicationSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params that match that
    // parent. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_medication_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMedicationSearchResultsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    // A break out of this block leaves id holding the lookup that failed, so the exception names
    // that exact view.
    missingId: {
      id = R.id.medicationSearchNameRecyclerView;
      RecyclerView medicationSearchNameRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (medicationSearchNameRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type fails here
      // with a ClassCastException.
      return new PopupMedicationSearchResultsBinding((LinearLayout) rootView,
          medicationSearchNameRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
