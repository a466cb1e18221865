/*
 * Turns raw touch events on a view into swipe and tap callbacks. onTouch feeds each MotionEvent to
 * a GestureDetector, whose inner listener classifies flings by their dominant axis. It then calls
 * the open onSwipe methods or onClick, which subclasses override and which do nothing by default.
 * Distances are compared in raw pixels and velocities in pixels per second, not in
 * density-independent units.
 */
package com.valtarel.me.appLaunch.landing

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class OnSwipeTouchListener(context: Context?) : View.OnTouchListener {
    private val gestureDetector: GestureDetector

    init {
        gestureDetector = GestureDetector(context, SwipeGestureListener())
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Returns the detector's verdict on whether the event was consumed.
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private inner class SwipeGestureListener() :
        GestureDetector.SimpleOnGestureListener() {
        private val minDistance = 100
        private val minVelocity = 100
        /**
         * Consuming the down event keeps the rest of the gesture coming to this view, which the
         * detector needs to see a fling or a tap.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        // Reports a swipe along the dominant axis once both distance and velocity pass their thresholds
        override fun onFling(
            event1: MotionEvent?, e2: MotionEvent, velocityX: Float,
            velocityY: Float
        ): Boolean {
            try {
                // Example: a fling from (500, 400) to (350, 440) with velocityX -900 gives diffX
                // -150 and diffY 40. X dominates, 150 and 900 both exceed 100, and diffX is
                // negative, so onSwipeLeft runs. A null first event throws here and is caught, so
                // no callback fires.
                val diffY = e2.y - event1!!.y
                val diffX = e2.x - event1.x
                if (kotlin.math.abs(diffX) > kotlin.math.abs(diffY)) {
                    if (kotlin.math.abs(diffX) > minDistance && kotlin.math.abs(velocityX) > minVelocity) {
                        if (diffX > 0) {
                            onSwipeRight()
                        } else {
                            onSwipeLeft()
                        }
                    }
                } else {
                    if (kotlin.math.abs(diffY) > minDistance && kotlin.math.abs(velocityY) > minVelocity) {
                        // Screen y grows downward, so a negative diffY is an upward swipe.
                        if (diffY < 0) {
                            onSwipeUp()
                        } else {
                            onSwipeDown()
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Returns false even after a swipe, so the fling is never reported as consumed.
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            return super.onDoubleTap(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // Each single tap reaches onClick before the default handling runs.
            onClick()
            return super.onSingleTapUp(e)
        }
    }

    open fun onSwipeRight() {}
    open fun onSwipeLeft() {}
    open fun onSwipeUp() {}
    open fun onSwipeDown() {}
    open fun onClick() {}
}
