/*
 * Describes one section with a required name and priority; its values come from the JSON key
 * values.
 */
package com.valtarel.me.me.data.dto

import com.google.gson.annotations.SerializedName

data class MeEachSectionDto(
        val priority: Int,

        val name: String,

        val subtitle: String?,

        val sectionType: String?,

        val dataType: String?,

        @SerializedName("values")
        val values: MeValuesDto,

)
