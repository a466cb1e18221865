/*
 * Declares the data-binding holder for the item_med_search_results layout: one result TextView and
 * a bindable String. A subclass implements setSearchResult to push the string into the text view
 * on the next binding pass. Instances come from the inflate and bind factories, which route
 * through ViewDataBinding and DataBindingUtil using the default component unless one is passed.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtarel.me.R;

public abstract class ItemMedSearchResultsBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchResultText;

  @Bindable
  protected String mSearchResult;

  protected ItemMedSearchResultsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchResultText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchResultText = searchResultText;
  }

  /**
   * The implementation stores the value and schedules a rebind, so the text view is updated later,
   * not during this call.
   */
  public abstract void setSearchResult(@Nullable String SearchResult);

  @Nullable
  public String getSearchResult() {
    return mSearchResult;
  }

  @NonNull
  public static ItemMedSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; the deprecated overload accepts an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMedSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding tied to its layout ID, attaching
    // only when attachToRoot is true.
    return ViewDataBinding.<ItemMedSearchResultsBinding>inflateInternal(inflater, R.layout.item_med_search_results, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMedSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMedSearchResultsBinding>inflateInternal(inflater, R.layout.item_med_search_results, null, false, component);
  }

  public static ItemMedSearchResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedSearchResultsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed to R.layout.item_med_search_results.
    return (ItemMedSearchResultsBinding)bind(component, view, R.layout.item_med_search_results);
  }
}
