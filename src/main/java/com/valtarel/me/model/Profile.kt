/*
 * Bundles optional user stats with a required program user, passed between Android components as a
 * Parcelable.
 */
package com.valtarel.me.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Profile(
    var stats: Stats? = null,
    var programUser: ProgramUser
) : Parcelable
