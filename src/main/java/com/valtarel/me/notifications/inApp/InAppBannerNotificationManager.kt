/*
 * Slides a TextView banner in, hides it after three seconds or at once on an upward swipe, and
 * forwards taps to a listener the caller supplies. Showing and hiding are two ObjectAnimators on
 * translationY, and the show animator's end listener starts the hide one.
 */
package com.valtarel.me.notifications.inApp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

@SuppressLint("ClickableViewAccessibility")
class InAppBannerNotificationManager(private val bannerView: TextView) {
    /**
     * This single reused animator returns the banner to translationY 0, its laid-out position.
     */
    private val hideAnimator = ObjectAnimator.ofFloat(bannerView, "translationY", 0f).apply {
        duration = 500L
    }
    private var animator: ObjectAnimator? = null

    private val swipeThreshold = 5

    fun setOnNotificationClick(onClickListener: View.OnClickListener) {
        bannerView.setOnClickListener(onClickListener)
    }

    fun showNotification(notification: InAppBannerNotification) {
        bannerView.text = notification.text
        // The banner moves down by its measured height less one pixel. An unmeasured view has
        // height 0, which makes the target -1.
        val translationY = bannerView.measuredHeight - 1f
        animator = ObjectAnimator.ofFloat(bannerView, "translationY", translationY).apply {
            duration = 500L
        }
        animator?.let {
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    scheduleHide(false)
                }
            })
            it.start()
        }
    }

    init {
        val swipe = object {
            var yDown = 0f
            var yDelta = 0f
        }

        bannerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    swipe.yDown = event.y
                }
                MotionEvent.ACTION_UP -> {
                    swipe.yDelta = event.y - swipe.yDown

                    // Upward movement gives a negative delta: for example, down at 40 and up at 30
                    // gives -10, which is below -5, so the banner hides at once.
                    if (swipe.yDelta < -swipeThreshold) {
                        scheduleHide(true)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the click listener still fires.
            false
        }
    }

    private fun scheduleHide(swipedUp: Boolean) {
        hideAnimator.apply {
            startDelay = if (swipedUp) 0L else 3000L
        }
        hideAnimator.start()
    }

}
