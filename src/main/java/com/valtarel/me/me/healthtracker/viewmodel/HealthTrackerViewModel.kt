package com.valtarel.me.me.healthtracker.viewmodel

import androidx.lifecycle.ViewModel
import com.valtarel.me.me.healthtracker.data.BiometricTypeEnum
import com.valtarel.me.me.healthtracker.logger.HealthTrackerLoggerFacade
import com.valtarel.me.me.healthtracker.model.BiometricType
import com.valtarel.me.me.healthtracker.navigation.HealthTrackerScreen
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.networking.authenticatedapi.WellframeApiRepository
import com.valtarel.me.ui.profile.model.CareProgram
import com.valtarel.me.ui.profile.model.CareProgramType
import com.valtarel.me.ui.profile.model.TrackerBiometricType
import com.valtarel.me.ui.profile.model.mapBiometricTypeNameToEnum
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class HealthTrackerViewModel(
    private val healthTrackerLoggerFacade: HealthTrackerLoggerFacade,
    private val healthTopicRepository: HealthTopicRepository,
    private val wellframeApiRepository: WellframeApiRepository
) : ViewModel() {

    /**
     * The default screen id must match a key in screenResumeEvents and screenPauseEvents, so the
     * first screen logs appear and disappear events before any update.
     */
    data class UiState(
        val currentScreen: String = "PickBiometricType",
        val selectedBiometricType: BiometricTypeEnum? = null
    )

    /**
     * Only WEIGHT and BLOOD_PRESSURE have entries, so a tile tap for any other biometric type logs
     * nothing.
     */
    private val healthTrackerTileEvents = mapOf(
        BiometricTypeEnum.WEIGHT to Pair(
            "health tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_WEIGHT_CATEGORY_TILE"
        ),
        BiometricTypeEnum.BLOOD_PRESSURE to Pair(
            "health tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_BLOOD_PRESSURE_CATEGORY_TILE"
        )
    )

    /**
     * The keys here match those in healthTrackerTileEvents. Each pair holds the screen label first
     * and the event name second.
     */
    private val careProgramTileEvents = mapOf(
        BiometricTypeEnum.WEIGHT to Pair(
            "choose tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_WEIGHT_PROGRAM_CHOOSE_A_TRACKER_SCREEN"
        ),
        BiometricTypeEnum.BLOOD_PRESSURE to Pair(
            "choose tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_BLOOD_PRESSURE_PROGRAM_CHOOSE_A_TRACKER_SCREEN"
        )
    )

    /**
     * Finish events exist only for Success, but dismiss events cover all three wizard screens.
     */
    private val dismissButtonEvents = mapOf(
        HealthTrackerScreen.PickBiometricType to Pair(
            "health tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_HEALTH_TRACKER_CLOSE"
        ),
        HealthTrackerScreen.PickHealthTracker to Pair(
            "choose tracker",
            "PROGRAM_USER-TAPPED_PROGRESS_CHOOSE_TRACKER_CLOSE"
        ),
        HealthTrackerScreen.Success to Pair(
            "care_program_confirmation_screen",
            "PROGRAM_USER-TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_CLOSE"
        )
    )

    private val finishButtonEvents = mapOf(
        HealthTrackerScreen.Success to Pair(
            "care_program_confirmation_screen",
            "PROGRAM_USER-TAPPED_PROGRESS_CARE_PROGRAM_CONFIRMATION_FINISH"
        )
    )

    /**
     * These keys are plain screen id strings, not HealthTrackerScreen values. They must match the
     * ids passed to updateCurrentScreen and the logging calls exactly, or the event is silently
     * skipped.
     */
    private val screenResumeEvents = mapOf(
        "PickBiometricType" to Pair(
            "health tracker", "PROGRAM_USER-PROGRESS_HEALTH_TRACKER-APPEARED"
        ),
        "PickHealthTracker" to Pair(
            "choose tracker", "PROGRAM_USER-PROGRESS_CHOOSE_TRACKER-APPEARED"
        ),
        "Success" to Pair(
            "care_program_confirmation_screen", "PROGRAM_USER-PROGRESS_CARE_PROGRAM_CONFIRMATION-APPEARED"
        )
    )

    private val screenPauseEvents = mapOf(
        "PickBiometricType" to Pair(
            "health tracker", "PROGRAM_USER-PROGRESS_HEALTH_TRACKER-DISAPPEARED"
        ),
        "PickHealthTracker" to Pair(
            "choose tracker", "PROGRAM_USER-PROGRESS_CHOOSE_TRACKER-DISAPPEARED"
        ),
        "Success" to Pair(
            "care_program_confirmation_screen", "PROGRAM_USER-PROGRESS_CARE_PROGRAM_CONFIRMATION-DISAPPEARED"
        )
    )

    private val mutableUiState = MutableStateFlow(UiState())

    /*** Public StateFlow exposing the current UI state. */
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /*** Flow of tracker care programs filtered from repository data and sorted by program name. */
    val trackerProgramsList: Flow<List<CareProgram>> = combine(
        healthTopicRepository.allCareProgramsStateFlow, uiState
    ) { response, _ ->
        if (response is RepositoryResponse.RepositorySuccess) {
            // The uiState value is ignored. Combining with it only makes this list recompute and
            // re-emit whenever the screen or the selected type changes.
            response.value
                .filter {
                    it.careProgramType == CareProgramType.HEALTH_TRACKER
                }
                .sortedBy { it.programName }
        } else {
            // Loading and failed responses both give an empty list, so collectors cannot tell "not
            // loaded yet" apart from "no tracker programs".
            emptyList()
        }
    }

    /*** Flow of available biometric types derived from the user's care programs. */
    val biometricTypesList: Flow<List<BiometricType>> =
        wellframeApiRepository.allCareProgramsStateFlow.map { response ->
            if (response is RepositoryResponse.RepositorySuccess) {
                // A null healthVisualization is treated as false. Any type other than weight or
                // blood pressure is dropped. distinct() collapses several programs with the same
                // type into one entry, so two weight programs yield a single weight tile.
                response.value.filter { program ->
                    program.healthVisualization == true && (program.biometricType == TrackerBiometricType.WEIGHT || program.biometricType == TrackerBiometricType.BLOOD_PRESSURE)
                }
                    .mapNotNull { program -> program.biometricType }
                    .distinct()
                    .map { biometricType ->
                        BiometricType(biometricType)
                    }
            } else {
                emptyList()
            }
        }

    /***
     * Filters the provided care programs by the given biometric type and returns them sorted by
     * program name. Returns an empty list if no programs match.
     */
    fun filterCareProgramsBasedOnBiometricType(
        biometricType: BiometricTypeEnum, carePrograms: List<CareProgram>
    ): List<CareProgram> {
        // The conversion goes through the type's name string, so the names in BiometricTypeEnum
        // must stay mappable by mapBiometricTypeNameToEnum.
        val biometricTypeEnum: TrackerBiometricType =
            mapBiometricTypeNameToEnum(biometricType.biometricTypeName)
        val filteredPrograms =
            carePrograms.filter { program -> program.biometricType == biometricTypeEnum }
        return filteredPrograms.sortedBy { it.programName }.ifEmpty { emptyList() }
    }

    /*** Returns the currently selected biometric type or throws if null. */
    val selectedBiometricType: BiometricTypeEnum
        get() = mutableUiState.value.selectedBiometricType!!

    /***
     * Logs a click on a specific care program tile with optional care program metadata.
     *
     * @param selectedBiometricType biometric type associated with the tapped tile.
     * @param careProgramName optional program name included in analytics payload.
     * @param careProgramId optional program id included in analytics payload.
     */
    fun logCareProgramTrackerTileClickEvent(
        selectedBiometricType: BiometricTypeEnum,
        careProgramName: String = "",
        careProgramId: String = ""
    ) {
        // If the type has no entry, nothing is logged. The parameters still default to empty
        // strings, so the payload keys are always present when an event is sent.
        val eventDetails = careProgramTileEvents[selectedBiometricType]
        val parameters = mapOf(
            "careProgramName" to careProgramName, "careProgramId" to careProgramId
        )
        if (eventDetails != null) {
            healthTrackerLoggerFacade.logButtonClickEvent(
                eventDetails.first,
                eventDetails.second,
                "button",
                parameters
            )
        }
    }

    /*** Logs the dismiss button click for the provided wizard [currentScreen]. */
    fun logDismissButtonClick(currentScreen: HealthTrackerScreen) {
        val eventDetails = dismissButtonEvents[currentScreen]
        if (eventDetails != null) {
            healthTrackerLoggerFacade.logButtonClickEvent(eventDetails.first, eventDetails.second)
        }
    }

    /*** Logs the finish button click for the provided wizard [currentScreen]. */
    fun logFinishButtonClick(currentScreen: HealthTrackerScreen) {
        val eventDetails = finishButtonEvents[currentScreen]
        if (eventDetails != null) {
            healthTrackerLoggerFacade.logButtonClickEvent(eventDetails.first, eventDetails.second)
        }
    }

    /***
     * Logs a click on a biometric tile from the health tracker selection screen.
     *
     * @param selectedBiometricType biometric type associated with the tapped tile.
     */
    fun logHealthTrackerTileClickEvent(selectedBiometricType: BiometricTypeEnum) {
        val eventDetails = healthTrackerTileEvents[selectedBiometricType]
        if (eventDetails != null) {
            // Locale.US keeps the lowercased label independent of the device locale. For example,
            // a Turkish locale would otherwise turn "I" into a dotless "ı".
            healthTrackerLoggerFacade.logButtonClickEvent(
                eventDetails.first, eventDetails.second, selectedBiometricType.biometricTypeName.lowercase(
                    Locale.US
                )
            )
        }
    }

    /*** Logs a pause event for the supplied [currentScreen] identifier. */
    fun logOnPause(currentScreen: String) {
        val eventDetails = screenPauseEvents[currentScreen]
        if (eventDetails != null) {
            // The argument order here is event name then screen label, which is the reverse of the
            // button-click calls above.
            healthTrackerLoggerFacade.logScreenPauseEvent(
                eventDetails.second, eventDetails.first
            )
        }
    }

    /*** Logs a resume event for the supplied [currentScreen] identifier. */
    fun logOnResumeEvent(currentScreen: String) {
        val eventDetails = screenResumeEvents[currentScreen]
        if (eventDetails != null) {
            healthTrackerLoggerFacade.logScreenResumeEvent(
                eventDetails.second, eventDetails.first
            )
        }
    }

    /*** Updates the current screen id. */
    fun updateCurrentScreen(screen: String) {
        // copy() leaves selectedBiometricType unchanged. Only the screen id is replaced.
        mutableUiState.value = mutableUiState.value.copy(currentScreen = screen)
    }

    /*** Updates the currently selected biometric type. */
    fun updateSelectedBiometricType(biometricType: BiometricTypeEnum) {
        // copy() leaves currentScreen unchanged. Once a type is set here, the
        // selectedBiometricType getter stops throwing.
        mutableUiState.value = mutableUiState.value.copy(selectedBiometricType = biometricType)
    }
}
