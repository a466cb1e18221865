/*
 * Declares a top-level string constant, exposed to Java under the MessagesFragmentKt class name.
 */
@file:JvmName("MessagesFragmentKt")

package com.valtarel.me.messaging.ui

const val DATA_DELETED_MESSAGE = "data deleted message"
