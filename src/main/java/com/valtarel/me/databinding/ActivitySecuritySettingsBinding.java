/*
 * Wraps the security settings layout, whose root LinearLayout is also exposed as
 * securitySettingsLayout, together with its toolbar. The inflate overloads create the view and
 * pass it to bind, which looks up the toolbar and throws if it is missing.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ActivitySecuritySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout securitySettingsLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySecuritySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout securitySettingsLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.securitySettingsLayout = securitySettingsLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and is added only when attachToParent is true, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecuritySettingsBinding bind(@NonNull View rootView) {
    // No lookup is needed here, because the settings layout is the root itself; the cast fails if
    // the root is not a LinearLayout.
    LinearLayout securitySettingsLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivitySecuritySettingsBinding((LinearLayout) rootView, securitySettingsLayout,
          toolbar);
    }
    // The toolbar is the only child looked up, so this exception always names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
