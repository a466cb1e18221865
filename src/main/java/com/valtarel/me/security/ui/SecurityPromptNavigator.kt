/*
 * Switches a ViewFlipper between three pages by child index: 0 for the prompt, 1 for the PIN page
 * and 2 for the timeout page. Forward moves first load the enter-from-right and exit-to-left
 * animations. A move back to the prompt loads the platform slide animations only when
 * shouldAnimate is set. The layout's child order must match these indices.
 */
package com.valtarel.me.security.ui

import android.view.animation.Animation
import android.widget.ViewFlipper
import com.valtarel.me.R

class SecurityPromptNavigator(private val viewFlipper: ViewFlipper) {

    fun navigateToPinScreen(onAnimationEnd: (() -> Unit)? = null) {
        viewFlipper.apply {
            setInAnimation(context, R.anim.enter_from_right)
            setOutAnimation(context, R.anim.exit_to_left)
        }
        showCreatePin(viewFlipper, onAnimationEnd)
    }

    /**
     * Without shouldAnimate, whichever animations were loaded last still play.
     */
    fun navigateToPrompt(shouldAnimate: Boolean = false) {
        if (shouldAnimate) {
            viewFlipper.apply {
                setInAnimation(context, android.R.anim.slide_in_left)
                setOutAnimation(context, android.R.anim.slide_out_right)
            }
        }
        showPromptPage(viewFlipper)
    }

    fun navigateToTimeoutSelection() {
        viewFlipper.apply {
            setInAnimation(context, R.anim.enter_from_right)
            setOutAnimation(context, R.anim.exit_to_left)
        }
        showTimeoutPage(viewFlipper)
    }

    // =================== Helper Methods ===================
    private fun showPromptPage(viewFlipper: ViewFlipper) {
        viewFlipper.displayedChild = 0 // prompt page
    }

    // The callback, when given, runs once the PIN page has slid in
    private fun showCreatePin(viewFlipper: ViewFlipper, onAnimationEnd: (() -> Unit)?) {
        if (onAnimationEnd != null) {
            // setInAnimation loads a new Animation on each call, so this listener fires only for
            // the slide just set up and never carries over to later navigations.
            viewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    onAnimationEnd.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        // Setting displayedChild starts the in and out animations that were loaded above.
        viewFlipper.displayedChild = 1 // PIN page
    }

    private fun showTimeoutPage(viewFlipper: ViewFlipper) {
        viewFlipper.displayedChild = 2 // timeout page
    }
}
