/*
 * Holds typed references to the filter label, icon and selected underline of the
 * item_blood_glucose_chart_legend layout, whose root is a ConstraintLayout. Each inflate overload
 * inflates the layout detached, attaches it to the parent when asked, and passes the root to bind.
 * bind resolves the three children in a fixed order and either builds the holder or throws with
 * the resource name of the first child missing.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemBloodGlucoseChartLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bloodGlucoseChartLegendFilterLabel;

  /**
   * The icon and underline are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View bloodGlucoseChartLegendIcon;

  @NonNull
  public final View selectedUnderline;

  private ItemBloodGlucoseChartLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bloodGlucoseChartLegendFilterLabel,
      @NonNull View bloodGlucoseChartLegendIcon, @NonNull View selectedUnderline) {
    this.rootView = rootView;
    this.bloodGlucoseChartLegendFilterLabel = bloodGlucoseChartLegendFilterLabel;
    this.bloodGlucoseChartLegendIcon = bloodGlucoseChartLegendIcon;
    this.selectedUnderline = selectedUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBloodGlucoseChartLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBloodGlucoseChartLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps bind working on the item root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_blood_glucose_chart_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBloodGlucoseChartLegendBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.blood_glucose_chart_legend_filter_label;
      // The label, icon and underline are checked in that order, and the first null stops the
      // search, so later children are not looked up.
      TextView bloodGlucoseChartLegendFilterLabel = ViewBindings.findChildViewById(rootView, id);
      if (bloodGlucoseChartLegendFilterLabel == null) {
        break missingId;
      }

      id = R.id.blood_glucose_chart_legend_icon;
      View bloodGlucoseChartLegendIcon = ViewBindings.findChildViewById(rootView, id);
      if (bloodGlucoseChartLegendIcon == null) {
        break missingId;
      }

      id = R.id.selected_underline;
      View selectedUnderline = ViewBindings.findChildViewById(rootView, id);
      if (selectedUnderline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemBloodGlucoseChartLegendBinding((ConstraintLayout) rootView,
          bloodGlucoseChartLegendFilterLabel, bloodGlucoseChartLegendIcon, selectedUnderline);
    }
    // Because id was updated before each lookup, it names the failing child. If only the underline
    // is absent, the message ends in selected_underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
