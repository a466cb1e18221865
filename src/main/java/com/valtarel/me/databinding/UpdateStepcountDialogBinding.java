/*
 * Gives typed access to a step count dialog layout. Its LinearLayout root holds a number entry
 * field, a title and an explanation text, plus a nested row made of a layout, an icon and a text
 * view. inflate creates the tree and passes it to bind, which looks up all six children in field
 * order and stops at the first one that is absent. The resulting binding holds only view
 * references; it reads no input and attaches no listeners.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class UpdateStepcountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the view under this ID must be an EditText or a subclass for the
   * typed lookup in bind to succeed.
   */
  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final LinearLayout revertButtonLayout;

  @NonNull
  public final ImageView revertToGfIcon;

  @NonNull
  public final TextView revertToGfTextview;

  @NonNull
  public final TextView title;

  private UpdateStepcountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextNumber, @NonNull TextView explanation,
      @NonNull LinearLayout revertButtonLayout, @NonNull ImageView revertToGfIcon,
      @NonNull TextView revertToGfTextview, @NonNull TextView title) {
    this.rootView = rootView;
    this.editTextNumber = editTextNumber;
    this.explanation = explanation;
    this.revertButtonLayout = revertButtonLayout;
    this.revertToGfIcon = revertToGfIcon;
    this.revertToGfTextview = revertToGfTextview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateStepcountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateStepcountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent affects only layout params. A true
    // attachToParent adds the root afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.update_stepcount_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateStepcountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before searching, so the error path after this block reports exactly
    // the first missing view. For example, if editTextNumber and explanation are found but
    // revert_button_layout is not, the message names revert_button_layout and the remaining three
    // lookups never run.
    missingId: {
      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.explanation;
      TextView explanation = ViewBindings.findChildViewById(rootView, id);
      if (explanation == null) {
        break missingId;
      }

      id = R.id.revert_button_layout;
      LinearLayout revertButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (revertButtonLayout == null) {
        break missingId;
      }

      id = R.id.revert_to_gf_icon;
      ImageView revertToGfIcon = ViewBindings.findChildViewById(rootView, id);
      if (revertToGfIcon == null) {
        break missingId;
      }

      id = R.id.revert_to_gf_textview;
      TextView revertToGfTextview = ViewBindings.findChildViewById(rootView, id);
      if (revertToGfTextview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new UpdateStepcountDialogBinding((LinearLayout) rootView, editTextNumber, explanation,
          revertButtonLayout, revertToGfIcon, revertToGfTextview, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
