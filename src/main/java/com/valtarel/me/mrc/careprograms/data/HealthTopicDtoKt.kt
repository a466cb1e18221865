/*
 * Builds one HealthTopic per DTO, in input order, from the CareProgramEnum entry found by the
 * DTO's identifier.
 */
@file:JvmName("HealthTopicDtoKt")

package com.valtarel.me.mrc.careprograms.data

import com.valtarel.me.ui.profile.enum_.CareProgramEnum

fun mapHealthTopics(healthTopicDtoList: List<HealthTopicDto>): List<HealthTopic> {
    return healthTopicDtoList.map { dto ->
        val careProgram = CareProgramEnum.findCareProgramByHealthTopic(dto.identifier)
        HealthTopic(careProgram.priority, dto.identifier, careProgram.displayName, careProgram.priority)
    }
}
