/*
 * Keeps a chat's messages in step between the server and on-device storage, and publishes each new
 * state to a shared flow that replays only its latest value. fetchMessages pulls from the server,
 * turns messages sent by the user into writes and all other messages into reads, sorts them, emits
 * the result and caches both kinds locally. sendMessage posts straight away when a network is
 * available and appends the posted message to the last Success state. Otherwise it queues the
 * message in pendingWrites and emits MessageUnsentError. synchronize later patches the queue to
 * the server, and clear drops both the queue and the replayed state.
 */
package com.valtarel.me.messaging.repository

import com.valtarel.me.messaging.data.domain.MessageReadWrite
import com.valtarel.me.messaging.data.domain.MessageWrite
import com.valtarel.me.messaging.dataSource.MessageReadLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageRemoteDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteLocalDataSource
import com.valtarel.me.messaging.dataSource.MessageWriteRemoteDataSource
import com.valtarel.me.util.hasNetworkConnection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.Comparator

/**
 * Responsible for interfacing with messaging tables on device and on server, as well as merging
 * data between.
 */
@ExperimentalCoroutinesApi
class PhoenixMessagesRepository (messagesRemoteSource: MessageRemoteDataSource,
                                 messagesReadLocalSource: MessageReadLocalDataSource,
                                 messageWriteRemoteSource: MessageWriteRemoteDataSource,
                                 messageWriteLocalSource: MessageWriteLocalDataSource) {
    private val remoteSource = messagesRemoteSource
    private val readLocalSource = messagesReadLocalSource
    private val writeRemoteSource = messageWriteRemoteSource
    private val writeLocalSource = messageWriteLocalSource

    /**
     * The states collectors can receive; MessageUnsentError keeps the current list alongside the
     * text of the message that could not be sent.
     */
    sealed class MessageRepositoryResult {
        data class Success(val messages: List<MessageReadWrite>): MessageRepositoryResult()
        data class MessageUnsentError(val messages: List<MessageReadWrite>, val failedMessage: String): MessageRepositoryResult()
        object Empty: MessageRepositoryResult()
        object Error : MessageRepositoryResult()
    }

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never suspends and replaces the held value, so late
     * collectors receive only the newest state, and sendMessage reads that state from the replay
     * cache.
     */
    private val mutableResultFlow =
        MutableSharedFlow<MessageRepositoryResult>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val resultFlow: SharedFlow<MessageRepositoryResult> = mutableResultFlow
    /**
     * Writes that still need to reach the server; sendMessage adds to it, synchronize drains it
     * and clear empties it.
     */
    private val pendingWrites = mutableListOf<MessageWrite>()

    companion object {
        // Oldest first; messages with an update date come before those without one.
        private val updatedAtComparator = Comparator<MessageReadWrite> {write1, write2 ->
            val updatedAtComparison = write1.message.updatedAtDate?.let {a ->
                write2.message.updatedAtDate?.let {b -> a.compareTo(b)}
            }

            // Falls back here when either date is null: if only write1 has a date it returns -1,
            // so dated messages sort first; if neither has one it returns 0, and the stable
            // sortedWith keeps their incoming order.
            updatedAtComparison ?: when {
                write1.message.updatedAtDate != null -> -1
                write2.message.updatedAtDate != null -> 1
                else -> 0
            }
        }

    }

    fun getMessageResultFlow(): SharedFlow<MessageRepositoryResult> = resultFlow

    fun clear() {
        pendingWrites.clear()
        // After this the replay cache is empty, so sendMessage finds no last state until something
        // new is emitted.
        mutableResultFlow.resetReplayCache()
    }

    /**
     * Fetches the messages from the server, publishes them and caches them on device.
     */
    suspend fun fetchMessages(): List<MessageReadWrite>? {
        // Retrieve from server
        val remoteMessages = remoteSource.get()

        // A null from the server returns without emitting, so collectors keep the previous state;
        // every path of this method returns null.
        if (remoteMessages == null) {
            return null
        } else if (remoteMessages.isEmpty()) {
            // EMIT EMPTY
            mutableResultFlow.tryEmit(MessageRepositoryResult.Empty)
            return null
        } else {
            // Self-sent messages are wrapped as writes keyed by their id, with a timestamp taken
            // from updatedAt in milliseconds, or from System.nanoTime when there is no date.
            val messageReadWrites = remoteMessages.map { m ->
                if (m.fromSelf) {
                    MessageReadWrite(read = null,
                        write = MessageWrite(m.id.toString(),
                            m.updatedAtDate?.time ?: System.nanoTime(),
                            m))
                } else {
                    MessageReadWrite(read = m, write = null)
                }
            }.sortedWith(updatedAtComparator)

            // The sorted list is emitted before the local puts, so collectors see server data
            // without waiting for the cache.
            mutableResultFlow.tryEmit(
                MessageRepositoryResult.Success(messageReadWrites)
            )

            // Cache on device
            readLocalSource.put(messageReadWrites.filter { it.read != null }.map { it.message })
            // Each item has exactly one of read or write set here, so the two filters split the
            // list without overlap.
            writeLocalSource.put(messageReadWrites.filter { it.write != null }.map { it.write!! })
        }

        return null
    }

    /**
     * Loads the cached read and written messages from the device, merged and sorted by updatedAt.
     */
    suspend fun getMessages(): List<MessageReadWrite> {
        // Only local data is used, so the result reflects the last fetchMessages cache rather than
        // anything sent or queued since.
        val reads = readLocalSource.get().map { MessageReadWrite(read = it, write = null) }
        val writes = writeLocalSource.get().map { MessageReadWrite(read = null, write = it) }

        return (reads + writes).sortedWith(updatedAtComparator)
    }

    suspend fun markAsRead() {
        remoteSource.markMessagesAsRead()
    }

    suspend fun sendMessage(message: MessageReadWrite) {
        val outgoing = message.message

        // Being offline is treated like a failed post, so the message is queued.
        val postedMessage = if (hasNetworkConnection()) {
            remoteSource.post(outgoing)
        } else {
            null
        }

        if (postedMessage != null) {
            // Append the sent message to the last published result.
            val messageWrite =
                MessageWrite(postedMessage.id.toString(),
                    postedMessage.updatedAtDate?.time ?: System.nanoTime(),
                    postedMessage)

            val messageReadWrite = MessageReadWrite(read = null, write = messageWrite)
            // This is null before the first emit or after clear.
            val lastState = resultFlow.replayCache.getOrNull(0)

            if (lastState is MessageRepositoryResult.Success) {
                mutableResultFlow.tryEmit(MessageRepositoryResult.Success(
                    messages = lastState.messages + messageReadWrite
                ))
            } else {
                // Any non-Success state, including Empty, Error or a previous unsent error, is
                // replaced by a list holding only the sent message.
                mutableResultFlow.tryEmit(MessageRepositoryResult.Success(
                    listOf(messageReadWrite)
                ))
            }
        } else {
            // Keep the unsent message for a later synchronize().
            val write = MessageWrite(
                id = outgoing.id.toString(),
                timestamp = outgoing.updatedAtDate?.time ?: System.nanoTime(),
                value = outgoing)

            // The message stays in pendingWrites until synchronize sends it.
            pendingWrites.add(write)
            val lastState = resultFlow.replayCache.getOrNull(0)

            if (lastState is MessageRepositoryResult.Success) {
                mutableResultFlow.tryEmit(
                    MessageRepositoryResult.MessageUnsentError(
                        lastState.messages, write.value.text
                    )
                )
            } else {
                // With no Success to reuse, the cached local messages are published instead.
                val messages = getMessages()
                mutableResultFlow.tryEmit(
                    MessageRepositoryResult.MessageUnsentError(
                        messages, write.value.text
                    )
                )
            }
        }
    }

    /**
     * Sends the pending writes to the server and keeps the ones it returns as still pending.
     */
    suspend fun synchronize() {
        if (pendingWrites.isNotEmpty()) {
            // This copy records exactly what was handed to patch, so only those writes are removed
            // afterwards.
            val sent = pendingWrites.toMutableList()
            val result = writeRemoteSource.patch(sent)
            // The sent writes are removed only after patch returns, then result.second is added,
            // so the writes the server handed back and any queued meanwhile stay pending.
            pendingWrites.removeAll(sent)
            pendingWrites.addAll(result.second)
        }
    }
}
