/*
 * Holds direct references to the child views of the reminder task list item layout, whose root
 * view is a CardView. Every inflate overload ends in bind, and so does any caller that already has
 * the view. bind looks up each required child by ID and throws as soon as one of them is absent.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;

public final class ReminderTaskListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button bConfirmation;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvReminderNote;

  /**
   * The root CardView arrives twice, as rootView and as cardView, because bind passes the same
   * object for both.
   */
  private ReminderTaskListItemBinding(@NonNull CardView rootView, @NonNull Button bConfirmation,
      @NonNull CardView cardView, @NonNull TextView tvReminder, @NonNull TextView tvReminderNote) {
    this.rootView = rootView;
    this.bConfirmation = bConfirmation;
    this.cardView = cardView;
    this.tvReminder = tvReminder;
    this.tvReminderNote = tvReminderNote;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the layout is inflated without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.reminder_task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTaskListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the single error path below, and id
    // still holds the ID of the lookup that failed.
    missingId: {
      id = R.id.b_confirmation;
      Button bConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (bConfirmation == null) {
        break missingId;
      }

      // The root view itself is used as cardView; the cast throws ClassCastException if the root
      // is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.tv_reminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tv_reminder_note;
      TextView tvReminderNote = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderNote == null) {
        break missingId;
      }

      return new ReminderTaskListItemBinding((CardView) rootView, bConfirmation, cardView,
          tvReminder, tvReminderNote);
    }
    // getResourceName turns the numeric ID into its full name, for example
    // com.valtarel.me:id/tv_reminder when that view is missing, so the exception names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
