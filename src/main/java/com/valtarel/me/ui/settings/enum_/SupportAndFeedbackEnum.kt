/*
 * Pairs icon and title resources for the two support rows. Both rows are flagged to show their
 * titles as links.
 */
package com.valtarel.me.ui.settings.enum_

import com.valtarel.me.R

enum class SupportAndFeedbackEnum(val icon: Int, val title: Int, val isTitleALink: Boolean) {
    HELP_CENTER(R.drawable.ic_settings_help_center, R.string.help_center, isTitleALink = true),
    SUBMIT_FEEDBACK(R.drawable.ic_settings_submit_feedback, R.string.submit_feedback, isTitleALink = true)
}
