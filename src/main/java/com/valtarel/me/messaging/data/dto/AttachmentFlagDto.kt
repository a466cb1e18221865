/*
 * Gson-mapped attachment configuration flags.
 */
package com.valtarel.me.messaging.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson reads enabled from the JSON key attachmentsEnabled; the other fields use their own names.
 */
data class AttachmentFlagDto(
    @SerializedName("attachmentsEnabled") val enabled: Boolean,
    val bucketName: String,
    val retentionPeriodInDays: Int,
    val environment: String
)
