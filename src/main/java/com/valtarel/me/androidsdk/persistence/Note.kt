/*
 * Room entity for the note table that is also Parcelable and Gson-mapped; readByPatient uses the
 * snake_case name for both its JSON key and its column.
 */
package com.valtarel.me.androidsdk.persistence

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a no-argument instance exists; the author prefix has no
 * separator, so an author field x becomes column authorx.
 */
@Parcelize
@Entity(tableName = "note")
data class Note(
        @PrimaryKey
        var id: Long? = null,
        var title: String? = null,
        var content: String? = null,
        var created_at: String? = null,
        var updated_at: String? = null,
        @field:SerializedName("read_by_patient")
        @field:ColumnInfo(name = "read_by_patient")
        var readByPatient: Boolean = false,
        @field:Embedded(prefix = "author")
        var author: NoteAuthor? = null
) : Parcelable
