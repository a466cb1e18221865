/*
 * Holds optional configuration values for a widget; any field may be null.
 */
package com.valtarel.me.me.data.dto

data class MeConfigurationDto (
        val showsTodayCompletion: Boolean?,

        val goal: Int?,

        val miles: Float?,

        val average: Int?,
)
