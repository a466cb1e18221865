/*
 * Key for the push category id in FCM data and in notification intent extras.
 */
@file:JvmName("WellframeFirebaseMessagingServiceKt")

package com.valtarel.me.notifications

const val PUSH_CATEGORY_EXTRA = "push_category"
