/*
 * Room entity in table db_health_topics; name holds a string resource id, not text, and
 * mapHealthTopics fills healthTopicId with the program priority.
 */
package com.valtarel.me.mrc.careprograms.data

import androidx.annotation.StringRes
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "db_health_topics")
data class HealthTopic(
    @SerializedName("healthTopicId")
    @PrimaryKey(autoGenerate = true)
    val healthTopicId: Int,
    val identifier: String,
    @StringRes val name: Int,
    val priority: Int,
) : Serializable
