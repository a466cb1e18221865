package com.belnovel.mobile.shealth

import com.belnovel.mobile.record.Record

/**
 * One read of a subscribed Samsung Health data type: its records, or the error that ended it.
 */
data class SHealthSubscriptionResult(
    val dataType: String,
    val records: List<Record>,
    val throwable: Throwable? = null
)
