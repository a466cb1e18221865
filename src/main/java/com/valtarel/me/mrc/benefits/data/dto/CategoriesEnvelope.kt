/*
 * Wraps a list of categories as one value and adds no other fields.
 */
package com.valtarel.me.mrc.benefits.data.dto

data class CategoriesEnvelope(
    val categories: List<CategoryDto>
)
