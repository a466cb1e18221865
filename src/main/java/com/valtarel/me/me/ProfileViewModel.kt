package com.valtarel.me.me

import androidx.lifecycle.ViewModel
import com.valtarel.me.biometric.dataviz.data.BiometricHistoryRepository
import com.valtarel.me.user.ProgramUserRepository

/**
 * View model of the member's profile, registered in Koin with the program user and the biometric
 * history it reads from.
 */
class ProfileViewModel(
    val programUserRepository: ProgramUserRepository,
    val biometricHistoryRepository: BiometricHistoryRepository
) : ViewModel()
