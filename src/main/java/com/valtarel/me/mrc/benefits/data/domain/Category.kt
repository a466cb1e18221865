/*
 * Domain category with name and uuid, built from CategoryDto by copying both fields.
 */
package com.valtarel.me.mrc.benefits.data.domain

import com.valtarel.me.mrc.benefits.data.dto.CategoryDto
import java.io.Serializable

data class Category(
    val name: String,
    val uuid: String
) : BenefitListItem(), Serializable

fun CategoryDto.toDomainCategory() : Category = Category(
    name = name,
    uuid = uuid,
)
