/*
 * Gives typed access to one article list row: either inflate overload builds the row and passes it
 * to bind, which looks up the content-type icon and the title under the root and stores them, with
 * the root itself reachable through getRoot.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ArticleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentTypeIcon;

  @NonNull
  public final TextView tvTitle;

  private ArticleListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentTypeIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentTypeIcon = contentTypeIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; the row is attached afterwards when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.article_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that breaking out reports the view that was not found; the
    // icon is checked before the title, so with both absent only content_type_icon is named.
    missingId: {
      id = R.id.content_type_icon;
      ImageView contentTypeIcon = ViewBindings.findChildViewById(rootView, R.id.content_type_icon);
      if (contentTypeIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new ArticleListItemBinding((LinearLayout) rootView, contentTypeIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
