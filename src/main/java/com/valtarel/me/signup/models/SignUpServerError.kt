/*
 * Lists the sign-up error screens, each constant bundling the string resource ids for header,
 * body, optional link and buttons, together with screen, variant and element names taken from the
 * constants in SignUpServerErrorKt. onErrorNextFragmentId names the navigation destination used
 * after the error, and onErrorFragmentsToRemove gives how many fragments to drop, defaulting to 0.
 * The enum only holds data and does no navigation itself. Because onErrorNextFragmentId is a var
 * on a singleton constant, any change to it is seen by every later use of that constant.
 */
package com.valtarel.me.signup.models

import android.content.res.Resources

import com.valtarel.me.R

enum class SignUpServerError(
    val headerTextResId: Int,
    val bodyTextResId: Int,
    val urlTextResId: Int? = null,
    val urlLinkResId: Int? = null,
    val primaryButtonTextResId: Int,
    val screenKey: String,
    val screenVariant: String? = null,
    val secondaryButtonTextResId: Int? = null,
    val primaryButtonElementName: String? = null,
    val secondaryButtonElementName: String? = null,
    var onErrorNextFragmentId: Int,
    val onErrorFragmentsToRemove: Int = 0,
    val resources: Resources? = null
) {
    /**
     * Positional arguments fill the fields in declaration order: header, body, link text, link
     * url, primary button, then screen key.
     */
    ACCESS_CODE_FAIL(
        R.string.access_code_error_header,
        R.string.access_code_error_body,
        R.string.access_code_error_support_link_display,
        R.string.access_code_error_support_link_url,
        R.string.label_try_again,
        ACCESS_ERROR_SCREEN,
        screenVariant = "",
        primaryButtonElementName = ELEMENT_NAME_TRY_AGAIN,
        onErrorNextFragmentId = R.id.accessCodeFragment
    ),
    /**
     * The seventh positional argument is screenVariant, so the key and variant both hold
     * ELIGIBILITY_ERROR_SCREEN. It returns to the eligibility step and drops 2 fragments.
     */
    ELIGIBILITY_FAIL(
        R.string.eligibility_error_header,
        R.string.eligibility_error_body,
        R.string.eligibility_error_support_link_display,
        R.string.eligibility_error_support_link_url,
        R.string.label_try_again,
        ELIGIBILITY_ERROR_SCREEN,
        ELIGIBILITY_ERROR_SCREEN,
        primaryButtonElementName = ELEMENT_NAME_TRY_AGAIN,
        onErrorNextFragmentId = R.id.eligibilityFragment,
        onErrorFragmentsToRemove = 2
    ),
    /**
     * Has no link and no element names, and goes to the confirmation step after dropping 2
     * fragments.
     */
    SSO_ELIGIBIITY_GENERIC_FAIL(
        R.string.sso_eligibility_failure_title,
        R.string.sso_eligibility_failure_body,
        primaryButtonTextResId = R.string.general_ok,
        screenKey = ACCOUNT_ERROR_SCREEN,
        onErrorNextFragmentId = R.id.confirmationFragment,
        onErrorFragmentsToRemove = 2
    ),
    /**
     * Sends the user back to choosing an account type and drops 2 fragments.
     */
    ACCOUNT_TYPE_MISMATCH(
        R.string.account_type_error_header,
        R.string.account_type_error_body,
        primaryButtonTextResId = R.string.general_ok,
        screenKey = ACCOUNT_ERROR_SCREEN,
        onErrorNextFragmentId = R.id.accountTypeFragment,
        onErrorFragmentsToRemove = 2
    ),
    /**
     * Drops 3 fragments, the most of any constant, to go back to the member profile step. The body
     * reuses the generic failure string.
     */
    REGISTRATION_FAIL(
        R.string.registration_error_header,
        R.string.generic_failure_error,
        primaryButtonTextResId = R.string.label_try_again,
        screenKey = ACCOUNT_ERROR_SCREEN,
        screenVariant = SCREEN_VARIANT_ACCOUNT_CREATION_FAILURE,
        onErrorNextFragmentId = R.id.memberProfileFragment,
        onErrorFragmentsToRemove = 3
    ),
    /**
     * This is the only constant with a secondary button, which is labelled login. It drops just 1
     * fragment to return to account creation.
     */
    EMAIL_IN_USE(
        R.string.email_in_use_error_header,
        R.string.email_in_use_error_body,
        primaryButtonTextResId = R.string.label_try_again,
        screenKey = ACCOUNT_ERROR_SCREEN,
        screenVariant = SCREEN_VARIANT_EMAIL_IN_USE,
        secondaryButtonTextResId = R.string.login,
        primaryButtonElementName = ELEMENT_NAME_TRY_AGAIN,
        secondaryButtonElementName = ELEMENT_NAME_LOG_IN,
        onErrorNextFragmentId = R.id.accountCreationFragment,
        onErrorFragmentsToRemove = 1
    ),
    /**
     * Uses the same text and variant as SSO_USER_UNDERAGE. It differs only in going to the
     * eligibility step and removing nothing.
     */
    USER_UNDERAGE(
        R.string.eligibility_dob_error_header,
        R.string.eligibility_dob_error_body,
        primaryButtonTextResId = R.string.general_ok,
        screenKey = ELIGIBILITY_ERROR_SCREEN,
        screenVariant = SCREEN_VARIANT_ELIGIBILITY_ERROR_UNDERAGE,
        primaryButtonElementName = ELEMENT_NAME_OK,
        onErrorNextFragmentId = R.id.eligibilityFragment
    ),
    /**
     * Goes to the confirmation step and drops 2 fragments, unlike USER_UNDERAGE.
     */
    SSO_USER_UNDERAGE(
        R.string.eligibility_dob_error_header,
        R.string.eligibility_dob_error_body,
        primaryButtonTextResId = R.string.general_ok,
        screenKey = ELIGIBILITY_ERROR_SCREEN,
        screenVariant = SCREEN_VARIANT_ELIGIBILITY_ERROR_UNDERAGE,
        primaryButtonElementName = ELEMENT_NAME_OK,
        onErrorNextFragmentId = R.id.confirmationFragment,
        onErrorFragmentsToRemove = 2
    ),
    /**
     * Returns to the access code step like ACCESS_CODE_FAIL, but uses the account error screen
     * key.
     */
    SSO_NOT_ACTIVATED_WELL_FRAME_USER(
        R.string.something_has_gone_wrong,
        R.string.enrollment_error_text_without_error_code,
        urlTextResId = R.string.get_help,
        primaryButtonTextResId = R.string.label_try_again,
        screenKey = ACCOUNT_ERROR_SCREEN,
        screenVariant = "",
        primaryButtonElementName = ELEMENT_NAME_TRY_AGAIN,
        onErrorNextFragmentId = R.id.accessCodeFragment
    ),
    /**
     * The semicolon closes the constant list, so any members added to the enum must follow it.
     */
    ;
}
