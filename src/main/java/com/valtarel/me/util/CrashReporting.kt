/*
 * Sends crash reports and log lines through one backend that is created on the first initialize
 * call; createReporter always builds the Firebase Crashlytics one. Every public call other than
 * isInitialized and initialize goes through requireReporter, so calling one before initialize
 * throws IllegalStateException.
 */
package com.valtarel.me.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashReporting {
    private interface ReportingBackend {
        fun logException(throwable: Throwable)
        fun log(priority: Int, tag: String?, msg: String)

        fun setEnabled(enabled: Boolean)
        fun isEnabled(): Boolean
    }

    private class NoOpReporter : ReportingBackend {
        override fun setEnabled(enabled: Boolean) {}
        override fun isEnabled(): Boolean {
            return false
        }

        override fun logException(throwable: Throwable) {}
        override fun log(priority: Int, tag: String?, msg: String) {}
    }

    private class FirebaseReporter : ReportingBackend {
        val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        override fun setEnabled(enabled: Boolean) {
        }

        override fun isEnabled(): Boolean {
            return false
        }

        override fun logException(throwable: Throwable) {
            crashlytics.recordException(throwable)
        }

        /**
         * Only the message reaches Crashlytics; the priority and tag are dropped.
         */
        override fun log(priority: Int, tag: String?, msg: String) {
            crashlytics.log(msg)
        }
    }

    private var reporter: ReportingBackend? = null

    private fun createReporter(): ReportingBackend {
        return FirebaseReporter()
    }

    private fun requireReporter() =
        reporter ?: throw IllegalStateException("Crash reporter not initialized")

    fun isInitialized() = reporter != null

    /**
     * A later call leaves the existing backend as it is, including its enabled setting, so the
     * value passed then is ignored.
     */
    fun initialize(enabled: Boolean = false) {
        if (reporter == null) {
            reporter = createReporter().also { it.setEnabled(enabled) }
        }
    }

    fun setEnabled(value: Boolean) = requireReporter().setEnabled(value)
    fun isEnabled() = requireReporter().isEnabled()

    fun logException(throwable: Throwable) =
        requireReporter().logException(throwable)

    fun log(priority: Int, tag: String?, msg: String) =
        requireReporter().log(priority, tag, msg)
}
