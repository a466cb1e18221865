/*
 * Holds four optional settings, each null unless set at construction.
 */
package com.valtarel.me.me.data.domain

data class Configuration(
    val showsTodayCompletion: Boolean? = null,
    val goal: Int? = null,
    val miles: Float? = null,
    val average: Int? = null,
)
