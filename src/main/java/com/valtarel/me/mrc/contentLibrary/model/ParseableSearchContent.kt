/*
 * Open Gson base model with id, title and url, extended by SelfServiceContent.
 */
package com.valtarel.me.mrc.contentLibrary.model

import com.google.gson.annotations.SerializedName

/**
 * url is read from the content_url key, or from url when that key is absent.
 */
open class ParseableSearchContent(
        @SerializedName("id")
        open var id: Long,

        @SerializedName("title")
        var title: String,

        @SerializedName(value = "content_url", alternate = ["url"])
        var url: String) {

        /**
         * Copies only title and url, so the returned Article's id, excerpt and isFavorite stay
         * null.
         */
        fun toArticle(): Article {
                val article = Article()
                article.title = title
                article.url = url
                return article
        }
}
