/*
 * Holds typed references to the views of the procedure date-input layout, so callers skip repeated
 * lookups. Both inflate overloads build the layout from R.layout.layout_procedure_date_input and
 * pass the new root to bind. bind finds the five child views by ID and throws at the first one
 * that is absent, so a finished binding never holds a null field. Nothing else is stored, and
 * every reference is fixed in the private constructor.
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

public final class LayoutProcedureDateInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraExplanation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeading;

  @NonNull
  public final View underline;

  private LayoutProcedureDateInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extraExplanation, @NonNull TextView tvDate, @NonNull TextView tvFooter,
      @NonNull TextView tvHeading, @NonNull View underline) {
    this.rootView = rootView;
    this.extraExplanation = extraExplanation;
    this.tvDate = tvDate;
    this.tvFooter = tvFooter;
    this.tvHeading = tvHeading;
    this.underline = underline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProcedureDateInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout parameters from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProcedureDateInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach false gives the root that parent's layout parameters
    // without adding it; the add happens separately below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_procedure_date_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProcedureDateInputBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID of the first
    // missing view. The checks run in the order extraExplanation, tv_date, tv_footer, tv_heading,
    // underline.
    missingId: {
      id = R.id.extraExplanation;
      TextView extraExplanation = ViewBindings.findChildViewById(rootView, id);
      if (extraExplanation == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvHeading == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new LayoutProcedureDateInputBinding((LinearLayout) rootView, extraExplanation, tvDate,
          tvFooter, tvHeading, underline);
    }
    // Turns the numeric ID into its resource name, which ends in id/tv_date when that view is the
    // missing one, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
