/*
 * Room database storing ContentDb and SubArticle rows for the content library, read and written
 * through contentDao; its version 3 must be raised whenever either entity's columns change.
 */
package com.valtarel.me.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valtarel.me.mrc.contentLibrary.data.ContentDao
import com.valtarel.me.mrc.contentLibrary.model.ContentDb
import com.valtarel.me.mrc.contentLibrary.model.SubArticle

/**
 * Database caching content library entries.
 */
@Database(entities = [ContentDb::class, SubArticle::class],
    version = 3, exportSchema = false)
abstract class CacheDatabase : RoomDatabase() {   // room database extension
    abstract fun contentDao(): ContentDao
}
