/*
 * Gives typed access to the radio group in the survey_radio_group layout, which is inflated
 * directly into a caller-supplied parent. inflate attaches the views to that parent and then binds
 * the parent, so the parent is the root and radioGroup is looked up beneath it by ID.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class SurveyRadioGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioGroup radioGroup;

  private SurveyRadioGroupBinding(@NonNull View rootView, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyRadioGroupBinding bind(@NonNull View rootView) {
    // The labeled block lets one throw site serve the not-found case: a null lookup breaks out,
    // and the message names the missing resource. A successful lookup returns early.
    int id;
    missingId: {
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      return new SurveyRadioGroupBinding((View) rootView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SurveyRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views, and bind then finds radio_group under
    // that same parent.
    inflater.inflate(R.layout.survey_radio_group, parent);
    return bind(parent);
  }
}
