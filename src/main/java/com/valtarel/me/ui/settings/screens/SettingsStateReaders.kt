package com.valtarel.me.ui.settings.screens

import androidx.compose.runtime.State

/**
 * Reading State.value during composition subscribes the caller, so a change recomposes the row.
 */
internal fun readStepTrackerEnabledState(state: State<Boolean>): Boolean = state.value

internal fun readAutoTrackStepsState(state: State<Boolean>): Boolean = state.value

internal fun readSoundEnabledState(state: State<Boolean>): Boolean = state.value
