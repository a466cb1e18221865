/*
 * Gives procedure subscriptions a local-first read path with a remote fallback, and a remote-first
 * write path. getProcedureSubscriptions reads the local store on a background thread. A missing or
 * empty result becomes a faulted task, which makes the continuation run a remote sync. synchronize
 * replaces the whole local store with the remote list. patchTask updates the local copy only after
 * the remote patch succeeds. initializeProcedureBadge runs a sync on IO, then broadcasts the first
 * subscription and starts notification work for it.
 */
package com.valtarel.me.procedures

import android.content.Context
import bolts.Task
import com.valtarel.me.dataSource.patchTask
import com.valtarel.me.me.programNotification.ProgramNotificationManager
import com.valtarel.me.model.ProcedureSubscription
import com.valtarel.me.util.broadcastProcedureSubscriptionRefreshed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class ProceduresRepository {

    companion object {

        private fun loadLocalSubscriptionsTask(context: Context): Task<List<ProcedureSubscription>> {
            Timber.d("inside getProcedureSubscriptions")

            val localSubscriptions =
                ProcedureSubscriptionsLocalDataSource.get(context)

            // Both null and an empty list become an error on purpose, so an empty local store
            // always leads to a network sync instead of an empty answer.
            return if (!localSubscriptions.isNullOrEmpty()) {
                Task.forResult(localSubscriptions)
            } else {
                Task.forError(Exception("Nothing found"))
            }
        }

        /**
         * callInBackground wraps the Task that loadLocalSubscriptionsTask returns, so task.result
         * is that inner task. Its fault state, not the outer one, decides whether to fetch
         * remotely.
         */
        private fun fallbackToRemoteIfFaulted(context: Context, task: Task<Task<List<ProcedureSubscription>>>)
                : Task<List<ProcedureSubscription>> {
                return if (task.result.isFaulted) {
                    synchronizeTask(
                        context
                    )
                } else {
                    task.result
                }
        }

        private fun synchronizeForTask(context: Context): List<ProcedureSubscription> {
            return synchronize(
                context
            )
        }

        private fun patchLocalAfterRemote(
            context: Context,
            procedureSubscription: ProcedureSubscription,
            task: Task<Void>
        ): Task<Void>? {
            // Writing locally only after a clean remote patch keeps the local store from holding a
            // change the server never accepted. An error is rethrown so the returned Task faults.
            return if (task.error == null) {
                ProcedureSubscriptionsLocalDataSource.patch(
                    context,
                    procedureSubscription
                )
                null
            } else {
                throw task.error
            }
        }

        /**
         * The task resolves to the cached list, or to the freshly synced one. Because synchronize
         * turns a failed fetch into an empty list, a network failure here ends with an empty list
         * rather than a faulted task.
         */
        fun getProcedureSubscriptions(context: Context): Task<List<ProcedureSubscription>> {
            return Task.callInBackground {
                loadLocalSubscriptionsTask(
                    context
                )
            }
                .continueWithTask { task ->
                    fallbackToRemoteIfFaulted(
                        context,
                        task
                    )
                }
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        suspend fun fetchLatestProcedureFlow(): Flow<List<ProcedureSubscription>> {
            return channelFlow {
                try {
                    // Emits a single list fetched on IO; a failed remote get is sent as an empty
                    // list.
                    launch(Dispatchers.IO) {
                        val latest = ProcedureSubscriptionsRemoteDataSource.get() ?: emptyList()
                        send(latest)
                    }
                } catch (e: Exception) {
                    Timber.e("fetchLatestProcedureFlow ${e.message}")
                }
            }
        }


        fun synchronize(context: Context): List<ProcedureSubscription> {
            // A failed fetch leaves the local store as it is and gives an empty list.
            val subscriptions = ProcedureSubscriptionsRemoteDataSource.get() ?: return emptyList()

            // Clearing comes after a successful fetch and before the writes. Entries removed on
            // the server therefore vanish locally, and a failed fetch, which returns earlier,
            // never wipes the cache.
            ProcedureSubscriptionsLocalDataSource.clearLocalEntries(context)

            // Each fetched subscription is written one by one. The returned list is the remote
            // one, not a fresh read of the store.
            for (s in subscriptions) {
                ProcedureSubscriptionsLocalDataSource.patch(
                    context,
                    s
                )
            }

            return subscriptions
        }

        fun synchronizeTask(context: Context): Task<List<ProcedureSubscription>> {
            return Task.callInBackground {
                synchronizeForTask(
                    context
                )
            }
        }

        fun patchTask(context: Context, procedureSubscription: ProcedureSubscription): Task<Void> {
            return ProcedureSubscriptionsRemoteDataSource.patchTask(
                procedureSubscription
            )
                .continueWithTask { task: Task<Void> ->
                    patchLocalAfterRemote(
                        context,
                        procedureSubscription,
                        task
                    )
                }
        }


        /**
         * Starts its own IO scope and returns at once, so callers get no handle to wait on or
         * cancel.
         */
        fun initializeProcedureBadge(context: Context) {

            CoroutineScope(Dispatchers.IO).launch {

                var procedureSubscriptions: List<ProcedureSubscription>?

                try {

                    Timber.d("initializeProcedureBadge calling procedure_subscriptions get ")

                    procedureSubscriptions =
                        synchronize(context)
                } catch (networkException: Exception) {

                    Timber.e("initializeProcedureBadge ${networkException.message}")

                    procedureSubscriptions =  null
                }

                // Only the first subscription drives the badge. An empty list or a thrown error
                // both give null, which is still broadcast so listeners can clear, while
                // notification work is skipped.
                val procedureSubscription = if (procedureSubscriptions?.isNotEmpty() == true) {
                    procedureSubscriptions.first()
                } else null

                context.broadcastProcedureSubscriptionRefreshed(
                    procedureSubscription, null
                )

                if (procedureSubscription != null) {

                    ProgramNotificationManager.work(
                        context,
                        procedureSubscription
                    )
                }
            }
       }
    }
}
