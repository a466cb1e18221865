package com.valtarel.me.mrc.contentLibrary.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.mrc.contentLibrary.data.ContentRepository
import com.valtarel.me.mrc.contentLibrary.model.CareContent
import com.valtarel.me.mrc.logger.MRCLoggerFacade
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class ContentListViewModel(
    private val repository: ContentRepository,
    val logger: MRCLoggerFacade,
    val programUserRepository: ProgramUserRepository
) : ViewModel() {

    /**
     * Starts as Loading, so collectors see Loading before the first fetch finishes.
     */
    private val contentState = MutableStateFlow<UiState>(UiState.Loading)
    val contentFlow = contentState as StateFlow<UiState>
    /**
     * Read once at construction; falls back to 0 when there is no program user.
     */
    val userId = programUserRepository.programUser?.id ?: 0L

    private var fetchJob: Job? = null

    fun fetchContent() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {

            // Only set Loading state when there is no currently showing content
            if(contentState.value !is UiState.ShowingContent){
                contentState.value = UiState.Loading
            }

            // With no connection, neither the refresh nor the collection below starts, so
            // InternetError stays until the next fetch.
            if (!hasNetworkConnection()) {
                contentState.value = UiState.InternetError
                return@launch
            }

            // Refresh runs in its own coroutine, apart from the flow collection below.
            launch {
                val result = repository.refreshContent()
                // The refresh result overwrites whatever the collector last set. Success shows its
                // list, Empty shows Empty, and any other result becomes GenericError.
                contentState.value = when (result) {
                    is ContentRepository.Result.Success -> {
                        UiState.ShowingContent(
                            result.value
                        )
                    }
                    is ContentRepository.Result.Empty -> {
                        UiState.Empty
                    }
                    else -> UiState.GenericError
                }
            }

            // Non-empty lists from the repository's content flow are shown.
            repository.getContent().collect { items ->
                if (items.isNotEmpty()) {
                    // Empty emissions are skipped, so they never replace an Empty or error state
                    // set by the refresh. This collect keeps suspending until the next fetch or
                    // until viewModelScope is cancelled.
                    contentState.value = UiState.ShowingContent(items)
                }
            }
        }
    }

    sealed class UiState {
        object Loading : UiState()
        object Empty : UiState()
        object InternetError : UiState()
        object GenericError : UiState()
        data class ShowingContent(val value: List<CareContent>) : UiState()
    }
}
