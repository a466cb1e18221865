/*
 * Binds the no_connection_view layout, a LinearLayout holding an image, a title and a subheader
 * text. inflate inflates the layout and hands the root to bind. bind looks up the three children
 * and throws on the first one missing, so a returned instance has every field set.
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

public final class NoConnectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noConnectionImage;

  @NonNull
  public final TextView noConnectionSubheader;

  @NonNull
  public final TextView noConnectionTitle;

  private NoConnectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noConnectionImage, @NonNull TextView noConnectionSubheader,
      @NonNull TextView noConnectionTitle) {
    this.rootView = rootView;
    this.noConnectionImage = noConnectionImage;
    this.noConnectionSubheader = noConnectionSubheader;
    this.noConnectionTitle = noConnectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoConnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching, when asked for, happens through
    // addView on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.no_connection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoConnectionViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id first, so breaking out leaves id pointing at the missing child, for
    // example no_connection_title if only the title is absent.
    missingId: {
      id = R.id.no_connection_image;
      ImageView noConnectionImage = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionImage == null) {
        break missingId;
      }

      id = R.id.no_connection_subheader;
      TextView noConnectionSubheader = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionSubheader == null) {
        break missingId;
      }

      id = R.id.no_connection_title;
      TextView noConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, even when all
      // three children exist.
      return new NoConnectionViewBinding((LinearLayout) rootView, noConnectionImage,
          noConnectionSubheader, noConnectionTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
