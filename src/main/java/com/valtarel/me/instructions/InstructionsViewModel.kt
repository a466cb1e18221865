/*
 * Turns the repository's note stream into loading, success or error states for observers, and
 * hands read-marking and refresh to the repository in coroutines tied to this ViewModel's scope.
 */
package com.valtarel.me.instructions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.androidsdk.persistence.Note
import com.valtarel.me.androidsdk.repository.InstructionsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class InstructionsViewModel(
    private val repository: InstructionsRepository
) : ViewModel() {

    val actionBarTitle = MutableLiveData<String>()

    /**
     * Starts as Loading; upstream is collected only while someone subscribes and stops 500 ms
     * after the last one leaves. A failure in the stream becomes Error, and that stream then ends.
     */
    val notes: StateFlow<InstructionsResult> = repository.notes
        .map<List<Note>, InstructionsResult> { InstructionsResult.Success(it) }
        .catch { emit(InstructionsResult.Error) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(500),
            initialValue = InstructionsResult.Loading
        )

    fun markInstructionAsRead(instruction: Note) {
        viewModelScope.launch {
            repository.markInstructionAsRead(instruction)
        }
    }

    fun refresh() {
        viewModelScope.launch {
            repository.downloadRemoteInstructionsAndProcessNewNotes()
        }
    }

    fun setTitle(title: String) {
        actionBarTitle.value = title
    }
}
