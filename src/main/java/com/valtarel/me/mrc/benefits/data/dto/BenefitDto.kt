/*
 * Read-only value holder for one benefit with its nested category; only link and vendorPhone may
 * be null, every other field is required.
 */
package com.valtarel.me.mrc.benefits.data.dto

data class BenefitDto(
    val active: Boolean,
    val category: CategoryDto,
    val code: String,
    val description: String,
    val iconUrl: String,
    val largerImageUrl: String,
    val link: String?,
    val name: String,
    val tagUuids: List<String>,
    val thumbnailImageUrl: String,
    val uuid: String,
    val vendorPhone: String?
)
