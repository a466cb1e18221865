/*
 * Room entity for the sub_article table, keyed by url rather than by a numeric id.
 */
package com.valtarel.me.mrc.contentLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Each url may appear in only one row, because url is the primary key.
 */
@Entity(tableName = "sub_article")
data class SubArticle(
    @PrimaryKey
    val url: String,

    val headerContentId: Long,

    val title: String,

    val searchableText: String,

    val contentType: String)
