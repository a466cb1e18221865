/*
 * Binds one benefits card: the inflate overloads build it and call bind, which treats the root
 * CardView as the card itself and finds the image and text beneath it, throwing with the missing
 * view's name if either lookup fails.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class BenefitsCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than by ID
   * lookup.
   */
  @NonNull
  public final CardView benefitsCardItem;

  @NonNull
  public final ImageView benefitsImageView;

  @NonNull
  public final TextView benefitsText;

  private BenefitsCardItemBinding(@NonNull CardView rootView, @NonNull CardView benefitsCardItem,
      @NonNull ImageView benefitsImageView, @NonNull TextView benefitsText) {
    this.rootView = rootView;
    this.benefitsCardItem = benefitsCardItem;
    this.benefitsImageView = benefitsImageView;
    this.benefitsText = benefitsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.benefits_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsCardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast directly rather than searched for, so no id is assigned for it and it can never be
      // the reported missing view; a root that is not a CardView throws ClassCastException here,
      // before any lookup.
      CardView benefitsCardItem = (CardView) rootView;

      // Setting id ahead of each search keeps it definitely assigned at every break, which is what
      // lets the code below name the missing view.
      id = R.id.benefits_image_view;
      ImageView benefitsImageView = ViewBindings.findChildViewById(rootView, R.id.benefits_image_view);
      if (benefitsImageView == null) {
        break missingId;
      }

      id = R.id.benefits_text;
      TextView benefitsText = ViewBindings.findChildViewById(rootView, R.id.benefits_text);
      if (benefitsText == null) {
        break missingId;
      }

      return new BenefitsCardItemBinding((CardView) rootView, benefitsCardItem, benefitsImageView,
          benefitsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
