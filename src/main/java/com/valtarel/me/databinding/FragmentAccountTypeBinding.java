/*
 * Binds fragment_account_type through plain view lookups: inflate builds the tree, and bind
 * fetches seven required views by id and then wraps them with the FrameLayout root. A missing id
 * stops the lookups and raises a NullPointerException carrying that id's resource name, so no
 * binding is returned with a null field.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import com.valtarel.me.R;

/**
 * View binding for the account type choice: for my own account or for someone else.
 */
public final class FragmentAccountTypeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountTypeHeader;

  @NonNull
  public final MaterialButton accountTypeHelpButton;

  @NonNull
  public final MaterialButton accountTypeMyOwnButton;

  @NonNull
  public final MaterialButton accountTypeSomeoneElseButton;

  @NonNull
  public final LinearLayout fullLayout;

  @NonNull
  public final ProgressBar progressBarAccountType;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Called only from bind, once every lookup has succeeded.
   */
  private FragmentAccountTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView accountTypeHeader, @NonNull MaterialButton accountTypeHelpButton, @NonNull MaterialButton accountTypeMyOwnButton, @NonNull MaterialButton accountTypeSomeoneElseButton, @NonNull LinearLayout fullLayout, @NonNull ProgressBar progressBarAccountType, @NonNull LinearLayout progressLayout) {
    this.rootView = rootView;
    this.accountTypeHeader = accountTypeHeader;
    this.accountTypeHelpButton = accountTypeHelpButton;
    this.accountTypeMyOwnButton = accountTypeMyOwnButton;
    this.accountTypeSomeoneElseButton = accountTypeSomeoneElseButton;
    this.fullLayout = fullLayout;
    this.progressBarAccountType = progressBarAccountType;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than parent. attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_account_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountTypeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value can still be read after a break.
    int id;
    // Lookups run in field order; the first one that returns null names the missing view.
    missingId: {
      // The header is checked first, so a missing header is reported even when later views are
      // missing too.
      id = R.id.accountTypeHeader;
      TextView accountTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeHeader == null) {
        break missingId;
      }

      id = R.id.accountTypeHelpButton;
      MaterialButton accountTypeHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeHelpButton == null) {
        break missingId;
      }

      id = R.id.accountTypeMyOwnButton;
      MaterialButton accountTypeMyOwnButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeMyOwnButton == null) {
        break missingId;
      }

      id = R.id.accountTypeSomeoneElseButton;
      MaterialButton accountTypeSomeoneElseButton = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeSomeoneElseButton == null) {
        break missingId;
      }

      id = R.id.fullLayout;
      LinearLayout fullLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullLayout == null) {
        break missingId;
      }

      id = R.id.progressBarAccountType;
      ProgressBar progressBarAccountType = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAccountType == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The constructor argument order matches the field order; the root cast throws
      // ClassCastException if rootView is not a FrameLayout.
      return new FragmentAccountTypeBinding((FrameLayout) rootView, accountTypeHeader, accountTypeHelpButton, accountTypeMyOwnButton, accountTypeSomeoneElseButton, fullLayout, progressBarAccountType, progressLayout);
    }
    // Example: if progressLayout is absent, id is still R.id.progressLayout here, and its full
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
