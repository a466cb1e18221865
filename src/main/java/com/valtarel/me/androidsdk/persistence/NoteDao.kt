/*
 * Room queries on the note table: list and Flow reads, batch insert, and deletes of given notes or
 * all rows.
 */
package com.valtarel.me.androidsdk.persistence

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    @Query("SELECT * FROM note")
    fun getAll(): List<Note>

    /**
     * A note whose primary key is already stored overwrites that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(notes: List<Note>)

    @Delete
    suspend fun deleteNotes(notes: List<Note>)

    @Query("DELETE FROM note")
    fun deleteAll()

    @Query("SELECT * FROM note")
    fun getAllAsFlow(): Flow<List<Note>>
}
