/*
 * Holds typed references to the favorite toggle and the help and share buttons of the navigation
 * bar layout. inflate attaches the layout's views to a caller-supplied parent and then binds
 * against that same parent, so the parent becomes the view returned by getRoot. bind looks up each
 * child by id and throws on the first one that is absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class WebBrowserNavigationBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ToggleButton favorite;

  @NonNull
  public final ImageButton help;

  @NonNull
  public final ImageButton share;

  private WebBrowserNavigationBarBinding(@NonNull View rootView, @NonNull ToggleButton favorite,
      @NonNull ImageButton help, @NonNull ImageButton share) {
    this.rootView = rootView;
    this.favorite = favorite;
    this.help = help;
    this.share = share;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBrowserNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent becomes the binding root, so one is required, and a null parent is rejected
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.web_browser_navigation_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static WebBrowserNavigationBarBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup jumps out of the labelled block with id still holding the missing view's
    // id. For example, if help is absent, id is R.id.help and the exception names that resource.
    missingId: {
      id = R.id.favorite;
      ToggleButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.help;
      ImageButton help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new WebBrowserNavigationBarBinding(rootView, favorite, help, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
