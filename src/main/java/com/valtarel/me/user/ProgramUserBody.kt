/*
 * Gson request body that wraps a ProgramUser under "program_user".
 */
package com.valtarel.me.user

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.ProgramUser

class ProgramUserBody(
    @field:SerializedName("program_user")
    var programUser: ProgramUser
)
