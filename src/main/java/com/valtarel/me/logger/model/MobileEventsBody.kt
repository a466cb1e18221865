/*
 * Pairs one metadata object with a batch of events under events_metadata and events keys.
 */
package com.valtarel.me.logger.model

import com.google.gson.annotations.SerializedName

class MobileEventsBody(
    @SerializedName("events_metadata")
    private val Metadata: MobileEventsMetadata,

    @SerializedName("events")
    private val MobileEvents: Collection<MobileEvent>
)
