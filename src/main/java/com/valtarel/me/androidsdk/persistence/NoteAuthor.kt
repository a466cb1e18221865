/*
 * Holds an author's id, name parts and type as nullable fields, parcelable to pass between Android
 * components.
 */
package com.valtarel.me.androidsdk.persistence

import android.os.Parcelable
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteAuthor (
    @PrimaryKey var id: Long? = null,
    var name: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var type: String? = null): Parcelable
