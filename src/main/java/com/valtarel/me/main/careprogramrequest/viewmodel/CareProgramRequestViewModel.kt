/*
 * Works out which approved care program requests still need a welcome sheet, a start-date sheet or
 * a snackbar toast, and records which ones the user has already seen. A health topic repository,
 * chosen from feature flags through Koin, supplies a LiveData of requests. Three flows pass that
 * LiveData through the filter methods, drop empty results and expose the outcome as LiveData
 * again. Seen request ids are kept as string sets in SharedPreferences under "welcome_sheet_seen",
 * "start_date_sheet_seen" and "toast_seen". The filters read these sets and the mark methods write
 * them, so a request drops out once it is marked. The fetch methods run on the injected scope,
 * which is IO by default.
 */
package com.valtarel.me.main.careprogramrequest.viewmodel

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.valtarel.me.common.APIDateFormat
import com.valtarel.me.featureFlags.FeatureFlagRepository
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequest
import com.valtarel.me.main.careprogramrequest.data.CareProgramRequestStatus
import com.valtarel.me.mrc.benefits.viewmodel.HealthTopicRepository
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.Constants
import com.valtarel.me.util.HandleNetworkErrorUtil
import com.valtarel.me.util.toLocalDate
import java.time.Clock
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class CareProgramRequestViewModel(
    private val sharedPreferences: SharedPreferences,
    private val programUserRepository: ProgramUserRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val clock: Clock = Clock.systemDefaultZone(),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) : ViewModel() {

    /**
     * The repository is resolved only once, at construction, so this source does not follow later
     * flag changes. The other methods resolve the repository again on each call.
     */
    private val allRequests = resolveHealthTopicRepository().careProgramRequestLiveData

    /**
     * Empty lists are filtered out, so observers never receive one. After every request has been
     * marked seen, the LiveData still holds its last non-empty value.
     */
    val requestsNeedingWelcomeSheet: LiveData<List<CareProgramRequest>> = allRequests
        .asFlow()
        .map { requests -> filterCareProgramRequests(requests, true) }
        .filter { it.isNotEmpty() }
        .asLiveData()

    val requestsNeedingStartDateSheet: LiveData<List<CareProgramRequest>> = allRequests
        .asFlow()
        .map { requests -> filterCareProgramRequests(requests, false) }
        .filter { it.isNotEmpty() }
        .asLiveData()

    /**
     * Sorted so the most recently approved request comes first.
     */
    val requestsNeedingSnackBarToast: LiveData<List<CareProgramRequest>> = allRequests
        .asFlow()
        .map { requests -> filterCareProgramRequestsForShowingToast(requests) }
        .map { programs -> programs.sortedByDescending { it.approvedOn } }
        .filter { it.isNotEmpty() }
        .asLiveData()

    // Either mock flag switches to the mock repository; otherwise the remote one is used.
    private fun resolveHealthTopicRepository(): HealthTopicRepository {
        val identifier = if (featureFlagRepository.isFeatureFlagEnabled("Use Mock Care Programs on resources") ||
            featureFlagRepository.isFeatureFlagEnabled("Use Empty Mock Care Programs on resources")
        ) "mock" else "remote"
        return KoinJavaComponent.get(HealthTopicRepository::class.java, named(identifier))
    }

    /**
     * Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The fetch methods
     * below use the injected scope instead.
     */
    fun deleteAllCareProgramRequests() {
        viewModelScope.launch {
            try {
                resolveHealthTopicRepository().deleteAllCareProgramRequestsFromDB()
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(e,"deleteAllCareProgramRequests")
            }
        }
    }

    fun fetchCareProgramsAndSaveToDB(){
        coroutineScope.launch {
            try {
                Timber.d("inside fetchCareProgramsAndSaveToDB, fetching care programs now...")
                val memberUuid =  programUserRepository.programUser?.uuid
                // Without a program user the fetch is skipped and only an error is logged.
                if (memberUuid ==  null){
                    Timber.e("member Uuid is null under CareProgramRequestViewModel")
                    return@launch
                }
                val localeString = Constants.Language.locale
                resolveHealthTopicRepository().fetchCareProgramsAndSaveToDB(memberUuid, localeString)
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(e,"CareProgramRequestViewModel - fetchCareProgramsAsynchronously")
            }
        }
    }


    /**
     * Unlike fetchCareProgramsAndSaveToDB, this call passes no locale, only the member uuid.
     */
    fun fetchCareProgramsRequestAndSaveToDB(){
        coroutineScope.launch {
            try {
                Timber.d("inside fetchCareProgramsRequestAndSaveToDB, fetching care programs requests now...")
                val memberUuid =  programUserRepository.programUser?.uuid
                if (memberUuid ==  null){
                    Timber.e("member Uuid is null under CareProgramRequestViewModel")
                    return@launch
                }
                resolveHealthTopicRepository().fetchCareProgramRequestsAndSaveToDB(memberUuid)
            } catch (e: Exception) {
                HandleNetworkErrorUtil.handleNetworkException(e,"CareProgramRequestViewModel - fetchCareProgramsRequestAsynchronously")
            }
        }
    }

    /**
     * Keeps requests that are approved and not ended, then splits them by start date against today
     * from the injected clock. A start date on or before today goes to the welcome sheet, and a
     * later date goes to the start-date sheet. For example, a program starting tomorrow appears
     * only when isWelcomeSheet is false. Finally, any request whose id is already in that sheet's
     * seen set is removed.
     */
    fun filterCareProgramRequests(
        careProgramRequests: List<CareProgramRequest>,
        isWelcomeSheet: Boolean
    ): List<CareProgramRequest> {

        Timber.d("inside ${resolveHealthTopicRepository().triggeredFromApproval}")
        // While the repository's triggeredFromApproval flag is true, neither sheet gets any
        // requests.
        if (resolveHealthTopicRepository().triggeredFromApproval) {
            return emptyList()
        }

        val approvedRequests = careProgramRequests.filter { it.status == CareProgramRequestStatus.APPROVED }
        val requestsForToday = approvedRequests.filter { inputRequest ->
            val endDate = inputRequest.careProgramSubscription?.isEnded ?: true
            !endDate
        }

        val shouldShowSheets =  mutableListOf<CareProgramRequest>()

        requestsForToday.forEach { requestForToday ->
            val currentDate = LocalDate.now(clock)
            Timber.d("inside 1 $currentDate")
            // The API date string is parsed and turned into a LocalDate so it can be compared with
            // currentDate.
            val programDate = APIDateFormat.getInstance().parse(requestForToday.careProgramSubscription?.startDate!!).toLocalDate()
            if(isWelcomeSheet){
                Timber.d("inside Program already started")
                if(programDate > currentDate)  {
                    return@forEach
                }
            } else {
                Timber.d("inside Program has not started yet")
                if(programDate <= currentDate)  {
                    return@forEach
                }
            }
            shouldShowSheets.add(requestForToday)

        }

        // This list collects the requests whose id is not in the seen set, and it is what the
        // method returns.
        val alreadySeenRequestIds = mutableListOf<CareProgramRequest>()
        shouldShowSheets.forEach { shouldShowSheet  ->
            val key = if (isWelcomeSheet) "welcome_sheet_seen" else "start_date_sheet_seen"
            val welcomeSheetRequestsAlreadySeenByUser =
                sharedPreferences.getStringSet(key, setOf()) ?: setOf()

            if (!welcomeSheetRequestsAlreadySeenByUser.contains(shouldShowSheet.id)){
                alreadySeenRequestIds.add(shouldShowSheet)
            }
        }

        return alreadySeenRequestIds
    }

    /**
     * Keeps approved requests whose id is not in "toast_seen". Unlike the sheet filter, there is
     * no date or ended check and no triggeredFromApproval gate.
     */
    fun filterCareProgramRequestsForShowingToast(
        careProgramRequests: List<CareProgramRequest>
    ): List<CareProgramRequest> {
        val approvedRequests = careProgramRequests.filter {
            it.status == CareProgramRequestStatus.APPROVED
        }

        val shouldShowToast = mutableListOf<CareProgramRequest>()
        approvedRequests.forEach { request ->
            val toastSeenRequestsAlreadySeenByUser =
                sharedPreferences.getStringSet("toast_seen", setOf()) ?: setOf()
            if (!toastSeenRequestsAlreadySeenByUser.contains(request.id)) {
                shouldShowToast.add(request)
            }
        }

        return shouldShowToast
    }

    /**
     * The pattern gives an unpadded month, a zero-padded day and a two-digit year. For example,
     * the fifth day of the third month shows as 3/05/ followed by the two-digit year.
     */
    fun formatStartSheetDate(date: String): String {
        val programDate = APIDateFormat.getInstance().parse(date).toLocalDate()
        Timber.d("inside formatStartSheetDate 2 $programDate")
        return programDate.format(DateTimeFormatter.ofPattern("M/dd/yy"))
    }

    /**
     * A missing set is treated as not seen.
     */
    fun hasUserAlreadySeen(id:String): Boolean {
        val toastSeenRequestsAlreadySeenByUser =
            sharedPreferences.getStringSet("toast_seen", setOf())
        return toastSeenRequestsAlreadySeenByUser?.contains(id) == true
    }

    /**
     * Adds the request ids to the chosen sheet's seen set and also to "toast_seen". As a result,
     * marking a sheet also stops the toast for those requests. The union keeps earlier ids, and
     * duplicate ids collapse.
     */
    fun markRequestsAsSeen(requests: List<CareProgramRequest>, isWelcomeSheet: Boolean) {
        val key = if (isWelcomeSheet) "welcome_sheet_seen" else "start_date_sheet_seen"
        val existingIds = sharedPreferences.getStringSet(key, setOf()) ?: setOf()
        val requestIds = requests.map { it.id }.toSet()
        // Each setUserHasSeenToast call reads and writes the preferences separately, one commit
        // per request, before the sheet key is written.
        requests.forEach { request ->
            setUserHasSeenToast(request.id)
        }
        sharedPreferences.edit {
            putStringSet(key, existingIds + requestIds)
        }
    }

    /**
     * Sets the flag on the repository that the current feature flags resolve to.
     * filterCareProgramRequests reads this flag and returns an empty list while it is true.
     */
    fun setApprovalTriggerValue(value: Boolean) {
        resolveHealthTopicRepository().triggeredFromApproval = value
    }

    fun setUserHasSeenToast(id:String) {
        val toastSeenRequestsAlreadySeenByUser =
            sharedPreferences.getStringSet("toast_seen", setOf()) ?: setOf()
        // The plus operator builds a new set instead of mutating the set returned by getStringSet,
        // which Android's SharedPreferences contract says must not be modified.
        val updatedSet: Set<String> = toastSeenRequestsAlreadySeenByUser + id
        sharedPreferences.edit {
            putStringSet("toast_seen", updatedSet)
        }
    }
}
