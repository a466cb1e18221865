/*
 * Room entity for the content table, keyed by id, that converts back to CareContent.
 */
package com.valtarel.me.mrc.contentLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "content")
data class ContentDb(
        @PrimaryKey
        val id: Long,

        val title: String,

        val url: String) {

        /**
         * Passes id, title and url by position, so their order must match CareContent's
         * constructor.
         */
        fun asDomainModel(): CareContent {
                return CareContent(id, title, url)
        }
}
