/*
 * Gson request body pairing an Auth value under "auth" with a whole ProgramUser under
 * "program_user".
 */
package com.valtarel.me.user

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Auth
import com.valtarel.me.model.ProgramUser

data class CentralAuthProgramUserBody(
    @SerializedName("auth")
    var auth: Auth,

    @SerializedName("program_user")
    var programUser: ProgramUser
)
