/*
 * Lets a fragment in the carousel activity handle back presses.
 */
package com.valtarel.me.signup.ui

interface OnBoardingCaregiverCarouselInterface {
    fun onBackPressed()
}
