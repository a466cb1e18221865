/*
 * Holds typed references to the coordinator layout, navigation bar, observable web view and
 * progress bar of the web browser layout. inflate attaches the layout's views to a caller-supplied
 * parent and binds against that parent, so the parent becomes the view returned by getRoot. bind
 * resolves the four children by id in a fixed order and throws on the first one that is missing.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.browser.ObservableWebView;
import com.valtarel.me.view.NavigationBar;

public final class WellframeWebBrowserBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CoordinatorLayout clWebView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ObservableWebView webView;

  @NonNull
  public final ProgressBar webviewProgressBar;

  private WellframeWebBrowserBinding(@NonNull View rootView, @NonNull CoordinatorLayout clWebView,
      @NonNull NavigationBar navigationBar, @NonNull ObservableWebView webView,
      @NonNull ProgressBar webviewProgressBar) {
    this.rootView = rootView;
    this.clWebView = clWebView;
    this.navigationBar = navigationBar;
    this.webView = webView;
    this.webviewProgressBar = webviewProgressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WellframeWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Because the parent becomes the binding root, one is required, and a null parent is rejected
    // with a NullPointerException naming it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.wellframe_web_browser, parent);
    return bind(parent);
  }

  @NonNull
  public static WellframeWebBrowserBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so the message names only
    // the first missing view. For example, if both the web view and the progress bar are absent,
    // only web_view is reported.
    missingId: {
      id = R.id.cl_web_view;
      CoordinatorLayout clWebView = ViewBindings.findChildViewById(rootView, id);
      if (clWebView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      ObservableWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_progress_bar;
      ProgressBar webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      return new WellframeWebBrowserBinding(rootView, clWebView, navigationBar, webView,
          webviewProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
