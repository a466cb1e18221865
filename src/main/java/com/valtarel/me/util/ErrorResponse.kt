/*
 * Holds an error description as nullable string fields that all default to null; Parcelize
 * generates the Parcelable code so it can be passed in an Intent or Bundle.
 */
package com.valtarel.me.util

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class ErrorResponse(
    val type: String? = null,
    val title: String? = null,
    val header: String? = null,
    val body: String? = null,
    val link_title: String? = null,
    val link_type: String? = null,
    val link: String? = null,
    val action_title: String? = null,
    val action_type: String? = null,
) : Parcelable {}
