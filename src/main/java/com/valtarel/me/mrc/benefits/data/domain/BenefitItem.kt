/*
 * Holds one benefit's fields; subclassing BenefitListItem lets benefits share a list with Category
 * entries, and Serializable needs Category serializable too.
 */
package com.valtarel.me.mrc.benefits.data.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BenefitItem(
    val active: Boolean,
    val category: Category,
    val code: String,
    val description: String,
    val iconUrl: String,
    val largerImageUrl: String,
    val link: String?,
    val name: String,
    val thumbnailImageUrl: String,
    val uuid: String,
    val vendorPhone: String?,
) : BenefitListItem(), Serializable
