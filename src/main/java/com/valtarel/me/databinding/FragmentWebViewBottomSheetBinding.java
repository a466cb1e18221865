/*
 * Binds the web-view bottom sheet layout, a FrameLayout root holding one WellframeWebBrowser.
 * inflate builds the view without attaching it, adds it to the parent only when asked, and hands
 * it to bind. bind looks up the browser by id and throws a NullPointerException naming web_browser
 * if it is absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.browser.WellframeWebBrowser;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * View binding for fragment_web_view_bottom_sheet: the web browser inside a FrameLayout root.
 */
public final class FragmentWebViewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WellframeWebBrowser webBrowser;

  private FragmentWebViewBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull WellframeWebBrowser webBrowser) {
    this.rootView = rootView;
    this.webBrowser = webBrowser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params still apply, though attaching is left to the next step.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_web_view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBottomSheetBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the check throws straight away.
    int id = R.id.web_browser;
    WellframeWebBrowser webBrowser = ViewBindings.findChildViewById(rootView, id);
    if (webBrowser == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root other than a FrameLayout throws ClassCastException.
    return new FragmentWebViewBottomSheetBinding((FrameLayout) rootView, webBrowser);
  }
}
