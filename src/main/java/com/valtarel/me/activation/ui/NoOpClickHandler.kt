/*
 * Does nothing when called; the preview passes it for adding reminders.
 */
package com.valtarel.me.activation.ui

internal val NoOpClickHandler: () -> Unit = {}
