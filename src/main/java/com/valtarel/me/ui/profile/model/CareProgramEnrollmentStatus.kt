package com.valtarel.me.ui.profile.model

import androidx.annotation.StringRes
import com.valtarel.me.R

/**
 * pillText is the status pill shown on program cards and details; an unenrolled program has none.
 */
enum class CareProgramEnrollmentStatus(@StringRes val pillText: Int?) {
    ENROLLED(R.string.enrolled),
    REQUESTED(R.string.request_submitted),
    UNENROLLED(null)
}
