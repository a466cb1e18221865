/*
 * Gson-mapped article record, plus an isFavorite flag that has no SerializedName annotation.
 */
package com.valtarel.me.mrc.contentLibrary.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null, so Article() can be built with no arguments and then filled in.
 */
data class Article(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("excerpt")
        var excerpt: String? = null,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("id")
        var id: Long? = null,
        var isFavorite: Boolean? = null
) : Serializable
