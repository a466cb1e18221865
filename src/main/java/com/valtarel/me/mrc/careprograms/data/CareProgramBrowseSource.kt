package com.valtarel.me.mrc.careprograms.data

/**
 * Indicates where the user launched the care programs catalog browser from.
 */
enum class CareProgramBrowseSource {
    PROFILE_TAB,

    RESOURCE_TAB,

    CHECKLIST_TAB,

    DAY_1_ACTIVATION,

    HEALTH_TRACKER;

    companion object {
        /**
         * Intent extra key under which the launch source is passed.
         */
        const val INTENT_EXTRA = "extra_source"
    }
}
