/*
 * Binds the open source policy layout: inflate loads it and passes the root to bind, which finds
 * the list and the toolbar by ID and builds the binding from the root LinearLayout. The list is
 * looked up first, so if both views are missing the exception names the list's ID.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActivityOpenSourcePolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView openSourceList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOpenSourcePolicyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView openSourceList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.openSourceList = openSourceList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSourcePolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSourcePolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only supplies layout parameters, and attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_source_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSourcePolicyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that breaking out of this block leaves it naming the
    // missing view.
    missingId: {
      id = R.id.open_source_list;
      RecyclerView openSourceList = ViewBindings.findChildViewById(rootView, id);
      if (openSourceList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityOpenSourcePolicyBinding((LinearLayout) rootView, openSourceList, toolbar);
    }
    // Builds the resource name only on failure, e.g. a layout lacking the toolbar yields a message
    // with the toolbar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
