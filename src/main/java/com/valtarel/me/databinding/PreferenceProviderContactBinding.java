/*
 * Gives typed access to a settings row made of a LinearLayout that holds a title TextView and a
 * summary TextView. The inflate overloads create the row and pass it to bind, which checks that
 * both text views exist and then builds the instance. The row itself serves both as the root and
 * as the settingsProvider field. A missing child stops bind with an exception naming that child's
 * resource.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * Provider Contact Preference.
 */
public final class PreferenceProviderContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed under its layout id.
   */
  @NonNull
  public final LinearLayout settingsProvider;

  @NonNull
  public final TextView settingsProviderSummary;

  @NonNull
  public final TextView settingsProviderTitle;

  private PreferenceProviderContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsProvider, @NonNull TextView settingsProviderSummary,
      @NonNull TextView settingsProviderTitle) {
    this.rootView = rootView;
    this.settingsProvider = settingsProvider;
    this.settingsProviderSummary = settingsProviderSummary;
    this.settingsProviderTitle = settingsProviderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceProviderContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceProviderContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The addView below
    // then attaches the row, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_provider_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceProviderContactBinding bind(@NonNull View rootView) {
    // Looks up each required child view; a missing one is reported by its resource name.
    int id;
    missingId: {
      // The summary is checked before the title, so if both are missing the exception names the
      // summary's id.
      id = R.id.settingsProviderSummary;
      TextView settingsProviderSummary = ViewBindings.findChildViewById(rootView, id);
      if (settingsProviderSummary == null) {
        break missingId;
      }

      id = R.id.settingsProviderTitle;
      TextView settingsProviderTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsProviderTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this view can never be the one reported
      // missing.
      LinearLayout settingsProvider = (LinearLayout) rootView;

      return new PreferenceProviderContactBinding((LinearLayout) rootView, settingsProvider,
          settingsProviderSummary, settingsProviderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
