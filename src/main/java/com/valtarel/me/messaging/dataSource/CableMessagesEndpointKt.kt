/*
 * Decides whether attachment messaging is enabled for the user's hospital by calling
 * getAttachmentFlagInfo. It returns false when there is no hospital id, the response is not
 * successful, the body is missing, or the call throws.
 */
@file:JvmName("CableMessagesEndpointKt")

package com.valtarel.me.messaging.dataSource

import com.valtarel.me.model.ProgramUser

import timber.log.Timber

suspend fun CableMessagesEndpoint.isApiEnabled(user: ProgramUser): Boolean {
    return user.hospital?.id?.let {
        try {
            Timber.d("calling getAttachmentFlagInfo")
            val retAttachmentFlagInfo = getAttachmentFlagInfo(it)
            if (retAttachmentFlagInfo.isSuccessful) {
                val body = retAttachmentFlagInfo.body()
                // Compares with true, so a null body gives false.
                body?.enabled == true
            } else {
                false
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to get attachment flag info")
            false
        }
    } ?: false
}
