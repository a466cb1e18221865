/*
 * Lists the states of a care program request, each matched by Gson to its exact uppercase JSON
 * name.
 */
package com.valtarel.me.main.careprogramrequest.data

import com.google.gson.annotations.SerializedName

enum class CareProgramRequestStatus {
    @SerializedName("REQUESTED")
    REQUESTED,

    @SerializedName("APPROVED")
    APPROVED,

    @SerializedName("DECLINED")
    DECLINED
}
