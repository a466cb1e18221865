/*
 * Gives typed access to one health_topics_item without data binding. bind looks up the image and
 * then the text by id inside the root, and takes the root itself as the card. It either returns
 * all three views or throws NullPointerException naming the first id it could not find. The card
 * is reachable twice, through getRoot and through healthTopicsItem.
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

/**
 * Holds the card, title and image of one health_topics_item; the card is the root.
 */
public final class HealthTopicsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView healthTopicsImageView;

  @NonNull
  public final CardView healthTopicsItem;

  @NonNull
  public final TextView healthTopicsText;

  private HealthTopicsItemBinding(@NonNull CardView rootView,
      @NonNull ImageView healthTopicsImageView,
      @NonNull CardView healthTopicsItem,
      @NonNull TextView healthTopicsText) {
    this.rootView = rootView;
    this.healthTopicsImageView = healthTopicsImageView;
    this.healthTopicsItem = healthTopicsItem;
    this.healthTopicsText = healthTopicsText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthTopicsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthTopicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.health_topics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthTopicsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing one.
      // Example: if the image is found and the text is not, the message names health_topics_text.
      id = R.id.health_topics_image_view;
      ImageView healthTopicsImageView = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsImageView == null) {
        break missingId;
      }

      // The root is the card itself, so it needs no lookup; a root that is not a CardView throws
      // ClassCastException.
      CardView healthTopicsItem = (CardView) rootView;

      id = R.id.health_topics_text;
      TextView healthTopicsText = ViewBindings.findChildViewById(rootView, id);
      if (healthTopicsText == null) {
        break missingId;
      }

      return new HealthTopicsItemBinding((CardView) rootView, healthTopicsImageView, healthTopicsItem, healthTopicsText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
