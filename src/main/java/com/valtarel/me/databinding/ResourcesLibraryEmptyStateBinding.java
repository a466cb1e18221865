/*
 * Binds the library empty-state layout, whose LinearLayout root holds an image and two text views.
 * bind finds each child by id, stops at the first one missing and throws with its resource name,
 * and otherwise builds the binding. The inflate overloads inflate resources_library_empty_state
 * and pass its root to bind, while ResourcesFragmentBinding calls bind directly on its
 * library_list_empty_state view.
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

public final class ResourcesLibraryEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView title;

  private ResourcesLibraryEmptyStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView instruction, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.instruction = instruction;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourcesLibraryEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesLibraryEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes bind get this layout's root rather than parent; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.resources_library_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesLibraryEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in this order, so with both imageView2 and title missing the message names
      // imageView2.
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root of the included layout to be a LinearLayout.
      return new ResourcesLibraryEmptyStateBinding((LinearLayout) rootView, imageView2, instruction,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
