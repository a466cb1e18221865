package com.valtarel.me.logger.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

/*
Represents the body of an API request to post multiple logger events
 */

public class LoggerEventsBody {
    @SerializedName("events")
    @NonNull
    private final Collection<LoggerEvent> loggerEvents;

    /**
     * Stores the caller's collection, not a copy; later changes to it show in the body.
     */
    public LoggerEventsBody(@NonNull final Collection<LoggerEvent> loggerEvents) {
        this.loggerEvents = loggerEvents;
    }
}
