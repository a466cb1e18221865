/*
 * Looks up the three child views of a filter_category_item row once and keeps them as fields, so
 * list code does not search by id again. inflate builds the row and calls bind, which checks each
 * required id in turn and fails on the first one that is absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * Holds the name, check mark and divider of one filter_category_item row.
 */
public final class FilterCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View divider;

  private FilterCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName,
      @NonNull ImageView checkbox,
      @NonNull View divider) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.checkbox = checkbox;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards only when asked, so bind always
    // receives the row's own root.
    View root = inflater.inflate(R.layout.filter_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing id, so the
    // error names exactly that view.
    missingId: {
      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new FilterCategoryItemBinding((LinearLayout) rootView, categoryName, checkbox, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row without R.id.checkbox fails here with that id's resource name, after
    // category_name was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
