/*
 * Gson request body pairing an Auth value under "auth" with invited user details under
 * "program_user".
 */
package com.valtarel.me.user

import com.google.gson.annotations.SerializedName
import com.valtarel.me.model.Auth

data class CentralAuthProgramInvitedUserBody(
    @SerializedName("auth")
    var auth: Auth,

    @SerializedName("program_user")
    var programUser: CentralAuthProgramInvitedBodyRequest
)
