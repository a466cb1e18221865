package com.valtarel.me.util.zendesk

/** The kinds of help-desk ticket that [ZendeskRemote] builds. */
enum class RequestType {
    ONBOARDING,
    ACCOUNT_DELETION,
}
