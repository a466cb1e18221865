/*
 * Names where the day-one activation flow started, passed as an intent extra.
 */
package com.valtarel.me.activation.data

enum class Day1ActivationFlowSource {
    SIGN_UP,
    CHECKLIST_TAB,
    ;

    companion object{
        const val INTENT_EXTRA = "extra_source"
    }
}
