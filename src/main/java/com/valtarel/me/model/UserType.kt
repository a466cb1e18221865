package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

/**
 * User type representation.
 * @property PATIENT The user is patient.
 * @property ADMIN The user is admin.
 */
enum class UserType {
    /**
     * Gson maps these lowercase strings, not the constant names, when it parses JSON.
     */
    @SerializedName("patient")
    PATIENT,
    @SerializedName("admin")
    ADMIN
}
