/*
 * Room access to the content and sub_article tables: observe content as a Flow, bulk-insert either
 * table with rows replaced on key conflict, clear either table, and search sub-articles by
 * substring.
 */
package com.valtarel.me.mrc.contentLibrary.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtarel.me.mrc.contentLibrary.model.ContentDb
import com.valtarel.me.mrc.contentLibrary.model.SubArticle
import kotlinx.coroutines.flow.Flow

@Dao
interface ContentDao {
    @Query("SELECT * FROM content")
    fun getContent(): Flow<List<ContentDb>>

    @Query("DELETE FROM content")
    suspend fun clearContent()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllContent(content: List<ContentDb>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSubArticles(subArticles: List<SubArticle>)

    @Query("DELETE FROM sub_article")
    suspend fun clearSubArticles()

    /**
     * The query is wrapped in % on both sides, so an empty query matches every row, and any % or _
     * inside it acts as a wildcard.
     */
    @Query("SELECT * FROM sub_article WHERE searchableText LIKE '%' || :query || '%'")
    fun searchSubArticles(query: String): Flow<List<SubArticle>>

}
