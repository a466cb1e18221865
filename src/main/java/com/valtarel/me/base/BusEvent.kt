/*
 * Declares the events posted on the default EventBus as a closed set of subclasses, plus helpers
 * that post some of them. Subscribers tell events apart by type. Object events are singletons, so
 * each post delivers the same instance.
 */
package com.valtarel.me.base

import com.valtarel.me.model.Type
import com.valtarel.me.util.ErrorResponse
import org.greenrobot.eventbus.EventBus

/**
 * Defines all events broadcasted using EventBus
 */
sealed class BusEvent {

    /**
     * Default authentication denied event
     */
    class AuthDeniedEvent(
        val errorMessages: List<String>? = null,
        val errorResponse: ErrorResponse? = null,
    ) : BusEvent()

    /**
     * Remote Config Updated event
     */
    object RemoteConfigUpdatedEvent : BusEvent()

    class ReminderCreatedEvent(val eventType: Type) : BusEvent()

    /**
     * Forbidden error event
     */
    object ForbiddenEvent : BusEvent()

    object DismissReorderWidgetsDialog : BusEvent()

    companion object {

        fun postForbidden() {
            EventBus.getDefault().post(ForbiddenEvent)
        }

        /**
         * Posts an AuthDeniedEvent with an empty message list and a new ErrorResponse instead of
         * the null defaults, so subscribers receive non-null fields.
         */
        fun postLogout() {
            EventBus.getDefault()
                .post(
                    AuthDeniedEvent(
                        errorMessages = emptyList(),
                        errorResponse = ErrorResponse()
                    )
                )
        }

        fun postDismissReorderWidgetsDialog() {
            EventBus.getDefault().post(
                DismissReorderWidgetsDialog
            )
        }
    }
}
