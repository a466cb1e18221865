/*
 * Same as the procedure date settings, with an added visibility flag.
 */
package com.valtarel.me.me.data.dto

data class MeProcedureDischargeDateDto(
        val required: Boolean,
        val visible: Boolean,
        val title:String,
)
