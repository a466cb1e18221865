/*
 * Binds the task_list_item layout, a LinearLayout root, to typed fields for its cards, labels,
 * icons, progress bar and compose host. The inflate methods inflate the layout and always finish
 * in bind. bind resolves the seventeen required views beneath the root in field-name order and
 * returns a binding only when all of them exist. Otherwise it throws a NullPointerException naming
 * the first id that was missing.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class TaskListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the LinearLayout that bind receives, cast once after every child
   * lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView addCardView;

  @NonNull
  public final CardView addCardViewCompleted;

  @NonNull
  public final TextView addTextView;

  @NonNull
  public final TextView addTextViewCompleted;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProgramIcon;

  @NonNull
  public final ComposeView jumpInComposeView;

  @NonNull
  public final ProgressBar physActCarProgressBar;

  @NonNull
  public final LinearLayout programLabelLayout;

  /**
   * Unlike rootLayout in the fragment binding, this is a separate RelativeLayout found under the
   * root by id root_layout, not the root itself.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ConstraintLayout sectionHeaderConstraintLayout;

  @NonNull
  public final TextView sectionHeaderTextView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgramLabel;

  @NonNull
  public final TextView tvType;

  /**
   * Private and called only from bind after all seventeen lookups returned non-null, so no public
   * field is ever null.
   */
  private TaskListItemBinding(@NonNull LinearLayout rootView, @NonNull CardView addCardView,
      @NonNull CardView addCardViewCompleted, @NonNull TextView addTextView,
      @NonNull TextView addTextViewCompleted, @NonNull CardView cardView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivIcon, @NonNull ImageView ivProgramIcon,
      @NonNull ComposeView jumpInComposeView, @NonNull ProgressBar physActCarProgressBar,
      @NonNull LinearLayout programLabelLayout, @NonNull RelativeLayout rootLayout,
      @NonNull ConstraintLayout sectionHeaderConstraintLayout,
      @NonNull TextView sectionHeaderTextView, @NonNull TextView tvName,
      @NonNull TextView tvProgramLabel, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.addCardView = addCardView;
    this.addCardViewCompleted = addCardViewCompleted;
    this.addTextView = addTextView;
    this.addTextViewCompleted = addTextViewCompleted;
    this.cardView = cardView;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivProgramIcon = ivProgramIcon;
    this.jumpInComposeView = jumpInComposeView;
    this.physActCarProgressBar = physActCarProgressBar;
    this.programLabelLayout = programLabelLayout;
    this.rootLayout = rootLayout;
    this.sectionHeaderConstraintLayout = sectionHeaderConstraintLayout;
    this.sectionHeaderTextView = sectionHeaderTextView;
    this.tvName = tvName;
    this.tvProgramLabel = tvProgramLabel;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params without attaching; a true attachToParent with a null parent
   * fails in addView with NullPointerException.
   */
  @NonNull
  public static TaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the item's own view rather than the parent that would be
    // returned on attach.
    View root = inflater.inflate(R.layout.task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is a LinearLayout containing each required id beneath it, for example a
   * view being reused in a list.
   */
  @NonNull
  public static TaskListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Any null lookup breaks here with id left at the value that failed, which the code after the
    // block turns into a message.
    missingId: {
      // The ids mix camelCase and snake_case names, but checking follows field-name order:
      // addCardView first, tvType last.
      id = R.id.addCardView;
      CardView addCardView = ViewBindings.findChildViewById(rootView, id);
      if (addCardView == null) {
        break missingId;
      }

      id = R.id.addCardViewCompleted;
      CardView addCardViewCompleted = ViewBindings.findChildViewById(rootView, id);
      if (addCardViewCompleted == null) {
        break missingId;
      }

      id = R.id.addTextView;
      TextView addTextView = ViewBindings.findChildViewById(rootView, id);
      if (addTextView == null) {
        break missingId;
      }

      id = R.id.addTextViewCompleted;
      TextView addTextViewCompleted = ViewBindings.findChildViewById(rootView, id);
      if (addTextViewCompleted == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_program_icon;
      ImageView ivProgramIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramIcon == null) {
        break missingId;
      }

      id = R.id.jumpInComposeView;
      // Assigned through the generic lookup, so a view with this id that is not a ComposeView
      // throws ClassCastException at this point.
      ComposeView jumpInComposeView = ViewBindings.findChildViewById(rootView, id);
      if (jumpInComposeView == null) {
        break missingId;
      }

      id = R.id.phys_act_car_progress_bar;
      ProgressBar physActCarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (physActCarProgressBar == null) {
        break missingId;
      }

      id = R.id.program_label_layout;
      LinearLayout programLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (programLabelLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderConstraintLayout;
      ConstraintLayout sectionHeaderConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTextView;
      TextView sectionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTextView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_program_label;
      TextView tvProgramLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramLabel == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup has passed, so a wrongly typed root
      // with missing children reports the missing id first.
      return new TaskListItemBinding((LinearLayout) rootView, addCardView, addCardViewCompleted,
          addTextView, addTextViewCompleted, cardView, ivCheck, ivIcon, ivProgramIcon,
          jumpInComposeView, physActCarProgressBar, programLabelLayout, rootLayout,
          sectionHeaderConstraintLayout, sectionHeaderTextView, tvName, tvProgramLabel, tvType);
    }
    // Example: without tv_program_label, id holds R.id.tv_program_label, and the message ends in
    // id/tv_program_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
