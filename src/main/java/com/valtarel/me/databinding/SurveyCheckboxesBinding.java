/*
 * Gives typed access to the checkbox container of the survey_checkboxes layout, which is inflated
 * straight into a caller-supplied parent instead of under a root of its own. inflate adds the
 * layout's views to the parent and then calls bind on that parent, so the parent becomes the
 * binding's root and the container is found among its children.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class SurveyCheckboxesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout checkboxContainer;

  private SurveyCheckboxesBinding(@NonNull View rootView,
      @NonNull LinearLayout checkboxContainer) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyCheckboxesBinding bind(@NonNull View rootView) {
    // bind returns only when the container is found. Otherwise control breaks out of the labeled
    // block, and the missing ID's resource name is put into the NullPointerException message.
    int id;
    missingId: {
      id = R.id.checkboxContainer;
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      return new SurveyCheckboxesBinding((View) rootView, checkboxContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SurveyCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns no separate root, so bind
    // has to search parent itself.
    inflater.inflate(R.layout.survey_checkboxes, parent);
    return bind(parent);
  }
}
