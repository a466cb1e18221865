package com.valtarel.me.androidsdk.repository

import com.valtarel.me.androidsdk.api.InstructionsEndpoint
import com.valtarel.me.androidsdk.persistence.InstructionBody
import com.valtarel.me.androidsdk.persistence.InstructionDto
import com.valtarel.me.androidsdk.persistence.Note
import com.valtarel.me.androidsdk.persistence.NoteDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * The care team's instructions (patient notes). The local table is the source the screens watch;
 * downloads from the server replace its content, and marking one read is sent to the server
 * first and stored locally once it is accepted.
 */
class InstructionsRepository(
    private val noteDao: NoteDao,
    private val instructionsEndpoint: InstructionsEndpoint
) {

    /**
     * Emits the stored notes now and again after every change to the table.
     */
    val notes: Flow<List<Note>> = noteDao.getAllAsFlow()

    /**
     * Fetches the server's notes, stores them and removes the stored ones the server no longer
     * lists. A failed request leaves the stored notes as they are.
     */
    suspend fun downloadRemoteInstructionsAndProcessNewNotes() {
        val remoteNotes = try {
            instructionsEndpoint.getNotes()
        } catch (e: Exception) {
            Timber.e(e, "Unable to download instructions")
            return
        }
        val remoteIds = remoteNotes.map { it.id }.toSet()
        // Read through the flow, which queries off the main thread.
        val removedNotes = notes.first().filter { it.id !in remoteIds }
        if (removedNotes.isNotEmpty()) {
            noteDao.deleteNotes(removedNotes)
        }
        noteDao.insert(remoteNotes)
    }

    /**
     * Tells the server the patient read this note; once it answers with success the stored copy
     * is marked read too. A note without an id can't be addressed and is left alone.
     */
    suspend fun markInstructionAsRead(instruction: Note) {
        val id = instruction.id ?: return
        try {
            val response = instructionsEndpoint.markInstructionAsRead(
                id,
                InstructionBody(InstructionDto(id, true))
            )
            if (response.isSuccessful) {
                noteDao.insert(listOf(instruction.copy(readByPatient = true)))
            } else {
                Timber.e("Marking instruction $id as read failed with ${response.code()}")
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to mark instruction $id as read")
        }
    }
}
