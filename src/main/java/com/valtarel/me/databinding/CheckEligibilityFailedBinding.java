/*
 * Binds the check_eligibility_failed layout: a ConstraintLayout holding finish and need-help
 * Buttons, a contactLink TextView, a header TextView and a title of the app's WellframeTextView
 * class. inflate feeds bind, which checks the five children in a fixed order. It either returns
 * the binding or throws a NullPointerException naming the first missing id.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.WellframeTextView;

public final class CheckEligibilityFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFinish;

  @NonNull
  public final Button buttonNeedHelp;

  @NonNull
  public final TextView contactLink;

  @NonNull
  public final TextView header;

  /**
   * Declared as WellframeTextView, so the view with id title must be that class. The generic
   * result of findChildViewById is cast on assignment, so a plain TextView there fails with a
   * ClassCastException.
   */
  @NonNull
  public final WellframeTextView title;

  private CheckEligibilityFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFinish, @NonNull Button buttonNeedHelp, @NonNull TextView contactLink,
      @NonNull TextView header, @NonNull WellframeTextView title) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
    this.buttonNeedHelp = buttonNeedHelp;
    this.contactLink = contactLink;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckEligibilityFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckEligibilityFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the ConstraintLayout root back. The parent only supplies
    // layout params, and attaching afterwards by addView needs a non-null parent.
    View root = inflater.inflate(R.layout.check_eligibility_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckEligibilityFailedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The ids button_finish and button_need_help are snake_case, while contactLink is camelCase.
      // The fields are all camelCase, so layout edits must keep these exact ids.
      id = R.id.button_finish;
      Button buttonFinish = ViewBindings.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      id = R.id.button_need_help;
      Button buttonNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonNeedHelp == null) {
        break missingId;
      }

      id = R.id.contactLink;
      TextView contactLink = ViewBindings.findChildViewById(rootView, id);
      if (contactLink == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      WellframeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CheckEligibilityFailedBinding((ConstraintLayout) rootView, buttonFinish,
          buttonNeedHelp, contactLink, header, title);
    }
    // Reached through a break with id set to the failed lookup. For example, a missing header
    // leaves the three lookups before it found and id set to R.id.header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
