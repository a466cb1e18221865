package com.valtarel.me.signup.ui

/**
 * This event label is file-private and visible only within this file.
 */
private const val profileCreationEntry = "profile creation entry"
