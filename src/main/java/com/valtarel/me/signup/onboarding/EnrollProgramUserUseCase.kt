/*
 * Marks a program user as enrolled, with today's enrollment date and cleared policy effective
 * dates, and then saves it through the repository on the IO dispatcher. After a successful save it
 * passes the user to PendoController and synchronizes consent preferences. In both outcomes it
 * then sets per-user flags for task completion and last active time, and maps the repository
 * result to a UseCaseResponse. Any exception becomes a UseCaseError.
 */
package com.valtarel.me.signup.onboarding

import android.content.Context
import android.content.SharedPreferences
import com.valtarel.me.logger.PendoController
import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.RepositoryResponse
import com.valtarel.me.model.Status
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.policies.SpecificConsentRepository
import com.valtarel.me.preference.setBooleanPref
import com.valtarel.me.preference.setLongPref
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.util.DateUtil
import com.valtarel.me.util.DispatcherProvider
import com.valtarel.me.util.di.getUserSessionScope
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class EnrollProgramUserUseCase(
    private val programUserRepository: ProgramUserRepository,
    private val dispatcherProvider: DispatcherProvider,
    private val context: Context,
    private val specificConsentRepository: SpecificConsentRepository,
) {
    suspend fun enrollProgramUser(programUser: ProgramUser): UseCaseResponse<Unit> {
        return try {
            // The passed object is changed in place, so the caller's instance keeps ENROLLED and
            // the new date even when the save fails.
            programUser.status = Status.ENROLLED
            programUser.enrollmentDate = DateUtil.getToday()
            programUser.clearPoliciesEffectiveDate()

            val response = withContext(dispatcherProvider.io()) {
                programUserRepository.updateProgramUser(programUser)
            }

            if (response is RepositoryResponse.RepositorySuccess) {
                PendoController.updateUser(programUser)

                specificConsentRepository.synchronizeConsentPreferences(context)
            }

            // Set show task completion and last active time
            val perUserPrefs = getUserSessionScope().get<SharedPreferences>(named("PER_USER_PREFERENCES"))
            // These preferences are written after an error response too; only an exception thrown
            // earlier skips them.
            perUserPrefs.setBooleanPref("show_task_completion", true)
            perUserPrefs.setLongPref("last active time", System.currentTimeMillis())

            when (response) {
                is RepositoryResponse.RepositorySuccess -> UseCaseResponse.UseCaseSuccess(Unit)
                is RepositoryResponse.RepositoryError -> UseCaseResponse.UseCaseError(exception = response.exception)
            }
        } catch (exception: Exception) {
            UseCaseResponse.UseCaseError(exception = exception)
        }
    }
}
