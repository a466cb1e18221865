/*
 * Animates progress and secondary progress toward each new value with a bounce interpolator
 * instead of jumping to it. Each of the two values has its own ValueAnimator, built on first use
 * and reused afterwards; its update listener writes every frame through the superclass setter.
 * Both animators are cancelled when the view leaves its window. When animateProgress is false,
 * values are set at once.
 */
package com.valtarel.me.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

public class WellframeProgressBar extends ProgressBar {

  /**
   * During the superclass constructor this initializer has not run yet, so any setProgress call
   * made then sees false and sets the value directly.
   */
  private boolean animateProgress = true;

  private ValueAnimator progressAnimator;
  private ValueAnimator secondaryProgressAnimator;

  /**
   * Static, so one interpolator instance is shared by every bar and by both animators.
   */
  private static final Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();

  public WellframeProgressBar(Context context) {
    super(context);
  }

  public WellframeProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WellframeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void updateProgress(ValueAnimator animation) {
    // Calls the superclass setter so that each frame does not re-enter the overriding setProgress
    // and restart the animation.
    super.setProgress((Integer) animation.getAnimatedValue());
  }

  private void updateSecondaryProgress(ValueAnimator animation) {
    super.setSecondaryProgress((Integer) animation.getAnimatedValue());
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (progressAnimator != null) {
      // Stops frame updates once the bar is no longer attached to a window.
      progressAnimator.cancel();
    }
    if (secondaryProgressAnimator != null) {
      secondaryProgressAnimator.cancel();
    }
  }

  @Override
  public synchronized void setProgress(int progress) {
    if (!animateProgress) {
      super.setProgress(progress);
      return;
    }

    // Cancelling first stops a running animation where it is; example: a run from 0 to 80 stopped
    // at 30, followed by a call with 50, then animates from 30 to 50.
    if (progressAnimator != null) {
      progressAnimator.cancel();
    }

    if (progressAnimator == null) {
      progressAnimator = ValueAnimator.ofInt(getProgress(), progress);
      progressAnimator.setInterpolator(BOUNCE_INTERPOLATOR);
      // The listener is added only when the animator is created, so reusing the animator never
      // stacks a second listener.
      progressAnimator.addUpdateListener(animation -> updateProgress(animation));
    } else {
      // Reuse only resets the endpoints, starting from the value reached so far.
      progressAnimator.setIntValues(getProgress(), progress);
    }
    progressAnimator.start();
  }

  @Override
  public synchronized void setSecondaryProgress(int secondaryProgress) {
    if (!animateProgress) {
      super.setSecondaryProgress(secondaryProgress);
      return;
    }

    // Same cancel, reuse and restart order as setProgress, applied to the secondary value.
    if (secondaryProgressAnimator != null) {
      secondaryProgressAnimator.cancel();
    }

    if (secondaryProgressAnimator == null) {
      secondaryProgressAnimator = ValueAnimator.ofInt(getSecondaryProgress(), secondaryProgress);
      secondaryProgressAnimator.setInterpolator(BOUNCE_INTERPOLATOR);
      secondaryProgressAnimator.addUpdateListener(animation ->
          updateSecondaryProgress(animation));
    } else {
      secondaryProgressAnimator.setIntValues(getSecondaryProgress(), secondaryProgress);
    }
    secondaryProgressAnimator.start();
  }
}
