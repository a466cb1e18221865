/*
 * Room row and Gson shape for a single enrolled care program ID.
 */
package com.valtarel.me.ui.profile.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * Inserting with an ID of 0 lets Room generate the key.
 */
@Entity(tableName = "db_enrolled_care_programs_ids")
data class EnrolledCareProgramId(
    @PrimaryKey(autoGenerate = true)
    @SerializedName("careProgramId")
    val careProgramId: Long
)
