/*
 * Animates a ProgressBar's progress with one reused animator and keeps at most one further target
 * while an animation runs. A call made mid-animation only records its value. When the running
 * animation ends, the callback fires and a new animation goes from the previous target to the
 * queued one.
 */
package com.valtarel.me.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.widget.ProgressBar
import com.valtarel.me.tasks.ui.OnSetupFinishedListener

class ProgressBarAnimationController(val progressBar: ProgressBar) {
    private var currentTarget: Int? = null
    private var queuedTarget: Int? = null
    private val durationMs: Long = 2000L


    private val animator: ObjectAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 0)
        .apply { target = progressBar }

    fun animateProgressBar(callback: OnSetupFinishedListener?, lastValue: Int, newValue: Int) {
        if (!animator.isStarted) {
            currentTarget = newValue
            animator.setValues(PropertyValuesHolder.ofInt("progress", lastValue, newValue))
            animator.duration = durationMs
            animator.start()
        } else {
            queuedTarget = newValue
        }

        // Listeners are replaced on every call, so only the latest callback fires at the end. For
        // example, a call for 0 to 30 followed by calls for 60 and then 80 mid-run ends in one
        // further animation from 30 to 80.
        animator.removeAllListeners()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
                callback?.onSetupFinished()
                if (queuedTarget != null) {
                    animateProgressBar(callback, currentTarget ?: newValue, queuedTarget!!)
                }
                queuedTarget = null
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }
}
