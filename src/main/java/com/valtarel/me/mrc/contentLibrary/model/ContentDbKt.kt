/*
 * Maps a CareContent into a ContentDb row, the reverse of ContentDb.asDomainModel.
 */
@file:JvmName("ContentDbKt")

package com.valtarel.me.mrc.contentLibrary.model

fun CareContent.toDatabaseModel(): ContentDb {
    return ContentDb(
            id = this.id,
            title = this.title,
            url = this.url)
}
