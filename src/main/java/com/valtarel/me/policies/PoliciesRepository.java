/*
 * Moves policies between the remote data store and the single local cached record using Bolts
 * tasks. A sync fetches the remote policies as a future, waits for it on a background thread, and
 * writes the result locally before returning it. The staleness variant reads the cache first and
 * calls the remote store only when there is no cached copy, no staleness limit, or the copy has
 * expired. Each remote fetch is keyed by the current program user's verification code, looked up
 * through Koin.
 */
package com.valtarel.me.policies;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import bolts.Task;

import com.google.common.util.concurrent.ListenableFuture;
import com.valtarel.me.model.ProgramUser;
import com.valtarel.me.policies.model.Policies;
import com.valtarel.me.policies.storage.PoliciesLocalDataStore;
import com.valtarel.me.user.ProgramUserRepository;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class PoliciesRepository {

    public static Task<Void> updateLocalStoreTask(final Policies policies) {
        return Task.callInBackground(() -> {
            PoliciesLocalDataStore.putMostRecentPolicies(policies);
            return null;
        });
    }

    public static Task<Policies> synchronizeTask() {
        ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
        final ProgramUser programUser =
                programUserRepository.getProgramUser();

        // Unlike synchronizeIfStaleTask, a missing user or code throws here at once, before any
        // task exists, so callers get an exception rather than a faulted task.
        if (programUser == null || programUser.getVerificationCode() == null) {
            throw new IllegalStateException("Need a verification code to synchronize policies");
        }

        return synchronizeTask(programUser.getVerificationCode());
    }

    public static Task<Policies> synchronizeTask(@NonNull final String verificationCode) {
        // The background step only obtains the future; onSuccess then blocks on it with get(),
        // stores the result and returns it. A failed fetch is thrown from get() and faults the
        // returned task.
        return Task.callInBackground(() -> PoliciesRemoteDataStore.getMostRecentPoliciesFuture(verificationCode))
                .onSuccess(task ->
                {
                    PoliciesLocalDataStore.putMostRecentPolicies(task.getResult().get());
                    return task.getResult().get();
                });
    }

    @Nullable
    @WorkerThread
    public Policies fetchPolicies(@NonNull final String verificationCode) throws IOException, ExecutionException, InterruptedException {
        // Blocks the calling thread until the remote fetch completes, hence the worker-thread
        // rule; a failed fetch throws before anything is stored.
        Policies policies = PoliciesRemoteDataStore.getMostRecentPoliciesFuture(verificationCode).get();
        PoliciesLocalDataStore.putMostRecentPolicies(policies);
        return policies;
    }

    @WorkerThread
    public static Task<Void> synchronizeIfStaleTask(@Nullable final Long maxStalenessMs) {
        ProgramUserRepository programUserRepository = KoinJavaComponent.get(ProgramUserRepository.class);
        final ProgramUser programUser = programUserRepository.getProgramUser();
        // With no user or code there is nothing to sync, so an already completed task with a null
        // result is returned instead of an exception.
        if (programUser == null || programUser.getVerificationCode() == null) {
            return Task.forResult(null);
        }
        return synchronizePoliciesIfStale(maxStalenessMs, programUser.getVerificationCode());
    }

    private static Task<Void> synchronizePoliciesIfStale(@Nullable final Long maxStalenessMs, @NonNull final String verificationCode) {
        // Fetches when the cache is empty, maxStalenessMs is null, or isExpired(maxStalenessMs)
        // holds, so a null limit always refetches. A false decision yields a null future, which
        // the last step turns into a completed task, so neither the remote call nor the write
        // happens.
        return getCachedMostRecentPoliciesTask()
                .onSuccess(task -> task.getResult() == null || maxStalenessMs == null || task.getResult().isExpired(maxStalenessMs))
                .onSuccess((task) ->
                {
                    if (task.getResult()) {
                        return PoliciesRemoteDataStore.getMostRecentPoliciesFuture(verificationCode);
                    } else {
                        return null;
                    }
                })
                .onSuccessTask(task -> task.getResult() != null
                        ? PoliciesRepository.updateLocalStoreTask(task.getResult().get())
                        : Task.forResult(null));


    }

    /**
     * Writes on the caller's thread, unlike updateLocalStoreTask, which runs the same write in the
     * background.
     */
    public void updateLocalStore(final Policies policies) {
        PoliciesLocalDataStore.putMostRecentPolicies(policies);
    }

    public static Task<Policies> getCachedMostRecentPoliciesTask() {
        Timber.d("calling getCachedMostRecentPoliciesTask");
        // Reads on a background thread; the result is null when no record exists, and an
        // EncryptionException faults the task.
        return Task.callInBackground(PoliciesLocalDataStore::getMostRecentPolicies);
    }

}
