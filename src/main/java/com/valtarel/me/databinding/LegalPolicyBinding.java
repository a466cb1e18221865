/*
 * Gives final, typed references to the views of the legal policy layout, whose root is a
 * FrameLayout. Callers either use one of the two inflate overloads, which both end in bind, or
 * call bind on a root they already have. bind looks up seven child views by ID in a fixed order
 * and throws at the first absent one, so a built binding never contains nulls. All references are
 * set once, in the private constructor.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;

public final class LegalPolicyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonAcceptPolicy;

  @NonNull
  public final TextView consentFlowInstructions;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final NoConnectionView vNoConnection;

  @NonNull
  public final LinearLayout viewConsentFlow;

  @NonNull
  public final LinearLayout viewPolicy;

  private LegalPolicyBinding(@NonNull FrameLayout rootView, @NonNull Button buttonAcceptPolicy,
      @NonNull TextView consentFlowInstructions, @NonNull FrameLayout container,
      @NonNull EmptyResultsView vEmptyResult, @NonNull NoConnectionView vNoConnection,
      @NonNull LinearLayout viewConsentFlow, @NonNull LinearLayout viewPolicy) {
    this.rootView = rootView;
    this.buttonAcceptPolicy = buttonAcceptPolicy;
    this.consentFlowInstructions = consentFlowInstructions;
    this.container = container;
    this.vEmptyResult = vEmptyResult;
    this.vNoConnection = vNoConnection;
    this.viewConsentFlow = viewConsentFlow;
    this.viewPolicy = viewPolicy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LegalPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LegalPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.legal_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegalPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and a failed lookup breaks out of this block. The
    // code after the block then reports that stored ID.
    missingId: {
      id = R.id.button_accept_policy;
      Button buttonAcceptPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptPolicy == null) {
        break missingId;
      }

      id = R.id.consent_flow_instructions;
      TextView consentFlowInstructions = ViewBindings.findChildViewById(rootView, id);
      if (consentFlowInstructions == null) {
        break missingId;
      }

      // A FrameLayout child found by ID, separate from the root FrameLayout kept in rootView.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.v_empty_result;
      // findChildViewById is generic, so the result is cast to EmptyResultsView at this
      // assignment; a view with this ID but another class would throw ClassCastException here, not
      // the missing-view exception.
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.v_no_connection;
      NoConnectionView vNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (vNoConnection == null) {
        break missingId;
      }

      id = R.id.view_consent_flow;
      LinearLayout viewConsentFlow = ViewBindings.findChildViewById(rootView, id);
      if (viewConsentFlow == null) {
        break missingId;
      }

      id = R.id.view_policy;
      LinearLayout viewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (viewPolicy == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new LegalPolicyBinding((FrameLayout) rootView, buttonAcceptPolicy,
          consentFlowInstructions, container, vEmptyResult, vNoConnection, viewConsentFlow,
          viewPolicy);
    }
    // For example, if view_consent_flow is absent, id still holds R.id.view_consent_flow, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
