/*
 * Binds the web view fragment layout, whose root is a RelativeLayout, and exposes its browser view
 * and its no-connection view. Callers inflate the layout with or without a parent, or bind a view
 * that already exists. Either way, bind resolves both children by id and throws if one is missing,
 * naming the absent resource.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.browser.WellframeWebBrowser;
import com.valtarel.me.view.NoConnectionView;

public final class WebViewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WellframeWebBrowser webBrowser;

  @NonNull
  public final NoConnectionView webNoConnection;

  private WebViewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull WellframeWebBrowser webBrowser, @NonNull NoConnectionView webNoConnection) {
    this.rootView = rootView;
    this.webBrowser = webBrowser;
    this.webNoConnection = webNoConnection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters.
    // Attachment, when requested, is done by the explicit addView below, so with attachToParent
    // true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.web_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.web_browser;
      WellframeWebBrowser webBrowser = ViewBindings.findChildViewById(rootView, id);
      if (webBrowser == null) {
        break missingId;
      }

      id = R.id.web_no_connection;
      NoConnectionView webNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (webNoConnection == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout, so binding any other view type throws
      // ClassCastException here.
      return new WebViewFragmentBinding((RelativeLayout) rootView, webBrowser, webNoConnection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
