/*
 * Pairs a relationship with an index and translation; @Parcelize generates its Parcelable code.
 */
package com.valtarel.me.model

import android.os.Parcelable

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CaregiverRelationship(
    val relationship: String?,
    val index: Int,
    val translation: String?
) : Serializable, Parcelable
