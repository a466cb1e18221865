/*
 * Describes a periodic JobService: its class, its interval in milliseconds, and whether
 * AuthDataSource holds a token that allows it to run.
 */
package com.valtarel.me.util

import android.app.job.JobService
import com.valtarel.me.user.auth.AuthDataSource
import org.koin.core.component.KoinComponent

sealed class Job<T : JobService> : KoinComponent {
    abstract val jobServiceClass: Class<T>
    abstract val recurrenceMs: Long

    val userIsAuthorized: Boolean
        get() = AuthDataSource.hasToken()
}
