/*
 * Asks the remote store whether a program user is eligible and, on a non-null reply, builds a
 * ProgramUser from it, overwrites the legacy auth token and saves that user as the repository's
 * pre-login user. All of it runs on the IO dispatcher. A thrown call, a null reply or a failure in
 * the later steps each come back as a UseCaseError, not an exception.
 */
package com.valtarel.me.signup.onboarding

import com.valtarel.me.model.ProgramUser
import com.valtarel.me.model.UseCaseResponse
import com.valtarel.me.user.ProgramUserRemoteStore
import com.valtarel.me.user.ProgramUserRepository
import com.valtarel.me.user.auth.AuthDataSource
import com.valtarel.me.util.DispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

class CheckEligibilityUseCase(
    private val programUserRemoteStore: ProgramUserRemoteStore,
    private val programUserRepository: ProgramUserRepository,
    private val dispatcherProvider: DispatcherProvider,
) {
    suspend fun checkEligibility(programUser: ProgramUser): UseCaseResponse<ProgramUser> =
        withContext(dispatcherProvider.io()) {
            // A remote failure returns early, so the second try only covers mapping and storing a
            // reply.
            val programUserResponse = try {
                programUserRemoteStore.checkEligibility(programUser)
            } catch (exception: Exception) {
                Timber.e(exception, "Error checking eligibility")
                return@withContext UseCaseResponse.UseCaseError(exception)
            }

            try {
                if (programUserResponse != null) {
                    val incomingProgramUser: ProgramUser =
                        ProgramUser.from(programUserResponse)

                    AuthDataSource.overwriteLegacyToken(legacyToken = programUserResponse.activeUserToken)

                    // Keep the hospital already chosen before login
                    incomingProgramUser.hospital =
                        programUserRepository.preLoginUser.hospital

                    // The hospital above has to be read before this assignment; after it,
                    // preLoginUser is already the incoming user and its own hospital would be
                    // copied.
                    programUserRepository.preLoginUser = incomingProgramUser
                    UseCaseResponse.UseCaseSuccess<ProgramUser>(
                        value = programUserRepository.preLoginUser
                    )
                } else {
                    // A null reply with no exception still counts as a failure.
                    UseCaseResponse.UseCaseError(Exception("Error with checkEligibility"))
                }
            } catch (exception: Exception) {
                Timber.e(exception, "Error checking eligibility")
                UseCaseResponse.UseCaseError(exception = exception)
            }
        }
}
