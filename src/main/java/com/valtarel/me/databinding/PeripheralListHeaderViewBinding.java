/*
 * Binds the peripheral list header layout, a linear layout with a devices-by-name text view and a
 * separator view, to typed fields. Both inflate overloads inflate without attaching, optionally
 * add the root to the parent, and pass it to bind. bind either returns a binding with both fields
 * filled or throws a NullPointerException naming the first missing ID.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class PeripheralListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView devicesByNameTextView;

  /**
   * Typed as plain View, so the separator can be any view class in the layout; only its ID is
   * checked.
   */
  @NonNull
  public final View googleFitSeparator;

  private PeripheralListHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView devicesByNameTextView, @NonNull View googleFitSeparator) {
    this.rootView = rootView;
    this.devicesByNameTextView = devicesByNameTextView;
    this.googleFitSeparator = googleFitSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeripheralListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeripheralListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.peripheral_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeripheralListHeaderViewBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order, and id is updated before each one so the exception reports
    // the view that actually failed. For example, a missing separator yields google_fit_separator
    // even though the text view was found.
    int id;
    missingId: {
      id = R.id.devices_by_name_text_view;
      TextView devicesByNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (devicesByNameTextView == null) {
        break missingId;
      }

      id = R.id.google_fit_separator;
      View googleFitSeparator = ViewBindings.findChildViewById(rootView, id);
      if (googleFitSeparator == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new PeripheralListHeaderViewBinding((LinearLayout) rootView, devicesByNameTextView,
          googleFitSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
