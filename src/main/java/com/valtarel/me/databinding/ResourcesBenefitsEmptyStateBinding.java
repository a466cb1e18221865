/*
 * Holds typed references to the views of the resources_benefits_empty_state layout: a LinearLayout
 * root with one image and two text views. inflate creates the layout and passes it to bind. bind
 * looks up each child by id and throws as soon as one is missing.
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

public final class ResourcesBenefitsEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final TextView title;

  @NonNull
  public static ResourcesBenefitsEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourcesBenefitsEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and the root is added afterwards when asked, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.resources_benefits_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourcesBenefitsEmptyStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in the order imageView2, instruction, title. The first one not found leaves the
    // labeled block early, and any views already found are discarded.
    missingId: {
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

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException.
      return new ResourcesBenefitsEmptyStateBinding((LinearLayout) rootView, imageView2, instruction,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name of the last id tried is put into the message of the thrown
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ResourcesBenefitsEmptyStateBinding(@NonNull LinearLayout rootView,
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
}
