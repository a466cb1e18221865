package com.valtarel.me.me.bloodglucose

/**
 * Marks legacy biometrics APIs.
 */
annotation class LegacyBiometricsApi
