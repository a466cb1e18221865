/*
 * Gives typed access to the fragment_benefits_screen layout, a FrameLayout root holding an
 * EmptyResultsView, a RecyclerView and a NoConnectionView. inflate creates the layout unattached,
 * adds it to the parent only when requested, and then calls bind. bind resolves the three children
 * by id in a fixed order and throws on the first one that is not found.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class FragmentBenefitsScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyResultsView benefitsErrorResult;

  @NonNull
  public final RecyclerView benefitsRecycler;

  @NonNull
  public final NoConnectionView noConnection;

  @NonNull
  public static FragmentBenefitsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBenefitsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // that parent. If attachToParent is true but parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_benefits_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentBenefitsScreenBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyResultsView benefitsErrorResult, @NonNull RecyclerView benefitsRecycler,
      @NonNull NoConnectionView noConnection) {
    this.rootView = rootView;
    this.benefitsErrorResult = benefitsErrorResult;
    this.benefitsRecycler = benefitsRecycler;
    this.noConnection = noConnection;
  }

  @NonNull
  public static FragmentBenefitsScreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name below.
    int id;
    // id is reassigned before each lookup, so when the block is left by a break it names the view
    // that was not found.
    missingId: {
      id = R.id.benefits_error_result;
      EmptyResultsView benefitsErrorResult = ViewBindings.findChildViewById(rootView, id);
      if (benefitsErrorResult == null) {
        break missingId;
      }

      id = R.id.benefits_recycler;
      RecyclerView benefitsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRecycler == null) {
        break missingId;
      }

      id = R.id.no_connection;
      NoConnectionView noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }

      // Only the three children were checked above, and the root cast assumes a FrameLayout root.
      return new FragmentBenefitsScreenBinding((FrameLayout) rootView, benefitsErrorResult,
          benefitsRecycler, noConnection);
    }
    // For example, a layout lacking benefits_recycler fails right after benefits_error_result is
    // found. The message then ends with the resource name in the form
    // package:id/benefits_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
