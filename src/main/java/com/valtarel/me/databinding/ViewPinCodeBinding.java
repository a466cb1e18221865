/*
 * Binds the four digit ImageViews of a PIN indicator that is inflated directly into a caller's
 * container, which becomes the binding root. inflate adds the content to parent and calls bind on
 * parent. bind looks up each digit view by ID and throws a NullPointerException naming the first
 * ID it does not find.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ViewPinCodeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView pinFirstDigit;

  @NonNull
  public final ImageView pinFourthDigit;

  @NonNull
  public final ImageView pinSecondDigit;

  @NonNull
  public final ImageView pinThirdDigit;

  /**
   * Parameters run first, fourth, second, third, matching the lookup order in bind rather than
   * digit position, so positional callers must match by name.
   */
  private ViewPinCodeBinding(@NonNull View rootView, @NonNull ImageView pinFirstDigit,
      @NonNull ImageView pinFourthDigit, @NonNull ImageView pinSecondDigit,
      @NonNull ImageView pinThirdDigit) {
    this.rootView = rootView;
    this.pinFirstDigit = pinFirstDigit;
    this.pinFourthDigit = pinFourthDigit;
    this.pinSecondDigit = pinSecondDigit;
    this.pinThirdDigit = pinThirdDigit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the content is inflated into it and it becomes the root; a null
    // parent fails here before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why bind can search parent
    // itself for the digit views.
    inflater.inflate(R.layout.view_pin_code, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPinCodeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if the first and fourth digits exist but the
    // second does not, the message names pinSecondDigit and the third digit is never searched.
    missingId: {
      id = R.id.pinFirstDigit;
      ImageView pinFirstDigit = ViewBindings.findChildViewById(rootView, id);
      if (pinFirstDigit == null) {
        break missingId;
      }

      id = R.id.pinFourthDigit;
      ImageView pinFourthDigit = ViewBindings.findChildViewById(rootView, id);
      if (pinFourthDigit == null) {
        break missingId;
      }

      id = R.id.pinSecondDigit;
      ImageView pinSecondDigit = ViewBindings.findChildViewById(rootView, id);
      if (pinSecondDigit == null) {
        break missingId;
      }

      id = R.id.pinThirdDigit;
      ImageView pinThirdDigit = ViewBindings.findChildViewById(rootView, id);
      if (pinThirdDigit == null) {
        break missingId;
      }

      return new ViewPinCodeBinding(rootView, pinFirstDigit, pinFourthDigit, pinSecondDigit,
          pinThirdDigit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
