/*
 * Pairs a widget's configuration entries with its data entries, either possibly null.
 */
package com.valtarel.me.me.data.domain

data class WidgetValues (
    val configuration: List<Configuration>?,
    val data: List<ValuesDataObject>?
)
