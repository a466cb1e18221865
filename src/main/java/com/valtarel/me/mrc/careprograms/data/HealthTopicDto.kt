/*
 * Carries only the topic identifier; mapHealthTopics turns it into a HealthTopic.
 */
package com.valtarel.me.mrc.careprograms.data

import com.google.gson.annotations.SerializedName

data class HealthTopicDto(
    @SerializedName("identifier")
    val identifier: String,
)
