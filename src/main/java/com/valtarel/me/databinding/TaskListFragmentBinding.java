/*
 * Binds the task_list_fragment layout to typed fields, so callers reach its views without doing
 * their own id lookups. The inflate methods build the view tree and pass its root to bind. bind
 * resolves every required view under that root in a fixed order. It either returns a fully
 * populated binding or throws an exception naming the first id it could not find. Instances come
 * only from bind, so every public field holds a view from the same tree that getRoot returns.
 */
package com.valtarel.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valtarel.me.R;
import com.valtarel.me.view.EmptyResultsView;
import com.valtarel.me.view.NoConnectionView;
import com.valtarel.me.view.WellframeTextView;

/**
 * All references are final and set once, so views added to or swapped out of the tree after bind
 * are not reflected in these fields.
 */
public final class TaskListFragmentBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the view it receives to that type; getRoot hands
   * this same object out.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView animationLabelHeader;

  @NonNull
  public final TextView animationLabelStepsLeft;

  @NonNull
  public final FrameLayout checklistAnimationLayout;

  @NonNull
  public final ConstraintLayout checklistLayout;

  @NonNull
  public final NestedScrollView checklistScrollView;

  @NonNull
  public final View checkmarkLeft;

  @NonNull
  public final View checkmarkRight;

  /**
   * Found by the platform id android.R.id.empty rather than by an id from the app's R class, so
   * the layout must use that platform id for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final WellframeTextView emptyIllustrationHeading;

  @NonNull
  public final ImageView emptyIllustrationImage;

  @NonNull
  public final WellframeTextView emptyIllustrationSubheading;

  @NonNull
  public final ImageView pulseCircleFive;

  @NonNull
  public final ImageView pulseCircleFour;

  @NonNull
  public final ImageView pulseCircleOne;

  @NonNull
  public final ImageView pulseCircleThree;

  @NonNull
  public final ImageView pulseCircleTwo;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so it is the same object
   * as rootView and as getRoot().
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Each of the fifteen roundedLine fields is a plain View bound to the rounded_line id with the
   * same number; none is given a narrower type.
   */
  @NonNull
  public final View roundedLine1;

  @NonNull
  public final View roundedLine10;

  @NonNull
  public final View roundedLine11;

  @NonNull
  public final View roundedLine12;

  @NonNull
  public final View roundedLine13;

  @NonNull
  public final View roundedLine14;

  @NonNull
  public final View roundedLine15;

  @NonNull
  public final View roundedLine2;

  @NonNull
  public final View roundedLine3;

  @NonNull
  public final View roundedLine4;

  @NonNull
  public final View roundedLine5;

  @NonNull
  public final View roundedLine6;

  @NonNull
  public final View roundedLine7;

  @NonNull
  public final View roundedLine8;

  @NonNull
  public final View roundedLine9;

  @NonNull
  public final RecyclerView taskListRecyclerView;

  @NonNull
  public final EmptyResultsView vEmptyResult;

  @NonNull
  public final NoConnectionView vNoConnection;

  private TaskListFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView animationLabelHeader, @NonNull TextView animationLabelStepsLeft,
      @NonNull FrameLayout checklistAnimationLayout, @NonNull ConstraintLayout checklistLayout,
      @NonNull NestedScrollView checklistScrollView, @NonNull View checkmarkLeft,
      @NonNull View checkmarkRight, @NonNull ConstraintLayout empty,
      @NonNull WellframeTextView emptyIllustrationHeading, @NonNull ImageView emptyIllustrationImage,
      @NonNull WellframeTextView emptyIllustrationSubheading, @NonNull ImageView pulseCircleFive,
      @NonNull ImageView pulseCircleFour, @NonNull ImageView pulseCircleOne,
      @NonNull ImageView pulseCircleThree, @NonNull ImageView pulseCircleTwo,
      @NonNull CoordinatorLayout rootLayout, @NonNull View roundedLine1,
      @NonNull View roundedLine10, @NonNull View roundedLine11, @NonNull View roundedLine12,
      @NonNull View roundedLine13, @NonNull View roundedLine14, @NonNull View roundedLine15,
      @NonNull View roundedLine2, @NonNull View roundedLine3, @NonNull View roundedLine4,
      @NonNull View roundedLine5, @NonNull View roundedLine6, @NonNull View roundedLine7,
      @NonNull View roundedLine8, @NonNull View roundedLine9,
      @NonNull RecyclerView taskListRecyclerView, @NonNull EmptyResultsView vEmptyResult,
      @NonNull NoConnectionView vNoConnection) {
    this.rootView = rootView;
    this.animationLabelHeader = animationLabelHeader;
    this.animationLabelStepsLeft = animationLabelStepsLeft;
    this.checklistAnimationLayout = checklistAnimationLayout;
    this.checklistLayout = checklistLayout;
    this.checklistScrollView = checklistScrollView;
    this.checkmarkLeft = checkmarkLeft;
    this.checkmarkRight = checkmarkRight;
    this.empty = empty;
    this.emptyIllustrationHeading = emptyIllustrationHeading;
    this.emptyIllustrationImage = emptyIllustrationImage;
    this.emptyIllustrationSubheading = emptyIllustrationSubheading;
    this.pulseCircleFive = pulseCircleFive;
    this.pulseCircleFour = pulseCircleFour;
    this.pulseCircleOne = pulseCircleOne;
    this.pulseCircleThree = pulseCircleThree;
    this.pulseCircleTwo = pulseCircleTwo;
    this.rootLayout = rootLayout;
    this.roundedLine1 = roundedLine1;
    this.roundedLine10 = roundedLine10;
    this.roundedLine11 = roundedLine11;
    this.roundedLine12 = roundedLine12;
    this.roundedLine13 = roundedLine13;
    this.roundedLine14 = roundedLine14;
    this.roundedLine15 = roundedLine15;
    this.roundedLine2 = roundedLine2;
    this.roundedLine3 = roundedLine3;
    this.roundedLine4 = roundedLine4;
    this.roundedLine5 = roundedLine5;
    this.roundedLine6 = roundedLine6;
    this.roundedLine7 = roundedLine7;
    this.roundedLine8 = roundedLine8;
    this.roundedLine9 = roundedLine9;
    this.taskListRecyclerView = taskListRecyclerView;
    this.vEmptyResult = vEmptyResult;
    this.vNoConnection = vNoConnection;
  }

  /**
   * Returns the view passed to bind, not a copy, so adding it to a container or removing it acts
   * on the live tree these fields point into.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes are not resolved against any
   * container, and nothing is attached; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static TaskListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Either path ends in bind, so a layout that lacks a required id makes inflate throw just as
   * bind does.
   */
  @NonNull
  public static TaskListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to that parent, but attachToRoot
    // is false so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.task_list_fragment, parent, false);
    // Attaching by hand keeps root pointing at the layout root; if attachToParent is true while
    // parent is null, this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only from inflate, as long as it is a CoordinatorLayout
   * holding every required id beneath it.
   */
  @NonNull
  public static TaskListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return. Leaving the block
    // is the only way to reach the throw below, and at that point id still holds the id of the
    // failed lookup.
    missingId: {
      id = R.id.animation_label_header;
      // The lookup's generic result is cast to the declared type on assignment, so a view that has
      // this id but a different class throws ClassCastException here instead of the missing-view
      // error.
      TextView animationLabelHeader = ViewBindings.findChildViewById(rootView, id);
      if (animationLabelHeader == null) {
        break missingId;
      }

      id = R.id.animation_label_steps_left;
      TextView animationLabelStepsLeft = ViewBindings.findChildViewById(rootView, id);
      if (animationLabelStepsLeft == null) {
        break missingId;
      }

      id = R.id.checklist_animation_layout;
      FrameLayout checklistAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (checklistAnimationLayout == null) {
        break missingId;
      }

      id = R.id.checklist_layout;
      ConstraintLayout checklistLayout = ViewBindings.findChildViewById(rootView, id);
      if (checklistLayout == null) {
        break missingId;
      }

      id = R.id.checklist_scrollView;
      NestedScrollView checklistScrollView = ViewBindings.findChildViewById(rootView, id);
      if (checklistScrollView == null) {
        break missingId;
      }

      id = R.id.checkmark_left;
      View checkmarkLeft = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkLeft == null) {
        break missingId;
      }

      id = R.id.checkmark_right;
      View checkmarkRight = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkRight == null) {
        break missingId;
      }

      // Unlike the other lookups, this one uses the platform id, so its failure message names an
      // android-package resource, such as android:id/empty.
      id = android.R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.empty_illustration_heading;
      WellframeTextView emptyIllustrationHeading = ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustrationHeading == null) {
        break missingId;
      }

      id = R.id.empty_illustration_image;
      ImageView emptyIllustrationImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustrationImage == null) {
        break missingId;
      }

      id = R.id.empty_illustration_subheading;
      WellframeTextView emptyIllustrationSubheading = ViewBindings.findChildViewById(rootView, id);
      if (emptyIllustrationSubheading == null) {
        break missingId;
      }

      id = R.id.pulse_circle_five;
      ImageView pulseCircleFive = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleFive == null) {
        break missingId;
      }

      id = R.id.pulse_circle_four;
      ImageView pulseCircleFour = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleFour == null) {
        break missingId;
      }

      id = R.id.pulse_circle_one;
      ImageView pulseCircleOne = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleOne == null) {
        break missingId;
      }

      id = R.id.pulse_circle_three;
      ImageView pulseCircleThree = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleThree == null) {
        break missingId;
      }

      id = R.id.pulse_circle_two;
      ImageView pulseCircleTwo = ViewBindings.findChildViewById(rootView, id);
      if (pulseCircleTwo == null) {
        break missingId;
      }

      // This cast sits in the middle of the sequence: a root that is not a CoordinatorLayout
      // throws ClassCastException here, after the pulse-circle lookups have passed but before any
      // rounded line is checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      // Lookups follow field-name order, so rounded_line_10 through rounded_line_15 are checked
      // before rounded_line_2. For example, if rounded_line_2 and rounded_line_12 are both absent,
      // the error names rounded_line_12.
      id = R.id.rounded_line_1;
      View roundedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine1 == null) {
        break missingId;
      }

      id = R.id.rounded_line_10;
      View roundedLine10 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine10 == null) {
        break missingId;
      }

      id = R.id.rounded_line_11;
      View roundedLine11 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine11 == null) {
        break missingId;
      }

      id = R.id.rounded_line_12;
      View roundedLine12 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine12 == null) {
        break missingId;
      }

      id = R.id.rounded_line_13;
      View roundedLine13 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine13 == null) {
        break missingId;
      }

      id = R.id.rounded_line_14;
      View roundedLine14 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine14 == null) {
        break missingId;
      }

      id = R.id.rounded_line_15;
      View roundedLine15 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine15 == null) {
        break missingId;
      }

      id = R.id.rounded_line_2;
      View roundedLine2 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine2 == null) {
        break missingId;
      }

      id = R.id.rounded_line_3;
      View roundedLine3 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine3 == null) {
        break missingId;
      }

      id = R.id.rounded_line_4;
      View roundedLine4 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine4 == null) {
        break missingId;
      }

      id = R.id.rounded_line_5;
      View roundedLine5 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine5 == null) {
        break missingId;
      }

      id = R.id.rounded_line_6;
      View roundedLine6 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine6 == null) {
        break missingId;
      }

      id = R.id.rounded_line_7;
      View roundedLine7 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine7 == null) {
        break missingId;
      }

      id = R.id.rounded_line_8;
      View roundedLine8 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine8 == null) {
        break missingId;
      }

      id = R.id.rounded_line_9;
      View roundedLine9 = ViewBindings.findChildViewById(rootView, id);
      if (roundedLine9 == null) {
        break missingId;
      }

      id = R.id.task_list_recycler_view;
      RecyclerView taskListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (taskListRecyclerView == null) {
        break missingId;
      }

      id = R.id.v_empty_result;
      EmptyResultsView vEmptyResult = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyResult == null) {
        break missingId;
      }

      id = R.id.v_no_connection;
      NoConnectionView vNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (vNoConnection == null) {
        break missingId;
      }

      // Reached only when all thirty-four lookups succeeded. The root is cast again here, and that
      // cast cannot fail, because the cast above already passed.
      return new TaskListFragmentBinding((CoordinatorLayout) rootView, animationLabelHeader,
          animationLabelStepsLeft, checklistAnimationLayout, checklistLayout, checklistScrollView,
          checkmarkLeft, checkmarkRight, empty, emptyIllustrationHeading, emptyIllustrationImage,
          emptyIllustrationSubheading, pulseCircleFive, pulseCircleFour, pulseCircleOne,
          pulseCircleThree, pulseCircleTwo, rootLayout, roundedLine1, roundedLine10, roundedLine11,
          roundedLine12, roundedLine13, roundedLine14, roundedLine15, roundedLine2, roundedLine3,
          roundedLine4, roundedLine5, roundedLine6, roundedLine7, roundedLine8, roundedLine9,
          taskListRecyclerView, vEmptyResult, vNoConnection);
    }
    // Example: if checklist_layout is absent, the loop breaks with id set to
    // R.id.checklist_layout. getResourceName turns that into its package:type/entry name, so the
    // message ends in id/checklist_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
