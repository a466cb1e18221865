/*
 * Tells whom onboarding is for; SOMEONE_ELSE is the only case.
 */
package com.valtarel.me.signup.models

enum class OnboardingFor {
    SOMEONE_ELSE
}
