package com.valtarel.me.signup

import android.os.Bundle

/** Moves the sign-up flow to a destination of the sign-up navigation graph. */
interface SignUpNavigation {
    fun navToNextFragment(navId: Int, isMovingBack: Boolean = false, args: Bundle? = null)
}
