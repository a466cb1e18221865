/*
 * Scales a touched view to 95% on press and back to full size on release or cancel, using a 100 ms
 * decelerating animation.
 */
package com.valtarel.me.util

import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

class AnimationUtil {
    companion object {
        fun playCardTouchAnimation(view: View, touchAction: Int) {
            val interpolator: Interpolator = DecelerateInterpolator()
            // A view reuses one animator, so a new press or release retargets any running scale
            // animation.
            val viewPropertyAnimator = view
                .animate()
                .setDuration(100)
                .setInterpolator(interpolator)
            // Other actions, such as ACTION_MOVE, leave the current scale unchanged.
            when (touchAction) {
                MotionEvent.ACTION_DOWN ->  {
                    viewPropertyAnimator.scaleX(0.95f)
                        .start()
                    viewPropertyAnimator.scaleY(0.95f)
                        .start()
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    viewPropertyAnimator.scaleX(1f)
                        .start()
                    viewPropertyAnimator.scaleY(1f)
                        .start()
                }
            }
        }
    }
}
