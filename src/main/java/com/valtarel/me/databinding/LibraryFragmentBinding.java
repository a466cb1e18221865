/*
 * Binds the library screen layout, a LinearLayout that holds a ViewPager2 and a TabLayout, so a
 * caller can reach both without looking them up. Both inflate overloads lead to bind, which checks
 * mainContent before sliding_tabs and throws a NullPointerException naming the first one absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valtarel.me.R;

public final class LibraryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainContent;

  @NonNull
  public final TabLayout slidingTabs;

  private LibraryFragmentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mainContent,
      @NonNull TabLayout slidingTabs) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true, it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.library_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the two lookups, so a break leaves it holding the missing
    // view's ID.
    missingId: {
      id = R.id.mainContent;
      ViewPager2 mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException.
      return new LibraryFragmentBinding((LinearLayout) rootView, mainContent, slidingTabs);
    }
    // If sliding_tabs is absent, id is R.id.sliding_tabs, and its resource name ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
