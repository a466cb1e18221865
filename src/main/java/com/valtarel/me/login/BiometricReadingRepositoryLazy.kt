/*
 * Gets a BiometricReadingRepository from Koin under the given qualifier. Koin's inject is lazy, so
 * the lookup happens on the first read, not at construction.
 */
package com.valtarel.me.login

import com.valtarel.me.biometric.device.data.BiometricReadingRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.Qualifier

class BiometricReadingRepositoryLazy(qualifier: Qualifier) : KoinComponent {
    private val biometricReadingRepository: BiometricReadingRepository by inject(qualifier)
    /**
     * Reading value for the first time triggers the Koin lookup.
     */
    val value get() = biometricReadingRepository
}
