/*
 * Says whether the procedure date must be given and its title.
 */
package com.valtarel.me.me.data.dto

data class MeProcedureDateDto (
        val required: Boolean,

        val title: String,
)
