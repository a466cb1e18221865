/*
 * Wraps an article so that Gson serializes it under the "favorite" key.
 */
package com.valtarel.me.mrc.contentLibrary.data

import com.google.gson.annotations.SerializedName
import com.valtarel.me.mrc.contentLibrary.model.Article

class ArticleBody(@SerializedName("favorite") private val article: Article)
