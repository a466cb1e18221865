/*
 * Visibility shortcuts and a horizontal shake for any View; hide keeps the view's layout space,
 * while remove frees it.
 */
package com.valtarel.me.view.extensions

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

/**
 * View visibility and animation extension methods
 * */
fun View.hide() {
    this.visibility = View.INVISIBLE
}

fun View.remove() {
    this.visibility = View.GONE
}

fun View.shake() {
    // translationX swings between -16 and 16 six times, 0.16 of the run apart, and starts and ends
    // at 0 so the view settles back.
    val shake = ObjectAnimator.ofPropertyValuesHolder(
        this, PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X, Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(.10000f, -16f),
            Keyframe.ofFloat(.26000f, 16f),
            Keyframe.ofFloat(.42000f, -16f),
            Keyframe.ofFloat(.58000f, 16f),
            Keyframe.ofFloat(.74000f, -16f),
            Keyframe.ofFloat(.90000f, 16f),
            Keyframe.ofFloat(1f, 0f)
        )
    )
    // At 750 ms, each 0.16 step lasts 120 ms.
    shake.duration = 750
    shake.start()

}

fun View.show() {
    this.visibility = View.VISIBLE
}
