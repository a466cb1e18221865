/*
 * Minimal category value that pairs a name with a uuid string.
 */
package com.valtarel.me.mrc.benefits.data.dto

data class CategoryDto(
    val name: String,
    val uuid: String
)
