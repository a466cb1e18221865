/*
 * JSON body wrapping a RegisterProgramUserRequest under the key program_user.
 */
package com.valtarel.me.signup.models

import com.google.gson.annotations.SerializedName

data class RegisterProgramUserBody(
    @SerializedName("program_user")
    val programUser: RegisterProgramUserRequest
)
