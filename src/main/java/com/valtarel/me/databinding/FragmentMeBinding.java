/*
 * Wraps fragment_me, whose root must be a FrameLayout, in typed references to a progress bar, a
 * RecyclerView and a NoConnectionView. inflate inflates detached, optionally adds the root to the
 * parent, and hands it to bind. bind looks up the three views by id in declaration order and
 * throws a NullPointerException naming the first id it cannot find. The layout's ids use snake
 * case, such as R.id.loading_view, while the fields use camel case.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtarel.me.view.NoConnectionView;

import com.valtarel.me.R;

/**
 * View binding for fragment_me: the Me tab feed with its loading and no-connection states.
 */
public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView meRecyclerView;

  @NonNull
  public final NoConnectionView noConnectionView;

  private FragmentMeBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingView,
      @NonNull RecyclerView meRecyclerView,
      @NonNull NoConnectionView noConnectionView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.meRecyclerView = meRecyclerView;
    this.noConnectionView = noConnectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to the FrameLayout root.
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params for that parent. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, which skips the constructor.
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.me_recycler_view;
      RecyclerView meRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_connection_view;
      NoConnectionView noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new FragmentMeBinding((FrameLayout) rootView, loadingView, meRecyclerView, noConnectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without no_connection_view passes the first two lookups, stops at the
    // third, and the message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
