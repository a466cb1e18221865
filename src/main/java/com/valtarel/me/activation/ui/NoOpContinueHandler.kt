/*
 * Does nothing when called; the preview passes it for the continue button.
 */
package com.valtarel.me.activation.ui

internal val NoOpContinueHandler: () -> Unit = {}
