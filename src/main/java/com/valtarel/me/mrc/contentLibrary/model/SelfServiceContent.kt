/*
 * Extends ParseableSearchContent with a locale and a tag list; its id, title and url go to the
 * parent.
 */
package com.valtarel.me.mrc.contentLibrary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key locale is stored in the property local.
 */
class SelfServiceContent(
        id: Long,
        title: String,
        url: String,
        @SerializedName("locale")
        var local: String,

        @SerializedName("tags")
        var tags: List<String>

) : ParseableSearchContent(id, title, url), Serializable
