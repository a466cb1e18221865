/*
 * Holds typed references to the radio button and two text views of the item_biometric_reading
 * layout, whose root is a ConstraintLayout. Both inflate overloads inflate the layout detached,
 * attach it to the parent only on request, and pass the root to bind. bind looks up each required
 * child by ID and either builds the holder or throws, naming the first ID it could not find.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ItemBiometricReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton readingRadioButton;

  @NonNull
  public final TextView readingTimestamp;

  @NonNull
  public final TextView readingValue;

  private ItemBiometricReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton readingRadioButton, @NonNull TextView readingTimestamp,
      @NonNull TextView readingValue) {
    this.rootView = rootView;
    this.readingRadioButton = readingRadioButton;
    this.readingTimestamp = readingTimestamp;
    this.readingValue = readingValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBiometricReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and its own layout parameters are not
    // matched to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBiometricReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added afterwards, so bind receives the item
    // root rather than the parent. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_biometric_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBiometricReadingBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.reading_radio_button;
      RadioButton readingRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (readingRadioButton == null) {
        break missingId;
      }

      id = R.id.reading_timestamp;
      TextView readingTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (readingTimestamp == null) {
        break missingId;
      }

      id = R.id.reading_value;
      TextView readingValue = ViewBindings.findChildViewById(rootView, id);
      if (readingValue == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ItemBiometricReadingBinding((ConstraintLayout) rootView, readingRadioButton,
          readingTimestamp, readingValue);
    }
    // id still holds the last ID tried, so the message names the absent child. For example, if the
    // radio button is found but the timestamp is not, the message names reading_timestamp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
