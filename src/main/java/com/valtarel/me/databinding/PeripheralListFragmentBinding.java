/*
 * Binds the peripheral list layout, a linear layout holding an included Google Fit teaser and a
 * RecyclerView, to typed fields. The inflate overloads inflate the layout and delegate to bind.
 * bind resolves both children by ID and throws a NullPointerException naming the first one that is
 * absent.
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

public final class PeripheralListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included teaser layout in its own binding object instead of exposing the raw view,
   * so its inner views are reached through that binding.
   */
  @NonNull
  public final BiometricGoogleFitTeaserBinding googleFitTeaser;

  @NonNull
  public final RecyclerView peripheralList;

  private PeripheralListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BiometricGoogleFitTeaserBinding googleFitTeaser,
      @NonNull RecyclerView peripheralList) {
    this.rootView = rootView;
    this.googleFitTeaser = googleFitTeaser;
    this.peripheralList = peripheralList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheralListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheralListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.peripheral_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheralListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.google_fit_teaser;
      View googleFitTeaser = ViewBindings.findChildViewById(rootView, id);
      if (googleFitTeaser == null) {
        break missingId;
      }
      // The included teaser is first found as a plain View and then passed to its own binding's
      // bind to resolve the views inside it. This happens before the RecyclerView lookup.
      BiometricGoogleFitTeaserBinding binding_googleFitTeaser = BiometricGoogleFitTeaserBinding.bind(googleFitTeaser);

      id = R.id.peripheral_list;
      RecyclerView peripheralList = ViewBindings.findChildViewById(rootView, id);
      if (peripheralList == null) {
        break missingId;
      }

      return new PeripheralListFragmentBinding((LinearLayout) rootView, binding_googleFitTeaser,
          peripheralList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
