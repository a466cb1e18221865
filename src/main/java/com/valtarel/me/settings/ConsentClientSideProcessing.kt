/*
 * Applies the user's consent choice to client-side features, looked up by a type string. Only a
 * "logging" processor exists here; it switches the app logger and crash reporting together.
 * initialize must run first: it applies the consent to every processor and sets the flag that
 * process checks. Until then, process throws IllegalStateException. A null consent is treated as
 * refusal.
 */
package com.valtarel.me.settings

import com.valtarel.me.logger.LoggerConvenience
import com.valtarel.me.util.CrashReporting

object ConsentClientSideProcessing {

    /**
     * Set only by initialize and never cleared, so once initialize has run, process calls are
     * allowed for the rest of the process.
     */
    private var initialized = false

    fun initialize(consentGiven: Boolean?) {
        ClientSideProcessor.processAll(consentGiven)
        initialized = true
    }

    /**
     * Applies [consentGiven] to the processor registered for [type], if there is one
     */
    fun process(type: String, consentGiven: Boolean?) {
        if(!initialized) throw IllegalStateException("Client side specific consent not initialized")

        ClientSideProcessor.processByType(type, consentGiven)
    }

    private sealed class ClientSideProcessor {
        abstract val type: String

        protected abstract fun process(consentGiven: Boolean?)

        internal companion object {
            // The processor map is built on first access, not when the object loads.
            private val processorsByType = lazy {
                val loggingProcessor = LoggingProcessor()

                mapOf(
                    loggingProcessor.type to LoggingProcessor()
                )
            }

            private fun getProcessors(): Map<String, ClientSideProcessor> = processorsByType.value

            internal fun processAll(consentGiven: Boolean?) {
                getProcessors().values.forEach { it.process(consentGiven) }
            }

            internal fun processByType(type: String, consentGiven: Boolean?) {
                // A type with no registered processor is silently ignored.
                getProcessors()[type]?.process(consentGiven)
            }
        }

        private class LoggingProcessor : ClientSideProcessor() {
            override val type: String = "logging"

            override fun process(consentGiven: Boolean?) {

                // Null and false both turn the features off; only an explicit true turns them on.
                val enabled = consentGiven == true
                LoggerConvenience.setEnabled(enabled)

                // The first call initializes crash reporting with the flag; later calls only
                // switch it on or off.
                if(CrashReporting.isInitialized()) {
                    CrashReporting.setEnabled(enabled)
                } else {
                    CrashReporting.initialize(enabled)
                }
            }

        }

    }


}
