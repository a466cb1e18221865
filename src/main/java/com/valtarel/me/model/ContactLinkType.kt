/*
 * Lists three contact link kinds, which Gson reads and writes as lowercase strings.
 */
package com.valtarel.me.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

enum class ContactLinkType : Serializable {
    @SerializedName("email")
    EMAIL,

    @SerializedName("phone")
    PHONE,

    @SerializedName("link")
    LINK
}
