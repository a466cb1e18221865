/*
 * Gives typed access to the views of the maternity stage selection layout. inflate loads the
 * layout resource and hands its root to bind, which looks up each required child by ID, binds the
 * included fine print section through its own binding, and stores everything in final fields. A
 * missing child stops construction with an exception naming that ID, so callers get either a
 * complete binding or none.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valtarel.me.R;

public final class ActivityMaternityStageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView alreadyHadBabyButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView currentlyPregnantButton;

  /**
   * Holds the included fine print layout as its own binding rather than a bare view, so its
   * children are reached through this field.
   */
  @NonNull
  public final ViewMaternityProcedureFinePrintBinding finePrint;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMaternityStageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView alreadyHadBabyButton, @NonNull AppBarLayout appBarLayout,
      @NonNull CardView currentlyPregnantButton,
      @NonNull ViewMaternityProcedureFinePrintBinding finePrint, @NonNull ImageView imageView3,
      @NonNull TextView textView2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alreadyHadBabyButton = alreadyHadBabyButton;
    this.appBarLayout = appBarLayout;
    this.currentlyPregnantButton = currentlyPregnantButton;
    this.finePrint = finePrint;
    this.imageView3 = imageView3;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaternityStageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaternityStageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maternity_stage_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaternityStageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that a break leaves id on the first missing view;
    // lookups run in field order, e.g. if appBarLayout is absent the block exits there and the
    // later views are never searched.
    missingId: {
      id = R.id.alreadyHadBabyButton;
      CardView alreadyHadBabyButton = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHadBabyButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.currentlyPregnantButton;
      CardView currentlyPregnantButton = ViewBindings.findChildViewById(rootView, id);
      if (currentlyPregnantButton == null) {
        break missingId;
      }

      id = R.id.finePrint;
      View finePrint = ViewBindings.findChildViewById(rootView, id);
      if (finePrint == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, which checks that layout's children
      // separately.
      ViewMaternityProcedureFinePrintBinding binding_finePrint = ViewMaternityProcedureFinePrintBinding.bind(finePrint);

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException.
      return new ActivityMaternityStageSelectionBinding((ConstraintLayout) rootView,
          alreadyHadBabyButton, appBarLayout, currentlyPregnantButton, binding_finePrint,
          imageView3, textView2, toolbar);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
