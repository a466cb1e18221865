/*
 * Holds typed references to the views of fragment_account_inactive, without any data binding.
 * inflate creates the view tree and passes it to bind, which looks up each required view by id in
 * a fixed order inside one labeled block. The first lookup that comes back null leaves the block,
 * and the id of that view is turned into a resource name for the thrown NullPointerException. A
 * binding is built only when all twelve views are found, with rootView cast to FrameLayout.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * View binding for the inactive-account screen: its message, the yes/no question, and the close and contact actions.
 */
public final class FragmentAccountInactiveBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a child looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountInactiveBody;

  @NonNull
  public final TextView accountInactiveHeadline;

  @NonNull
  public final ImageView accountInactiveImage;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final TextView contactWellframe;

  @NonNull
  public final LinearLayout defaultCloseOptions;

  @NonNull
  public final LinearLayout defaultDisplay;

  @NonNull
  public final Button noButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button yesButton;

  @NonNull
  public final LinearLayout yesNoButtons;

  /**
   * Private, so instances come only from bind after every view has been found, which makes all
   * fields non-null.
   */
  private FragmentAccountInactiveBinding(@NonNull FrameLayout rootView, @NonNull TextView accountInactiveBody, @NonNull TextView accountInactiveHeadline, @NonNull ImageView accountInactiveImage, @NonNull Button closeButton, @NonNull Button contactButton, @NonNull TextView contactWellframe, @NonNull LinearLayout defaultCloseOptions, @NonNull LinearLayout defaultDisplay, @NonNull Button noButton, @NonNull ProgressBar progressBar, @NonNull Button yesButton, @NonNull LinearLayout yesNoButtons) {
    this.rootView = rootView;
    this.accountInactiveBody = accountInactiveBody;
    this.accountInactiveHeadline = accountInactiveHeadline;
    this.accountInactiveImage = accountInactiveImage;
    this.closeButton = closeButton;
    this.contactButton = contactButton;
    this.contactWellframe = contactWellframe;
    this.defaultCloseOptions = defaultCloseOptions;
    this.defaultDisplay = defaultDisplay;
    this.noButton = noButton;
    this.progressBar = progressBar;
    this.yesButton = yesButton;
    this.yesNoButtons = yesNoButtons;
  }

  /**
   * Fixed at construction, so every call returns the same FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the view is added afterwards
    // with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_account_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the new tree for every required id.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInactiveBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // A break from this block skips the constructor call and reaches the throw below.
    missingId: {
      // Each step sets id before its lookup; if account_inactive_body is missing, id still equals
      // R.id.account_inactive_body at the throw.
      id = R.id.account_inactive_body;
      TextView accountInactiveBody = ViewBindings.findChildViewById(rootView, id);
      if (accountInactiveBody == null) {
        break missingId;
      }

      id = R.id.account_inactive_headline;
      TextView accountInactiveHeadline = ViewBindings.findChildViewById(rootView, id);
      if (accountInactiveHeadline == null) {
        break missingId;
      }

      id = R.id.account_inactive_image;
      ImageView accountInactiveImage = ViewBindings.findChildViewById(rootView, id);
      if (accountInactiveImage == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contact_button;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.contact_wellframe;
      TextView contactWellframe = ViewBindings.findChildViewById(rootView, id);
      if (contactWellframe == null) {
        break missingId;
      }

      id = R.id.default_close_options;
      LinearLayout defaultCloseOptions = ViewBindings.findChildViewById(rootView, id);
      if (defaultCloseOptions == null) {
        break missingId;
      }

      id = R.id.default_display;
      LinearLayout defaultDisplay = ViewBindings.findChildViewById(rootView, id);
      if (defaultDisplay == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yes_no_buttons;
      LinearLayout yesNoButtons = ViewBindings.findChildViewById(rootView, id);
      if (yesNoButtons == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the root cast fails if rootView is
      // not a FrameLayout.
      return new FragmentAccountInactiveBinding((FrameLayout) rootView, accountInactiveBody, accountInactiveHeadline, accountInactiveImage, closeButton, contactButton, contactWellframe, defaultCloseOptions, defaultDisplay, noButton, progressBar, yesButton, yesNoButtons);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the id
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
