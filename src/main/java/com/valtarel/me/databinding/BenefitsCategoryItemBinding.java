/*
 * Binds a benefits category header: inflating builds the layout, and bind finds its single title
 * text under the root and keeps the root FrameLayout for getRoot.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BenefitsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  private BenefitsCategoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only supplies layout parameters; with attachToParent true the
    // root is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.benefits_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsCategoryItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is the only required view, so a missing category_title is always the one named in the
      // exception below.
      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, R.id.category_title);
      if (categoryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout, even if the title was found.
      return new BenefitsCategoryItemBinding((FrameLayout) rootView, categoryTitle);
    }
    // getResourceName gives the full resource name for the message rather than the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
