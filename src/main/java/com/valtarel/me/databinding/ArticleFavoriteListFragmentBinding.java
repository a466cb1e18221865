/*
 * Wraps the favorite-articles screen layout so callers get typed references to its views instead
 * of looking them up by ID. Either inflate overload builds the view tree and passes it to bind. A
 * caller that already has the inflated tree calls bind directly. bind finds seven required views
 * under the root and stores them in final fields, exposing the root through getRoot and each view
 * as a public field. It throws an exception as soon as the layout lacks any of them.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class ArticleFavoriteListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the framework ID android.R.id.empty rather than an app ID; list below likewise uses
   * android.R.id.list.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView imageEmptyState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView tvNoFavorites;

  @NonNull
  public final TextView tvNoFavoritesSubHeader;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final NoConnectionView vNoConnection;

  private ArticleFavoriteListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView imageEmptyState,
      @NonNull RecyclerView list, @NonNull TextView tvNoFavorites,
      @NonNull TextView tvNoFavoritesSubHeader, @NonNull EmptyResultsView vEmptyResult,
      @NonNull NoConnectionView vNoConnection) {
    this.rootView = rootView;
    this.empty = empty;
    this.imageEmptyState = imageEmptyState;
    this.list = list;
    this.tvNoFavorites = tvNoFavorites;
    this.tvNoFavoritesSubHeader = tvNoFavoritesSubHeader;
    this.vEmptyResult = vEmptyResult;
    this.vNoConnection = vNoConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFavoriteListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFavoriteListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; when attachToParent
    // is true the root is added afterwards, so parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.article_favorite_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFavoriteListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for before searching, so a break out of this
    // block leaves id holding the first missing view's ID, and views after it are not checked. For
    // example, if tv_no_favorites is absent, the first three lookups succeed, id becomes
    // R.id.tv_no_favorites and the break skips the rest.
    missingId: {
      id = android.R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, android.R.id.empty);
      if (empty == null) {
        break missingId;
      }

      id = R.id.image_empty_state;
      ImageView imageEmptyState = ViewBindings.findChildViewById(rootView, R.id.image_empty_state);
      if (imageEmptyState == null) {
        break missingId;
      }

      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_no_favorites;
      TextView tvNoFavorites = ViewBindings.findChildViewById(rootView, R.id.tv_no_favorites);
      if (tvNoFavorites == null) {
        break missingId;
      }

      id = R.id.tv_no_favorites_sub_header;
      TextView tvNoFavoritesSubHeader = ViewBindings.findChildViewById(rootView,
          R.id.tv_no_favorites_sub_header);
      if (tvNoFavoritesSubHeader == null) {
        break missingId;
      }

      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, R.id.v_empty_result);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.v_no_connection;
      NoConnectionView vNoConnection = ViewBindings.findChildViewById(rootView, R.id.v_no_connection);
      if (vNoConnection == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ArticleFavoriteListFragmentBinding((ConstraintLayout) rootView, empty,
          imageEmptyState, list, tvNoFavorites, tvNoFavoritesSubHeader, vEmptyResult, vNoConnection);
    }
    // Turns the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
