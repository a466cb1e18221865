package com.valtarel.me.signup

/** The part of the sign-up flow the user is in; it picks the confirmation, loading and progress shown. */
enum class SignUpSection {
    ACCESSCODE,
    ELIGIBILITY,
    ACCOUNTCREATION,
    SSO_TRANSITION,
}
