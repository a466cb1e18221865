/*
 * Binds the no-internet empty-state layout, whose LinearLayout root holds an image, a sub header
 * and a title. bind looks up the three children in turn, throws a NullPointerException naming the
 * first missing id, and otherwise passes all of them to the private constructor. Both inflate
 * overloads inflate resources_tab_no_internet_empty_state and end in bind, and
 * ResourcesFragmentBinding calls bind on its no_internet view.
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

public final class ResourcesTabNoInternetEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageEmptyState;

  @NonNull
  public final TextView subHeader;

  @NonNull
  public final TextView title;

  private ResourcesTabNoInternetEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageEmptyState, @NonNull TextView subHeader, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageEmptyState = imageEmptyState;
    this.subHeader = subHeader;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesTabNoInternetEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesTabNoInternetEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.resources_tab_no_internet_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesTabNoInternetEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_empty_state;
      ImageView imageEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyState == null) {
        break missingId;
      }

      id = R.id.sub_header;
      TextView subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      // R.id.title is also looked up by the library empty state; the search starts from this
      // binding's rootView, so only the title inside this section is found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ResourcesTabNoInternetEmptyStateBinding((LinearLayout) rootView, imageEmptyState,
          subHeader, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the failed lookup, e.g. R.id.sub_header when only the sub header is absent,
    // and getResourceName turns it into the readable name used in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
