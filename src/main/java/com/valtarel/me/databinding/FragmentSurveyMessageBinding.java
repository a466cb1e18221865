/*
 * Binds the survey message layout: a LinearLayout root with a dismiss button and a message
 * TextView. Each inflate overload inflates without attaching, adds the root to the parent only on
 * request, and finishes in bind. bind must find both views before it builds the binding.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

/**
 * Holds the message text and dismiss button of fragment_survey_message.
 */
public final class FragmentSurveyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView message;

  private FragmentSurveyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull Button dismissButton, @NonNull TextView message) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params.
   */
  @NonNull
  public static FragmentSurveyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_survey_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dismiss_button is checked before message, so when both are missing the error names
      // dismiss_button.
      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentSurveyMessageBinding((LinearLayout) rootView, dismissButton, message);
    }
    // id holds the first id that was not found, because the labeled break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
