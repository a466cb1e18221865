/*
 * Binds the article search screen layout into typed fields. The inflate overloads build the tree
 * and call bind, which looks up the result count text, the results list, the empty-result view and
 * the query-entered frame. It wraps the v_empty_query subtree in its own
 * NoSearchResultsFoundStateBinding, so that subtree's inner views are reached through that nested
 * object. Any missing view stops bind with an exception naming it.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;

public final class ArticleSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultsCountView;

  @NonNull
  public final RecyclerView rvSearchResults;

  /**
   * Holds a binding object built from the view found under v_empty_query, not that view itself.
   */
  @NonNull
  public final NoSearchResultsFoundStateBinding vEmptyQuery;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final FrameLayout vQueryEntered;

  private ArticleSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultsCountView, @NonNull RecyclerView rvSearchResults,
      @NonNull NoSearchResultsFoundStateBinding vEmptyQuery,
      @NonNull EmptyResultsView vEmptyResult, @NonNull FrameLayout vQueryEntered) {
    this.rootView = rootView;
    this.resultsCountView = resultsCountView;
    this.rvSearchResults = rvSearchResults;
    this.vEmptyQuery = vEmptyQuery;
    this.vEmptyResult = vEmptyResult;
    this.vQueryEntered = vQueryEntered;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here; attaching happens afterwards and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.article_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order with id updated first, so the first missing view decides the
    // message and later views are never searched.
    missingId: {
      id = R.id.results_count_view;
      TextView resultsCountView = ViewBindings.findChildViewById(rootView, R.id.results_count_view);
      if (resultsCountView == null) {
        break missingId;
      }

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, R.id.rv_search_results);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.v_empty_query;
      View vEmptyQuery = ViewBindings.findChildViewById(rootView, R.id.v_empty_query);
      if (vEmptyQuery == null) {
        break missingId;
      }
      // Runs only after v_empty_query is found, and before v_empty_result and v_query_entered are
      // searched, so anything the nested bind does happens while those two are still unchecked.
      NoSearchResultsFoundStateBinding binding_vEmptyQuery = NoSearchResultsFoundStateBinding.bind(vEmptyQuery);

      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, R.id.v_empty_result);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.v_query_entered;
      FrameLayout vQueryEntered = ViewBindings.findChildViewById(rootView, R.id.v_query_entered);
      if (vQueryEntered == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ArticleSearchFragmentBinding((LinearLayout) rootView, resultsCountView,
          rvSearchResults, binding_vEmptyQuery, vEmptyResult, vQueryEntered);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
