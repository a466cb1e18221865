package com.valtarel.me.policies.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the JSON keys "url" and "license" onto projectUrl and licenseName.
 */
data class OpenSourceLibrary(

    @SerializedName("project")
    /**
     * The name of the project that is open-source
     */
    val project: String,


    @SerializedName("url")
    /**
     * The URL pointing to the project's homepage
     */
    val projectUrl: String,


    @SerializedName("license")
    /**
     * The software license under which the project is released
     */
    val licenseName: String
)
