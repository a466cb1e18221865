package com.valtarel.me.me.healthtracker.navigation

/**
 * Names must match the strings HealthTrackerOverlay compares currentScreen against.
 */
enum class HealthTrackerScreen {
    PickBiometricType, // Pick the biometric type to track
    PickHealthTracker, // Pick the tracker type
    Success
}
