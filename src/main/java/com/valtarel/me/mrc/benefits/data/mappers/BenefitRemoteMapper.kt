package com.valtarel.me.mrc.benefits.data.mappers

import com.valtarel.me.mrc.benefits.data.domain.BenefitItem
import com.valtarel.me.mrc.benefits.data.domain.toDomainCategory
import com.valtarel.me.mrc.benefits.data.dto.BenefitDto
import com.valtarel.me.mrc.benefits.data.dto.CategoryDto

class BenefitRemoteMapper : ItemMapper<BenefitDto, BenefitItem> {
    /**
     * This is the direction the collection and single-item map extensions call, turning domain
     * items back into DTOs.
     */
    override fun mapFromItem(model: BenefitItem): BenefitDto {
        with(model) {
            return BenefitDto(
                active = active,
                category = CategoryDto(name = category.name, uuid = category.uuid),
                code = code,
                description = description,
                iconUrl = iconUrl,
                largerImageUrl = largerImageUrl,
                link = link,
                name = name,
                tagUuids = emptyList(), // BenefitItem doesn't have tags field
                thumbnailImageUrl = thumbnailImageUrl,
                uuid = uuid,
                vendorPhone = vendorPhone
            )
        }
    }

    override fun mapToItem(model: BenefitDto): BenefitItem {
        with(model) {
            return BenefitItem(
                active = active,
                category = category.toDomainCategory(),
                code = code,
                description = description,
                iconUrl = iconUrl,
                largerImageUrl = largerImageUrl,
                link = link,
                name = name,
                thumbnailImageUrl = thumbnailImageUrl,
                uuid = uuid,
                vendorPhone = vendorPhone
            )
        }
    }
}
