/*
 * Binds the procedure dates entry layout, whose root is a ScrollView. inflate loads the layout and
 * calls bind, which looks up eleven children by ID in field order, binds the included fine print
 * section through its own binding, and only then constructs the instance, so every public field is
 * non-null once built. The first missing ID ends the search and is reported by resource name. The
 * two date inputs share one view type and are told apart only by their IDs.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valtarel.me.R;
import com.valtarel.me.view.ProcedureDateInputView;
import com.valtarel.me.view.WellframeTextView;

public final class ActivityProcedureDatesEntryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addDatesExplanation;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button bSave;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dateInputSpacer;

  @NonNull
  public final ProcedureDateInputView dischargeDate;

  /**
   * Nested binding for the included fine print layout; its children are reached through it.
   */
  @NonNull
  public final ViewMaternityProcedureFinePrintBinding finePrint;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout llRegistrationForm;

  @NonNull
  public final ProcedureDateInputView procedureDate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WellframeTextView tvTitle;

  private ActivityProcedureDatesEntryBinding(@NonNull ScrollView rootView,
      @NonNull TextView addDatesExplanation, @NonNull AppBarLayout appBar, @NonNull Button bSave,
      @NonNull View dateInputSpacer, @NonNull ProcedureDateInputView dischargeDate,
      @NonNull ViewMaternityProcedureFinePrintBinding finePrint,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout llRegistrationForm,
      @NonNull ProcedureDateInputView procedureDate, @NonNull Toolbar toolbar,
      @NonNull WellframeTextView tvTitle) {
    this.rootView = rootView;
    this.addDatesExplanation = addDatesExplanation;
    this.appBar = appBar;
    this.bSave = bSave;
    this.dateInputSpacer = dateInputSpacer;
    this.dischargeDate = dischargeDate;
    this.finePrint = finePrint;
    this.linearLayout = linearLayout;
    this.llRegistrationForm = llRegistrationForm;
    this.procedureDate = procedureDate;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcedureDatesEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcedureDatesEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; attaching is done next and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_procedure_dates_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcedureDatesEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup so that a break leaves id on the failed view; e.g. if
    // procedure_date is absent, addDatesExplanation through llRegistrationForm are found, the
    // block exits at procedure_date, and toolbar and tv_title are never searched.
    missingId: {
      id = R.id.addDatesExplanation;
      TextView addDatesExplanation = ViewBindings.findChildViewById(rootView, id);
      if (addDatesExplanation == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Field names are camel-cased from the underscored IDs, so b_save is held as bSave,
      // discharge_date as dischargeDate, and so on.
      id = R.id.b_save;
      Button bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.dateInputSpacer;
      View dateInputSpacer = ViewBindings.findChildViewById(rootView, id);
      if (dateInputSpacer == null) {
        break missingId;
      }

      id = R.id.discharge_date;
      ProcedureDateInputView dischargeDate = ViewBindings.findChildViewById(rootView, id);
      if (dischargeDate == null) {
        break missingId;
      }

      id = R.id.finePrint;
      View finePrint = ViewBindings.findChildViewById(rootView, id);
      if (finePrint == null) {
        break missingId;
      }
      // The fine print binding is built before the remaining lookups, so anything its bind raises
      // surfaces before the later children here are checked.
      ViewMaternityProcedureFinePrintBinding binding_finePrint = ViewMaternityProcedureFinePrintBinding.bind(finePrint);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_registration_form;
      ConstraintLayout llRegistrationForm = ViewBindings.findChildViewById(rootView, id);
      if (llRegistrationForm == null) {
        break missingId;
      }

      id = R.id.procedure_date;
      ProcedureDateInputView procedureDate = ViewBindings.findChildViewById(rootView, id);
      if (procedureDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      WellframeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to ScrollView ties bind to this layout's root; a root of any other type throws
      // ClassCastException.
      return new ActivityProcedureDatesEntryBinding((ScrollView) rootView, addDatesExplanation,
          appBar, bSave, dateInputSpacer, dischargeDate, binding_finePrint, linearLayout,
          llRegistrationForm, procedureDate, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
