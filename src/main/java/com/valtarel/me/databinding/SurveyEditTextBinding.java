/*
 * Gives typed access to the text input field of the survey_edit_text layout, which is inflated
 * directly into a caller-supplied parent. inflate attaches the layout's views to that parent and
 * then binds the parent, so getRoot returns the parent and editText is found among its children.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.valtarel.me.R;

public final class SurveyEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText editText;

  private SurveyEditTextBinding(@NonNull View rootView, @NonNull TextInputEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyEditTextBinding bind(@NonNull View rootView) {
    // Leaving the labeled block is the only path to the exception, and that path is taken only
    // when no edit_text child exists. The message carries the resource name looked up from the
    // numeric ID.
    int id;
    missingId: {
      id = R.id.edit_text;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new SurveyEditTextBinding((View) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SurveyEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching into parent here is why the null check above matters: a null parent would give
    // bind no tree to search.
    inflater.inflate(R.layout.survey_edit_text, parent);
    return bind(parent);
  }
}
