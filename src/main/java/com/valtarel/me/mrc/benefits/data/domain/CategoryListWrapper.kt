/*
 * Serializable holder for a category list that may itself be null.
 */
package com.valtarel.me.mrc.benefits.data.domain

import java.io.Serializable

data class CategoryListWrapper(
    val categories: List<Category>?,
) : Serializable
