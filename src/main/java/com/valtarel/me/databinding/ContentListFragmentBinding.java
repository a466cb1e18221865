/*
 * Holds typed references to the views of the content_list_fragment layout. These are a
 * ConstraintLayout root, an empty-state LinearLayout and a list ComposeView found under the
 * platform IDs, a nested binding for the no-internet state, two text views and an
 * EmptyResultsView. inflate creates the views and bind resolves the children in a fixed order,
 * throwing on the first ID it cannot find.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;

public final class ContentListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  /**
   * A ComposeView, so the list content is drawn with Compose rather than a RecyclerView.
   */
  @NonNull
  public final ComposeView list;

  /**
   * Binding for an included layout, not a single view; its own children are resolved when it is
   * bound.
   */
  @NonNull
  public final ResourcesTabNoInternetEmptyStateBinding noInternet;

  @NonNull
  public final TextView tvNoArticlesSubHeader;

  @NonNull
  public final TextView tvNoFavorites;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  private ContentListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout empty, @NonNull ComposeView list,
      @NonNull ResourcesTabNoInternetEmptyStateBinding noInternet,
      @NonNull TextView tvNoArticlesSubHeader, @NonNull TextView tvNoFavorites,
      @NonNull EmptyResultsView vEmptyResult) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.noInternet = noInternet;
    this.tvNoArticlesSubHeader = tvNoArticlesSubHeader;
    this.tvNoFavorites = tvNoFavorites;
    this.vEmptyResult = vEmptyResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the layout's own root is returned. The next step adds it
    // to the parent by hand.
    View root = inflater.inflate(R.layout.content_list_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up by android.R.id rather than the app's R, so the layout must use the platform's
      // empty and list IDs.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ComposeView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_internet;
      // Found as a plain View first, so a missing include fails with its ID before the nested bind
      // runs.
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      // The nested bind can throw on its own if the included layout lacks a view it requires.
      ResourcesTabNoInternetEmptyStateBinding binding_noInternet = ResourcesTabNoInternetEmptyStateBinding.bind(noInternet);

      id = R.id.tv_no_articles_sub_header;
      TextView tvNoArticlesSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNoArticlesSubHeader == null) {
        break missingId;
      }

      id = R.id.tv_no_favorites;
      TextView tvNoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavorites == null) {
        break missingId;
      }

      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyResult == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ContentListFragmentBinding((ConstraintLayout) rootView, empty, list,
          binding_noInternet, tvNoArticlesSubHeader, tvNoFavorites, vEmptyResult);
    }
    // id still holds the lookup that failed; its resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
