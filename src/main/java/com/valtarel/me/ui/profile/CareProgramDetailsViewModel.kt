/*
 * Backs a care program details screen. It decides whether the member may enroll by mapping a
 * health topic repository's care program list into isEnrollAllowed. That flag then drives both the
 * primary button's visibility and what a tap on it does. Button and dialog callbacks move
 * dialogState through a small request-to-enroll state machine, and navigation goes out as one-shot
 * events. The repository is looked up through Koin each time it is needed, choosing the mock or
 * remote qualifier from feature flags.
 */
package com.valtarel.me.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.mrc.careprograms.data.CareProgramBrowseSource
import com.valtarel.me.mrc.logger.CareProgramBrowseLoggerFacade
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramEnrollmentStatus
import com.valtarel.me.ui.profile.model.isEnrollAllowed
import com.valtarel.me.user.ProgramUserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class CareProgramDetailsViewModel(
    val careProgram: CareProgram,
    val source: CareProgramBrowseSource?,
    private val logger: ProfileLoggerFacade,
    private val featureFlagRepository: FeatureFlagRepository,
    private val browseEnrollLogger: CareProgramBrowseLoggerFacade,
    private val programUserRepository: ProgramUserRepository,
) : ViewModel() {

    /**
     * Read once at construction. A missing program user counts as false, and later changes to the
     * user are not picked up.
     */
    private val maintenanceMember = programUserRepository.programUser?.isMaintenanceMember ?: false

    private fun selectHealthTopicRepository(): HealthTopicRepository {
        // Either mock flag picks the "mock" qualifier, otherwise "remote". The flags are re-read
        // on every call, so each lookup can return a different binding.
        val selector = if (
            featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") ||
            featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")
        ) "mock" else "remote"
        return KoinJavaComponent.get(HealthTopicRepository::class.java, named(selector))
    }

    /**
     * Evaluated once at construction and passed unchanged to every isEnrollAllowed check.
     */
    private val requestFlagsEnabled: Boolean =
        featureFlagRepository.isFeatureFlagEnabled("Approved Care Program Requests") ||
            featureFlagRepository.isFeatureFlagEnabled("Declined Care Program Requests")

    /**
     * False only for DAY_1_ACTIVATION. A null source is also unequal to it, so it yields true.
     */
    val isInfoSheetBrowseVisible =
        source != CareProgramBrowseSource.DAY_1_ACTIVATION

    sealed class Event {
        object Back : Event()
        object GoToChat : Event()
    }

    /**
     * Enroll / request-to-enroll visibility, derived from
     * [HealthTopicRepository.allCareProgramsStateFlow] only.
     */
    val isEnrollAllowed: StateFlow<Boolean> =
        selectHealthTopicRepository()
            .allCareProgramsStateFlow
            .map(::evaluateEnrollAllowed)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(stopTimeoutMillis = 500), false)

    /**
     * Outside Day 1 activation this is always false. With source DAY_1_ACTIVATION and
     * enrollAllowed false it becomes true.
     */
    val isPrimaryButtonHidden: Flow<Boolean> = isEnrollAllowed.map { enrollAllowed ->
        // Day 1 activation: hide the primary button when enrolling isn't allowed
        source == CareProgramBrowseSource.DAY_1_ACTIVATION && !enrollAllowed
    }

    /**
     * Defaults mean no replay and no extra buffer. An event emitted while nothing collects is
     * dropped, and emit suspends until collectors take it.
     */
    private val mutableEvents = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = mutableEvents

    /**
     * Starts Hidden. Only the handlers below and sendEnrollRequest change it.
     */
    private val mutableDialogState = MutableStateFlow<DialogState>(DialogState.Hidden)
    val dialogState: StateFlow<DialogState> = mutableDialogState

    /**
     * Seeded with the status the screen opened with. evaluateEnrollAllowed overwrites it whenever
     * a refreshed list contains this program.
     */
    var careProgramStatusPill: MutableStateFlow<CareProgramEnrollmentStatus?> = MutableStateFlow(careProgram.status)

    fun backButtonPressed() {
        // emit is a suspend call, so it runs in a coroutine tied to this view model.
        viewModelScope.launch {
            mutableEvents.emit(Event.Back)
        }
    }

    /**
     * Typical path: RequestConfirmation, then Loading, then RequestSent or RequestError.
     * RequestSent then leads to RequestSuccess. GoToChat is the alternative when enrolling isn't
     * allowed.
     */
    sealed class DialogState {
        object Hidden : DialogState()
        object Loading : DialogState()
        object RequestConfirmation : DialogState()
        object RequestSent : DialogState()
        object RequestError : DialogState()
        object RequestSuccess : DialogState()
        object GoToChat : DialogState()
    }

    /**
     * Only a RepositorySuccess can allow enrolling; loading and error responses yield false. The
     * check uses the refreshed status when the list holds this program, else the status this view
     * model was created with.
     */
    private fun evaluateEnrollAllowed(responses: RepositoryResponse<List<CareProgram>>): Boolean {
        return if (responses is RepositoryResponse.RepositorySuccess) {
            val list = responses.value

            // Programs are matched by careProgramId. If none matches, program stays null.
            val program = list.find { it.careProgramId == careProgram.careProgramId }

            // This function is not a suspend function, so the pill update is launched separately
            // rather than emitted inline.
            viewModelScope.launch {
                if (careProgramStatusPill != null && program != null) {
                    careProgramStatusPill.emit(program.status)
                }
            }

            // Example: opened as one status, the refreshed list reports another for the same id;
            // the refreshed status is used for the check.
            val currentStatus = if (program != null) program.status else careProgram.status
            isEnrollAllowed(list, maintenanceMember, requestFlagsEnabled, currentStatus)
        } else {
            false
        }
    }

    private suspend fun sendEnrollRequest() {
        try {

            // Loading is shown before anything else, so the UI reflects the attempt even when it
            // fails right away.
            mutableDialogState.emit(DialogState.Loading)

            val memberUuid = programUserRepository.programUser?.uuid
            // Without a member uuid no request is made and the dialog goes straight to
            // RequestError.
            if (memberUuid == null) {
                Timber.e("member Uuid is null under CareProgramDetailsViewModel")

                mutableDialogState.emit(DialogState.RequestError)

                return
            }

            Timber.d("calling post request to enroll endpoint")

            // The post and the refresh each do their own repository lookup, so both use the flags
            // current at that moment.
            val healthTopicRepository = selectHealthTopicRepository()
            healthTopicRepository.postRequestToEnroll(memberUuid, careProgram.careProgramId)
            // After posting, the member's requests are fetched and saved. A failure here also ends
            // in RequestError, even if the post itself succeeded.
            selectHealthTopicRepository().fetchCareProgramRequestsAndSaveToDB(memberUuid)

            mutableDialogState.emit(DialogState.RequestSent)
        } catch (exception: Exception) {
            mutableDialogState.emit(DialogState.RequestError)
            Timber.e(exception, "Error posting request to enroll: ${exception.message}")
        }
    }

    fun handleDialogConfirm() {
        viewModelScope.launch {
            // The action depends on the dialog state at the moment the coroutine runs, not when
            // the tap happened.
            when (dialogState.value) {
                DialogState.RequestConfirmation -> {
                    browseEnrollLogger.logRequestToEnrollConfirmationTapped(
                        careProgram.programName,
                        careProgram.careProgramId.toString(),
                    )
                    sendEnrollRequest()
                }
                DialogState.RequestError -> {
                    // Hidden is emitted first, and sendEnrollRequest then emits Loading, so a
                    // retry passes through a brief hidden state.
                    mutableDialogState.emit(DialogState.Hidden)
                    browseEnrollLogger.logEnrollFailedTryAgainTapped(
                        careProgram.programName,
                        careProgram.careProgramId.toString(),
                    )
                    sendEnrollRequest()
                }
                DialogState.GoToChat -> {
                    browseEnrollLogger.logChatWithCareTeamConfirmTapped(
                        careProgram.programName,
                        careProgram.careProgramId.toString(),
                    )
                    // The chat event is emitted before the dialog is hidden. Because emit can
                    // suspend, hiding waits until the event is delivered.
                    mutableEvents.emit(Event.GoToChat)
                    mutableDialogState.emit(DialogState.Hidden)
                }
                DialogState.RequestSent -> {
                    browseEnrollLogger.logRequestSentOkTapped(
                        careProgram.programName,
                        careProgram.careProgramId.toString(),
                    )
                    // Acknowledging the sent notice moves to RequestSuccess instead of closing.
                    mutableDialogState.emit(DialogState.RequestSuccess)
                }

                else -> {
                    // Covers Hidden, Loading and RequestSuccess; each of these simply closes the
                    // dialog.
                    mutableDialogState.emit(DialogState.Hidden)
                }
            }
        }

    }

    fun handleDialogDismiss() {
        // Logging reads the state synchronously, so it records which dialog was dismissed before
        // any state change.
        val dialogState = dialogState.value
        if (dialogState is DialogState.RequestConfirmation) {
            browseEnrollLogger.logRequestToEnrollCancelTapped(
                careProgram.programName,
                careProgram.careProgramId.toString(),
            )
        } else if (dialogState is DialogState.RequestError) {
            browseEnrollLogger.logEnrollFailedCancelTapped(
                careProgram.programName,
                careProgram.careProgramId.toString(),
            )
        } else if (dialogState is DialogState.GoToChat) {
            browseEnrollLogger.logChatWithCareTeamCancelTapped(
                careProgram.programName,
                careProgram.careProgramId.toString(),
            )
        }

        viewModelScope.launch {
            // The state is read again inside the coroutine. Dismissing RequestSent still ends in
            // RequestSuccess, like confirming it does.
            if (this@CareProgramDetailsViewModel.dialogState.value == DialogState.RequestSent) {
                mutableDialogState.emit(DialogState.RequestSuccess)
            } else {
                mutableDialogState.emit(DialogState.Hidden)
            }
        }
    }

    fun handleOnPause() {
        // Records the program, its id and the browse source when the screen pauses. Paired with
        // handleOnResume.
        logger.logCareProgramDetailsOnPause(
            careProgram.programName,
            source,
            careProgram.careProgramId.toString()
        )
    }

    fun handleOnResume() {
        logger.logCareProgramDetailsOnResume(
            careProgram.programName,
            source,
            careProgram.careProgramId.toString()
        )
    }

    fun handlePrimaryButtonClicked() {
        viewModelScope.launch {
            // Reads the latest cached value. The value stays false until the first successful
            // evaluation, so a tap before then takes the chat path.
            val enrollAllowed = isEnrollAllowed.value
            if (enrollAllowed) {
                browseEnrollLogger.logRequestToEnrollTapped(
                    careProgram.programName,
                    careProgram.careProgramId.toString(),
                )
                mutableDialogState.emit(DialogState.RequestConfirmation)
            } else {
                logger.logChatWithCareTeamTapped(
                    careProgram.programName,
                    careProgram.careProgramId.toString(),
                    source
                )
                // Opens the chat confirmation dialog. Confirming it emits Event.GoToChat.
                mutableDialogState.emit(DialogState.GoToChat)
            }
        }

    }

    fun logDetailsInfoIconTapped() {
        // Forwards straight to the browse logger with no state change.
        browseEnrollLogger.logDetailsInfoIconTapped()
    }
}
