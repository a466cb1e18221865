/*
 * Pairs a nullable title with a nullable required flag, and implements both Serializable and
 * Parcelable.
 */
package com.valtarel.me.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProcedureDate (
    var required: Boolean? = null,

    var title: String? = null
) : Serializable, Parcelable{}
