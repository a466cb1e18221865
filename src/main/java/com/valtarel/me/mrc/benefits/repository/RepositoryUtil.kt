package com.valtarel.me.mrc.benefits.repository

import com.valtarel.me.ui.profile.model.CareProgram

// helper methods for the benefits repositories
class RepositoryUtil {

    // keeps only the care programs that have at least one health topic
    fun filterCareProgramsWithHealthTopics(careProgramsList: List<CareProgram>): List<CareProgram> {
        val result = arrayListOf<CareProgram>()
        careProgramsList.forEach {
            // A null healthTopic drops the program just like an empty one. The input order is
            // kept.
            if (!it.healthTopic.isNullOrEmpty())
                result.add(it)
        }
        return result
    }
}
