/*
 * Nullable settings for a discharge date field, which can travel as a Parcelable or as a
 * Serializable.
 */
package com.valtarel.me.model

import kotlinx.parcelize.Parcelize
import android.os.Parcelable
import java.io.Serializable

@Parcelize
data class DischargeDate(
    var required: Boolean? = null,
    var title: String? = null,
    var visible: Boolean? = null
): Serializable, Parcelable
