/*
 * Holds typed references to the child views of the message_list_fragment layout that the screen
 * works with: the message and attachment lists, the attachment menu and its buttons, the compose
 * row with its input and send button, and the loading, empty and no-connection views. Callers get
 * an instance from inflate, which inflates the layout and passes the root to bind, or from bind on
 * a view that is already inflated. bind resolves all seventeen children before constructing, so
 * every public field of a returned instance is non-null. A layout missing any of them fails at
 * bind time rather than at first use.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class MessageListFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the given root to ConstraintLayout, so a root of any
   * other type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final Button attatchmentCameraButton;

  @NonNull
  public final Button attatchmentFileButton;

  @NonNull
  public final Button attatchmentGalleryButton;

  @NonNull
  public final CardView attatchmentMenu;

  @NonNull
  public final ImageView attatchmentMenuButton;

  @NonNull
  public final LinearLayout emptyMessagesView;

  @NonNull
  public final LinearLayout inCaseOfEmergencyNote;

  @NonNull
  public final LinearLayout llMessageCompose;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final EmptyResultsView loadingView;

  @NonNull
  public final LinearLayout messageFieldContainer;

  @NonNull
  public final TextView messageThreadInfo;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final EditText newMessageInput;

  @NonNull
  public final NoConnectionView noConnectionView;

  @NonNull
  public final ImageButton sendMessageButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. It only stores the references.
   */
  private MessageListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachmentsList, @NonNull Button attatchmentCameraButton,
      @NonNull Button attatchmentFileButton, @NonNull Button attatchmentGalleryButton,
      @NonNull CardView attatchmentMenu, @NonNull ImageView attatchmentMenuButton,
      @NonNull LinearLayout emptyMessagesView, @NonNull LinearLayout inCaseOfEmergencyNote,
      @NonNull LinearLayout llMessageCompose, @NonNull ProgressBar loadingIndicator,
      @NonNull EmptyResultsView loadingView, @NonNull LinearLayout messageFieldContainer,
      @NonNull TextView messageThreadInfo, @NonNull RecyclerView messagesList,
      @NonNull EditText newMessageInput, @NonNull NoConnectionView noConnectionView,
      @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.attachmentsList = attachmentsList;
    this.attatchmentCameraButton = attatchmentCameraButton;
    this.attatchmentFileButton = attatchmentFileButton;
    this.attatchmentGalleryButton = attatchmentGalleryButton;
    this.attatchmentMenu = attatchmentMenu;
    this.attatchmentMenuButton = attatchmentMenuButton;
    this.emptyMessagesView = emptyMessagesView;
    this.inCaseOfEmergencyNote = inCaseOfEmergencyNote;
    this.llMessageCompose = llMessageCompose;
    this.loadingIndicator = loadingIndicator;
    this.loadingView = loadingView;
    this.messageFieldContainer = messageFieldContainer;
    this.messageThreadInfo = messageThreadInfo;
    this.messagesList = messagesList;
    this.newMessageInput = newMessageInput;
    this.noConnectionView = noConnectionView;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root get no parent to build layout
   * params from. Use the three-argument form when the eventual container is known.
   */
  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.message_list_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListFragmentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each step stores its id in id before searching, so a break leaves id naming
    // exactly the view that was not found.
    missingId: {
      id = R.id.attachmentsList;
      RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.attatchmentCameraButton;
      Button attatchmentCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (attatchmentCameraButton == null) {
        break missingId;
      }

      id = R.id.attatchmentFileButton;
      Button attatchmentFileButton = ViewBindings.findChildViewById(rootView, id);
      if (attatchmentFileButton == null) {
        break missingId;
      }

      id = R.id.attatchmentGalleryButton;
      Button attatchmentGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (attatchmentGalleryButton == null) {
        break missingId;
      }

      id = R.id.attatchmentMenu;
      CardView attatchmentMenu = ViewBindings.findChildViewById(rootView, id);
      if (attatchmentMenu == null) {
        break missingId;
      }

      id = R.id.attatchmentMenuButton;
      ImageView attatchmentMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (attatchmentMenuButton == null) {
        break missingId;
      }

      id = R.id.empty_messages_view;
      LinearLayout emptyMessagesView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessagesView == null) {
        break missingId;
      }

      id = R.id.in_case_of_emergency_note;
      LinearLayout inCaseOfEmergencyNote = ViewBindings.findChildViewById(rootView, id);
      if (inCaseOfEmergencyNote == null) {
        break missingId;
      }

      id = R.id.ll_message_compose;
      LinearLayout llMessageCompose = ViewBindings.findChildViewById(rootView, id);
      if (llMessageCompose == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_view;
      EmptyResultsView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.messageFieldContainer;
      LinearLayout messageFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageFieldContainer == null) {
        break missingId;
      }

      id = R.id.messageThreadInfo;
      TextView messageThreadInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageThreadInfo == null) {
        break missingId;
      }

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.new_message_input;
      EditText newMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (newMessageInput == null) {
        break missingId;
      }

      id = R.id.no_connection_view;
      NoConnectionView noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast matches getRoot's
      // ConstraintLayout return type.
      return new MessageListFragmentBinding((ConstraintLayout) rootView, attachmentsList,
          attatchmentCameraButton, attatchmentFileButton, attatchmentGalleryButton, attatchmentMenu,
          attatchmentMenuButton, emptyMessagesView, inCaseOfEmergencyNote, llMessageCompose,
          loadingIndicator, loadingView, messageFieldContainer, messageThreadInfo, messagesList,
          newMessageInput, noConnectionView, sendMessageButton);
    }
    // Reached only through a break. For example, a layout without send_message_button fails with
    // "Missing required view with ID: com.valtarel.me:id/send_message_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, so callers never receive
    // a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
