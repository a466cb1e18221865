/*
 * Builds a row from an inflated layout holding a label, a tinted icon and a horizontal progress
 * bar, and shows whole-percent input on a 0 to 10000 bar scale. Each constructor inflates the
 * layout, looks up the three children and binds one animation controller to the bar.
 * initializeParams stores the icon and builds content descriptions from the label as it reads at
 * that moment, so setText should come first. The icon is drawn only when setProgress runs, which
 * also swaps the bar drawable and either sets the value directly or passes a start and end value
 * to the controller.
 */
package com.valtarel.me.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.valtarel.me.R;

public class ProgressRowView extends RelativeLayout {

  /**
   * A percentage p is shown as p * MULTIPLIER, so with MULTIPLIER = 10000 / 100 = 100, 100% maps
   * to 10000 and 37% to 3700.
   */
  public static final int MAX_VALUE = 10000;
  public static final int MULTIPLIER = MAX_VALUE / 100;

  TextView textView;
  ImageView imageView;
  ProgressBar progressBar;
  private ProgressBarAnimationController animationController;

  private int iconResId;
  /**
   * Stays false until the controller runs the callback given on the first animated call; while it
   * is false, every animated call starts from 0.
   */
  private boolean hasAnimated = false;

  private void markAnimated() {
    hasAnimated = true;
  }

  @UiThread
  private void applyIcon() {
    imageView.setImageResource(iconResId);
    // The brand_secondary tint is reapplied on every call, and each setProgress call runs this
    // method.
    imageView.setImageTintList(
        ColorStateList.valueOf(getContext().getColor(R.color.brand_secondary)));
    imageView.requestLayout();
  }

  public ProgressRowView(Context context) {
    super(context);
    initViews();
  }

  public ProgressRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ProgressRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  @UiThread
  private void initViews() {
    // Passing this as the parent attaches the inflated children to the row, which is what lets the
    // findViewById calls below find them.
    LayoutInflater.from(getContext()).inflate(R.layout.progress_row_view, this);
    textView = findViewById(R.id.text_view);
    imageView = findViewById(R.id.image_view);
    progressBar = findViewById(R.id.progress_bar);
    // One controller per row, created after the bar lookup because it is bound to that bar
    // instance.
    animationController = new ProgressBarAnimationController(progressBar);
  }

  @UiThread
  public void initializeParams(int iconImage, Integer accessory) {
    iconResId = iconImage;
    // The descriptions copy the label at call time; a later setText does not update them.
    String text = textView.getText().toString();
    textView.setContentDescription(text + ": Progress Row Text Field");
    imageView.setContentDescription(text + ": Progress Row Image");
    progressBar.setContentDescription(text + ": Progress Bar");
    // The children still get descriptions, but each is marked not important, so accessibility
    // services do not treat them as separate items.
    textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    imageView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    progressBar.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, @Nullable
      Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  @UiThread
  public void setProgress(int progressPercentage, boolean shouldAnimate) {
    progressBar.setMax(MAX_VALUE);
    // Read before anything changes, and possibly partway through a running animation; later
    // animated calls start from this value.
    int currentProgress = progressBar.getProgress();
    // The drawable is chosen from the requested value, so it matches the bar once any animation
    // below ends.
    int drawableResId = progressPercentage * MULTIPLIER == MAX_VALUE
        ? R.drawable.profile_progress_complete
        : R.drawable.profile_progress_incomplete;
    // Example: 100% gives 10000, which equals MAX_VALUE, so the complete drawable is used; 99%
    // gives 9900, and any input above 100 gives more than 10000, so both get the incomplete
    // drawable.
    Drawable progressDrawable = getContext().getDrawable(drawableResId);
    // The same drawable instance is used for both the indeterminate and the determinate state.
    progressBar.setIndeterminateDrawable(progressDrawable);
    progressBar.setProgressDrawable(progressDrawable);
    applyIcon();
    // Without shouldAnimate the bar's value is set directly; the drawable and the icon are
    // refreshed too.
    if (shouldAnimate) {
      // The first animated call always starts from 0. hasAnimated is set only through the callback
      // handed to the controller. One controller serves every call, so a call made while the bar
      // still animates is queued rather than run beside it.
      if (!hasAnimated) {
        // Example: a first animated call with 40 runs 0 to 4000, even if a non-animated call
        // already set the bar to 4000.
        animationController
            .animateProgressBar(() -> markAnimated(), 0, progressPercentage * MULTIPLIER);
      } else if (currentProgress != progressPercentage * MULTIPLIER) {
        // Example: with the bar at 4000, a request for 40 does nothing, while a request for 75
        // animates from 4000 to 7500.
        animationController
            .animateProgressBar(null, currentProgress, progressPercentage * MULTIPLIER);
      }
    } else {
      // hasAnimated is left unchanged here, so the next animated call still starts from 0.
      progressBar.setProgress(progressPercentage * MULTIPLIER);
    }
  }

  @UiThread
  public void setText(CharSequence text) {
    this.textView.setText(text);
  }
}
